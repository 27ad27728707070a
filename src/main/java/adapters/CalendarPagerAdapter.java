/*
 * Supplies an endless sequence of month pages, each a CalendarView fragment for the current month
 * shifted by the page position minus one. The listener, calendar data and store held by the
 * adapter are passed into each page only when that page is created, so they must be set before
 * pages are built. Live pages are tracked in a position-keyed map that instantiateItem fills and
 * destroyItem empties, so refreshViews can ask every attached page to reload its data.
 */
package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import melmevan.com.ezhairprovider.model.DesignerCalendar;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.views.CalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private CalendarView.OnDayClickListener dateListener;
    private Calendar calendar;
    private List<DesignerCalendar> calendars;
    private HashMap<Integer, CalendarView> views = new HashMap<>();
    private Store store;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 is the current month: position 0 gives the previous month and position 4
        // gives three months ahead. A fresh Calendar is taken on each call, so the shift always
        // starts from today.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, position - 1);
        CalendarView calendarView = CalendarView.newInstance()
                .setYear(calendar.get(Calendar.YEAR))
                .setMonth(calendar.get(Calendar.MONTH))
                .setOnDayClickListener(dateListener)
                .setCalendars(calendars);
        // The store is passed only when one has been set.
        if (store != null) {
            calendarView.setStore(store);
        }
        return calendarView;
    }

    public CalendarPagerAdapter setDateListener(CalendarView.OnDayClickListener listener) {
        this.dateListener = listener;
        return this;
    }

    public void refreshViews() {
        for (CalendarView view : views.values()) {
            // Pages that are not attached to an activity are skipped.
            if (view != null && view.isAdded()) {
                view.loadCalendarData();
            }
        }
    }

    public CalendarPagerAdapter setStore(Store store) {
        this.store = store;
        return this;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Keeps the map limited to the pages the pager still holds.
        views.remove(Integer.valueOf(position));
    }


    @Override
    public int getCount() {
        // The near-unbounded count lets the user swipe forward through months with no practical
        // end; paging back stops at position 0, the previous month.
        return Integer.MAX_VALUE;
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarView view = (CalendarView) super.instantiateItem(container, position);
        views.put(position, view);
        return view;
    }
}
