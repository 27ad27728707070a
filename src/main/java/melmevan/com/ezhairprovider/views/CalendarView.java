/*
 * Shows one month of the session designer's calendar as a seven-column grid and reports taps on
 * days. The caller sets year, month, listener and, optionally, a store and initial days through
 * the chained setters before the view is created. onViewCreated then loads the month from the API,
 * replaces the calendars list and refreshes the adapter on the main thread. dayAt maps each of the
 * 42 cells to a date or a blank, and entryFor finds that date's loaded entry; cell drawing and the
 * tap handler both go through these two. onDestroyView drops the adapter and cancels any pending
 * load.
 */
package melmevan.com.ezhairprovider.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerCalendar;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.response.GetCalendarResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import util.SessionManager;

/**
 * One month page of the designer's calendar: a grid of the month's days, each marked with the
 * day's calendar status (0 has bookings, 2 unavailable). The page loads the month itself; a tap on
 * a day reports the day and its calendar entry (null when the month has none for it).
 */
public class CalendarView extends Fragment {

    public interface OnDayClickListener {
        void onDayClick(Calendar date, DesignerCalendar dayInfo);
    }

    private int year;
    /** 0-based, as in java.util.Calendar. */
    private int month;
    private OnDayClickListener onDayClickListener;
    /**
     * Starts empty rather than null, so entryFor can scan it before any load has answered.
     */
    private List<DesignerCalendar> calendars = new ArrayList<>();
    private Store store;
    private BaseAdapter adapter;
    private Subscription subscription;

    public static CalendarView newInstance() {
        CalendarView view = new CalendarView();
        view.setArguments(new Bundle());
        return view;
    }

    public CalendarView setYear(int year) {
        this.year = year;
        return this;
    }

    public CalendarView setMonth(int month) {
        this.month = month;
        return this;
    }

    public CalendarView setOnDayClickListener(OnDayClickListener listener) {
        this.onDayClickListener = listener;
        return this;
    }

    /** Days known before the page loads its own; null keeps the page empty until it loads. */
    public CalendarView setCalendars(List<DesignerCalendar> calendars) {
        // The list is copied, so later changes to the caller's list do not reach the grid.
        this.calendars = calendars != null ? new ArrayList<>(calendars) : new ArrayList<>();
        return this;
    }

    /** With a store the month is asked for that store's calendar. */
    public void setStore(Store store) {
        this.store = store;
    }

    /** The day of cell position, or null for the blank cells before the 1st and after the last. */
    Calendar dayAt(int position) {
        Calendar first = Calendar.getInstance();
        // clear() drops the current time and the other fields taken from now, so the result is
        // midnight of the 1st of exactly year and month.
        first.clear();
        first.set(year, month, 1);
        // This counts the blank cells before the 1st. In a Sunday-first locale (first day 1), a
        // month starting on Wednesday (4) gives (4-1+7)%7 = 3, so position 3 is day 1. In a
        // Monday-first locale (2), a month starting on Sunday (1) gives (1-2+7)%7 = 6.
        int leading = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
        int day = position - leading + 1;
        // With 6 leading blanks in a 31-day month, position 41 gives day 36, which is past the
        // month's last day, so the cell is blank.
        if (day < 1 || day > first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        // Each call builds its own Calendar, so callers may keep or change the returned date.
        first.set(Calendar.DAY_OF_MONTH, day);
        return first;
    }

    /** The calendar entry of date, or null. */
    DesignerCalendar entryFor(Calendar date) {
        // The first entry whose working date has the same day and month is returned. The year is
        // not compared. Entries with a null workingdate are skipped, because getDay and getMonth
        // would throw on them.
        for (DesignerCalendar calendar : calendars) {
            if (calendar.getWorkingdate() != null && calendar.getDay() == date.get(Calendar.DAY_OF_MONTH)
                    && calendar.getMonth() == date.get(Calendar.MONTH)) {
                return calendar;
            }
        }
        return null;
    }

    /** Loads the month's calendar of the session designer (of the store when one is set). */
    public void loadCalendarData() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        // month is 0-based, so month 4 formats as a range ending in "-05".
        String range = new SimpleDateFormat("yyyy-MM", Locale.TAIWAN).format(first.getTime());
        // This needs a logged-in session, because getDesigner() is dereferenced here.
        int designerId = SessionManager.getInstance().getDesigner().getId();
        Observable<GetCalendarResponse> request = store != null
                ? NetWorkDataProvider.getInstance().api.getCalendar(range, designerId, store.getId())
                : NetWorkDataProvider.getInstance().api.getCalendar(range, designerId);
        // Cancelling the earlier request keeps a slower answer for an older month from overwriting
        // this one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The request runs on the io scheduler, and its answer is handled on the main thread, so
        // the adapter is refreshed on the UI thread.
        subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On a failed or data-less answer the current days are kept, and errors are
                    // only logged.
                    if (response.isSuccess() && response.getData() != null) {
                        calendars = new ArrayList<>(response.getData());
                        // The adapter is null before onCreateView and after onDestroyView. The
                        // loaded days are still stored for the next view.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, throwable -> AppLogger.log("CalendarView load failed: " + throwable.getMessage()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekdays = new LinearLayout(getContext());
        Calendar weekday = Calendar.getInstance();
        // The headers start at the locale's first day of the week, the same one dayAt uses for its
        // leading blanks, so each column matches its days.
        weekday.set(Calendar.DAY_OF_WEEK, weekday.getFirstDayOfWeek());
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setText(weekdayFormat.format(weekday.getTime()));
            weekdays.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            weekday.add(Calendar.DATE, 1);
        }
        root.addView(weekdays);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        adapter = new DayAdapter(inflater);
        grid.setAdapter(adapter);
        // Blank cells give null and are ignored. The entry passed on may be null.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Calendar date = dayAt(position);
            if (date != null && onDayClickListener != null) {
                onDayClickListener.onDayClick(date, entryFor(date));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has built the adapter, so the answer can refresh
        // it.
        loadCalendarData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter keeps a late answer from notifying a grid that is gone.
        adapter = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private class DayAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        DayAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // 6 rows of 7 cells hold the largest case: 6 leading blanks plus 31 days is 37 cells.
            return 42;
        }

        @Override
        public Object getItem(int position) {
            return dayAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank cells are disabled, so the grid does not treat them as clickable.
            return dayAt(position) != null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so the bookings
            // marker and background always start from the layout's defaults.
            View view = inflater.inflate(R.layout.layout_calendar_row, parent, false);
            TextView tvDate = view.findViewById(R.id.tv_row_calendar);
            View tvBookings = view.findViewById(R.id.tvBookings);
            Calendar date = dayAt(position);
            if (date == null) {
                return view;
            }
            tvDate.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            DesignerCalendar entry = entryFor(date);
            // Status 0 shows the bookings marker with maroon text, and status 2 shows the
            // unavailable background with white text. Other statuses, or no entry, leave the day
            // plain.
            if (entry != null && entry.getStatus() == 0) {
                tvBookings.setVisibility(View.VISIBLE);
                tvDate.setTextColor(getResources().getColor(R.color.brightMaroon));
            } else if (entry != null && entry.getStatus() == 2) {
                tvDate.setBackgroundResource(R.drawable.bg_rounded_calendar_unavailable);
                tvDate.setTextColor(getResources().getColor(R.color.white));
            }
            return view;
        }
    }
}
