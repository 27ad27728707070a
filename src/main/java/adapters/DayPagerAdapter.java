/*
 * Pages through the days around today, one BookingCalendarFragment per day. The page count comes
 * from CalendarHost.weekCount times seven.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import melmevan.com.ezhairprovider.fragments.BookingCalendarFragment;

import java.util.Calendar;

public class DayPagerAdapter extends FragmentStateAdapter {

    public static int pageCount = CalendarHost.weekCount * 7;

    public DayPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        Calendar c = Calendar.getInstance();
        // the middle page is today
        c.add(Calendar.DAY_OF_MONTH, position - (pageCount / 2));

        return BookingCalendarFragment.newInstance(c);
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
