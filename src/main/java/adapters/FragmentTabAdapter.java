/*
 * Feeds a FragmentStatePagerAdapter from a fragment array and tab titles read from the tab_titles
 * string array. setFragments must be called before the pager asks for getCount or getItem, because
 * both read the array directly. instantiateItem and destroyItem keep registeredFragments in step
 * with the fragments the pager holds, keyed by position.
 */
package adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import melmevan.com.ezhairprovider.R;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    private Fragment[] fragments;
    private String[] titles;
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public FragmentTabAdapter(Context context, FragmentManager fm){
        super(fm);
        this.titles = context.getResources().getStringArray(R.array.tab_titles);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments[i];
    }

    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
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
        // Titles are indexed by fragment position, so the string array needs at least as many
        // entries as there are fragments.
        return this.titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment restored from saved state without calling getItem, so
        // this records the instance actually in use.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

}
