/*
 * Feeds a FragmentStatePagerAdapter from a fragment array and a string-array resource of titles,
 * both given to the constructor, so it is ready as soon as it is built. instantiateItem records
 * each fragment the pager uses in registeredFragments by position, and destroyItem removes the
 * entry before the fragment is torn down.
 */
package adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class StaticFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Fragment[] fragments;
    private String[] titles;
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public StaticFragmentPagerAdapter(Context context, FragmentManager fm, Fragment[] fragments, int stringArrayId){
        super(fm);
        this.fragments = fragments;
        // The title array must have at least as many entries as fragments, or getPageTitle goes
        // out of bounds.
        this.titles = context.getResources().getStringArray(stringArrayId);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a restored fragment rather than calling getItem, so the instance
        // actually shown is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
}
