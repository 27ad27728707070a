package adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.widget.CalendarWeekFragment;

import java.util.ArrayList;
import java.util.Calendar;

import melmevan.com.ezhairprovider.model.DesignerCalendar;

/**
 * Pages of the week strip: page PAGE_COUNT / 2 is this week, each page before or after it one week
 * earlier or later. Every page shows the same designer calendar days and asks the filter which day
 * is selected.
 */
public class CalendarHost extends FragmentStatePagerAdapter {

    /** Weeks the strip can reach; the day pager spans the same weeks (weekCount * 7 days). */
    public static final int PAGE_COUNT = 1000;
    public static final int weekCount = PAGE_COUNT;

    private final DateSelectionFilter filter;
    private final ArrayList<DesignerCalendar> days;
    private final SparseArray<CalendarWeekFragment> pages = new SparseArray<>();
    private CalendarWeekFragment.OnDateSelectedListener listener;

    public CalendarHost(FragmentManager fm, DateSelectionFilter filter,
            ArrayList<DesignerCalendar> days) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.filter = filter;
        this.days = days;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Calendar week = Calendar.getInstance();
        week.add(Calendar.WEEK_OF_YEAR, position - PAGE_COUNT / 2);
        CalendarWeekFragment fragment = CalendarWeekFragment.newInstance(week);
        fragment.setListener(listener);
        fragment.setDesignerCalendars(days);
        fragment.setDateFilter(filter);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CalendarWeekFragment fragment = (CalendarWeekFragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /** The live page at position, or null while it is not instantiated. */
    public CalendarWeekFragment getWeekFragment(int position) {
        return pages.get(position);
    }

    public void setOnDateSelectedListener(CalendarWeekFragment.OnDateSelectedListener listener) {
        this.listener = listener;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setListener(listener);
        }
    }

    /** Tells the week pages which day is the selected one. */
    public interface DateSelectionFilter {
        boolean isSelectedDay(Calendar day);
    }
}
