/*
 * Supplies the four pages of a ViewPager2 as fragments, each a BasePushReloadFragment.
 * createFragment builds the page for a position and passes it the PageSelectionListener given to
 * the constructor, so all four pages report to the same listener.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import melmevan.com.ezhairprovider.dialogs.comment.BasePushReloadFragment;
import melmevan.com.ezhairprovider.dialogs.comment.CommentViewPageDialogFragment;
import melmevan.com.ezhairprovider.dialogs.comment.PushMessageListFragment;
import melmevan.com.ezhairprovider.dialogs.comment.PushMessageListFragment2;
import melmevan.com.ezhairprovider.dialogs.comment.StoreMessageListFragment;
import melmevan.com.ezhairprovider.dialogs.friends.FriendChatListFragment;

public class CommentPagerAdapter extends FragmentStateAdapter {

    /**
     * Handed unchanged to each page as the page is created.
     */
    private CommentViewPageDialogFragment.PageSelectionListener listener;

    public CommentPagerAdapter(Fragment fragment, CommentViewPageDialogFragment.PageSelectionListener listener) {
        super(fragment);
        this.listener =listener;
    }

    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 3 map to PushMessageListFragment, StoreMessageListFragment,
        // PushMessageListFragment2 and FriendChatListFragment, in that order. Any other position
        // falls through to null.
        switch (position) {
            case 0:
                BasePushReloadFragment pushMessageListFragment = PushMessageListFragment.Companion.newInstance();
                pushMessageListFragment.setListener(this.listener);
                return pushMessageListFragment;
            case 1:
                BasePushReloadFragment storeMessageListFragment = StoreMessageListFragment.newInstance();
                storeMessageListFragment.setListener(this.listener);
                return storeMessageListFragment;
            case 2:
                BasePushReloadFragment pushMessageListFragment2 = PushMessageListFragment2.newInstance();
                pushMessageListFragment2.setListener(this.listener);
                return pushMessageListFragment2;
            case 3:
                BasePushReloadFragment friendChatListFragment = FriendChatListFragment.newInstance();
                friendChatListFragment.setListener(this.listener);
                return friendChatListFragment;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Must match the four cases in createFragment, because ViewPager2 asks for positions 0 to
        // getItemCount() - 1.
        return 4;
    }
}
