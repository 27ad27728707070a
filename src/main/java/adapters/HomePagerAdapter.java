/*
 * Feeds a ViewPager with three fragment pages, creating FriendListDialogFragment,
 * PopularDialogFragment and CustomerAnalysisFragment for positions 0 to 2. The pager calls
 * instantiateItem to attach a page and destroyItem to drop it, and these two overrides keep the
 * position map in step with the attached fragments.
 */
package adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import melmevan.com.ezhairprovider.dialogs.friends.CustomerAnalysisFragment;
import melmevan.com.ezhairprovider.dialogs.friends.FriendListDialogFragment;
import melmevan.com.ezhairprovider.dialogs.friends.PopularDialogFragment;

/**
 * Three fixed pages. Attached fragments are kept in a map by position so callers can reach them
 * through getCachedFragment.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it has no saved fragment for the position, so each call
        // builds a new instance.
        switch (position) {
            case 0 : return new FriendListDialogFragment();
            case 1 : return new PopularDialogFragment();
            case 2 : return new CustomerAnalysisFragment();
            default : return null;
        }

    }

    public Fragment getCachedFragment(int position) {
        // Returns null for a position whose page is not attached at the moment or has never been
        // shown.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before calling super keeps getCachedFragment from returning a
        // fragment the pager is discarding.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, which returns null for any other position.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either a newly created fragment or one restored from saved state, and both
        // are recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
