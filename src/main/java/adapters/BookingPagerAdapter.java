package adapters;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.MessagePageFragment;
import melmevan.com.ezhairprovider.model.Booking;

/**
 * The booking tabs' pages: one MessagePageFragment per list, in the order of the titles in
 * R.array.booking_main_tabs (accepted, in progress, completed, pending, all). The lists are the
 * caller's own and are refilled in place; notifyDataSetChanged rebuilds every page from them.
 */
public class BookingPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final List<List<Booking>> pages;
    private final View.OnClickListener reloadListener;

    public BookingPagerAdapter(Context context, FragmentManager fragmentManager, List<Booking> all,
                               List<Booking> pending, List<Booking> accepted,
                               List<Booking> inProgress, List<Booking> completed,
                               View.OnClickListener reloadListener) {
        super(fragmentManager);
        this.titles = context.getResources().getStringArray(R.array.booking_main_tabs);
        this.pages = Arrays.asList(accepted, inProgress, completed, pending, all);
        this.reloadListener = reloadListener;
    }

    @Override
    public Fragment getItem(int position) {
        // A booking changed in the detail dialog asks the caller for a fresh fetch.
        return MessagePageFragment.newInstance()
                .setBookings(pages.get(position))
                .setDetailClickListener(reloadListener);
    }

    @Override
    public int getCount() {
        return Math.min(titles.length, pages.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on a data-set change, so each shows its list as refilled.
        return POSITION_NONE;
    }
}
