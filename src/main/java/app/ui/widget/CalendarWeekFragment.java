/*
 * Shows one week as a seven-cell grid, starting from the first day of the week that contains the
 * date passed to newInstance. onCreate derives that start date from the fragment arguments, and
 * onViewCreated attaches the adapter. Each cell is styled from the designer calendar list and the
 * host's date filter. The host must call setDesignerCalendars and setDateFilter before the grid
 * draws, because getView uses both without null checks, and calls refresh to redraw after changing
 * them.
 */
package app.ui.widget;

import logging.AppLogger;

import adapters.CalendarHost;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarWeekFragment
        extends Fragment {

    private int                     year;
    private int                     month;
    private Calendar                baseDate;
    private Calendar                weekStart; // first day of the displayed week


    /**
     * Kept from onAttach so the adapter can inflate cell layouts.
     */
    private Activity                activity;
    private WeekAdapter             adapter;
    private OnDateSelectedListener  listener;
    ArrayList<DesignerCalendar> designerCalendars;
    /**
     * Copy of the last clicked date; the highlight drawn in each cell comes from dateFilter, not
     * from this field.
     */
    Calendar selectedDate;
    GridView gridView;
    CalendarHost.DateSelectionFilter dateFilter;
    /**
     * Passes the base date through the arguments bundle so it survives fragment re-creation, which
     * uses the no-argument constructor.
     */
    public static CalendarWeekFragment newInstance(
            Calendar baseCalendar) {
        CalendarWeekFragment fragment = new CalendarWeekFragment();

        Bundle args = new Bundle();
        args.putSerializable("date_key", baseCalendar);
        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            baseDate = (Calendar) getArguments().getSerializable("date_key");
            year = baseDate.get(Calendar.YEAR);
            month = baseDate.get(Calendar.MONTH);
            weekStart = (Calendar) baseDate.clone();
            // Moves back to the first day of the week. The difference lies in -13..-1, so the
            // remainder is -6..0 and the date never moves forward. With Sunday first (1) and a
            // Wednesday base (4), (1 - 4 - 7) % 7 = -3, which lands on Sunday; a base already on
            // Sunday gives -7 % 7 = 0.
            weekStart.add(
                    Calendar.DAY_OF_WEEK,
                    (weekStart.getFirstDayOfWeek()
                            - weekStart.get(Calendar.DAY_OF_WEEK) - 7) % 7
            );
            AppLogger.log("OneWeekCalendarView", "onCreate : " + weekStart.getTime().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(
                R.layout.calendar_fragment_week, container, false
        );
        return view;
    }

    @Override
    public void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because the grid exists only once the layout has been inflated.
        adapter = new WeekAdapter(getContext());
        gridView = view.findViewById(R.id.week_gridView);
        gridView.setAdapter(adapter);
    }


    public void refresh() {
        // adapter stays null until onViewCreated runs, so earlier calls do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class WeekAdapter extends BaseAdapter {

        public WeekAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // Seven cells, one per day counted from weekStart.
            return 7;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_calendar_row, viewGroup, false);
            TextView tvDate = view.findViewById(R.id.tv_row_calendar);
            TextView tvBookings = view.findViewById(R.id.tvBookings);
            // Cloned so that adding the cell offset leaves weekStart itself unchanged.
            final Calendar thisDate = (Calendar) weekStart.clone();
            thisDate.add(Calendar.DAY_OF_YEAR, i);
            // Notifies the listener, keeps a copy of the date, then rebinds every cell.
            view.setOnClickListener(view1 -> {
                AppLogger.log("OneWeekCalendarView", "clicked date : " + thisDate.getTime().toString() + " " + i);
                if (listener != null) {
                    listener.onDateSelected(thisDate);
                }
                selectedDate = (Calendar) thisDate.clone();
                notifyDataSetChanged();
            });
            tvDate.setText(String.valueOf(thisDate.get(Calendar.DAY_OF_MONTH)));
            DesignerCalendar calendar = null;
            // Matches on day of month and month only, so the first entry with the same day and
            // month wins regardless of year.
            for (DesignerCalendar d : designerCalendars) {
                if (d.getDay() == thisDate.get(Calendar.DAY_OF_MONTH) && d.getMonth() == thisDate.get(Calendar.MONTH)) {
                    calendar = d;
                    break;
                }
            }
            if (calendar != null) {
                // Status 0 shows the bookings marker with maroon text; status 2 gets the
                // unavailable background with white text; other statuses keep the default look.
                if (calendar.getStatus() == 0) {
                    tvBookings.setVisibility(View.VISIBLE);
                    tvDate.setTextColor(getResources().getColor(R.color.brightMaroon));
                } else if (calendar.getStatus() == 2) {
                    tvDate.setBackgroundResource(R.drawable.bg_rounded_calendar_unavailable);
                    tvDate.setTextColor(getResources().getColor(R.color.white));
                }
            }
            // Applied after the status styling, so a selected day's background and white text
            // override it.
            if (dateFilter.isSelectedDay(thisDate)) {
                tvDate.setBackgroundResource(R.drawable.bg_rounded_calendar_date);
                tvDate.setTextColor(getResources().getColor(R.color.white));
            }
            return view;
        }
    }

    public interface OnDateSelectedListener {

        void onDateSelected(Calendar calendar);
    }

    public void setDesignerCalendars(ArrayList<DesignerCalendar> designerCalendars) {
        this.designerCalendars = designerCalendars;
    }


    public void setDateFilter(CalendarHost.DateSelectionFilter listener) {
        this.dateFilter = listener;
    }
}
