/*
 * Provides the five main pages of a ViewPager at positions 0 to 4: calendar, bookings tabs, the
 * comment pager, a web view collection and settings. Attached fragments are tracked by position
 * through instantiateItem and destroyItem. getItemPosition makes the pager rebuild every page
 * whenever the adapter is notified of a change.
 */
package adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.booking.BookingsTabsFragment;
import melmevan.com.ezhairprovider.dialogs.comment.CommentViewPageDialogFragment;
import melmevan.com.ezhairprovider.fragments.CaleandarEmptyFragment;
import melmevan.com.ezhairprovider.fragments.WebViewCollectionFragment;
import melmevan.com.ezhairprovider.fragments.salon.SettingFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Holds the fragment from the latest getItem call for position 0, and is replaced each time
     * that page is rebuilt.
     */
    private CaleandarEmptyFragment calendarFragment;
    int initialPage = 0;

    public MainPagerAdapter(FragmentManager fragmentManager, int initialPage) {
        super(fragmentManager);
        this.initialPage = initialPage;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                calendarFragment = new CaleandarEmptyFragment();
                return calendarFragment;
            case 1:
                return BookingsTabsFragment.newInstance();

            case 2:
                // The comment page is created with its inner page index set to 0.
                return new CommentViewPageDialogFragment().setCurrentPageIndex(0);

            case 3:
                return  WebViewCollectionFragment.Companion.newInstance();
            case 4:
                return SettingFragment.newInstance();
            default:
                return null;
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, which returns null for any other position.
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so after
        // notifyDataSetChanged every page is destroyed and created again through getItem.
        return POSITION_NONE;
    }
}
