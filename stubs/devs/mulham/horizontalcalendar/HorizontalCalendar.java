/*
 * Stand-in for devs.mulham.horizontalcalendar.HorizontalCalendar of the HorizontalCalendar library
 * (not served). Own code, written from the app's calls: a strip of dates over a range, a given
 * number of them on screen, one selected; a tap or selectDate selects a date, centres it and tells
 * the listener.
 */
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows each day of a range as one cell in the horizontal list found under viewId, and keeps one
 * selected position that a tap or selectDate moves, scrolls to and reports to the listener. In
 * this stub each cell is a single TextView with the weekday above the day number and a fixed blue
 * background when selected, unlike the library, which inflates its own item layout with separate
 * texts for each part.
 */
public class HorizontalCalendar {

    private final HorizontalCalendarView calendarView;
    private final Calendar startDate;
    private final int dayCount;
    private final int datesOnScreen;
    private int selectedPosition;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder builder) {
        calendarView = builder.rootView.findViewById(builder.viewId);
        startDate = dayOf(builder.startDate);
        dayCount = (int) daysFrom(startDate, builder.endDate) + 1;
        datesOnScreen = builder.datesOnScreen;
        selectedPosition = positionOf(builder.defaultSelectedDate);
        calendarView.setAdapter(new DateAdapter());
        scrollToSelected();
    }

    private static Calendar dayOf(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static long daysFrom(Calendar from, Calendar to) {
        // rounded, so a daylight-saving hour does not shift the count
        return Math.round((dayOf(to).getTimeInMillis() - from.getTimeInMillis()) / 86400000d);
    }

    private int positionOf(Calendar date) {
        return date == null ? 0 : (int) Math.max(0, Math.min(dayCount - 1, daysFrom(startDate, date)));
    }

    private Calendar dateAt(int position) {
        Calendar date = (Calendar) startDate.clone();
        date.add(Calendar.DATE, position);
        return date;
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    /** A copy of the selected date. */
    public Calendar getSelectedDate() {
        return dateAt(selectedPosition);
    }

    /** Selects date (kept inside the range), centres it and tells the listener. */
    public void selectDate(Calendar date, boolean immediate) {
        selectedPosition = positionOf(date);
        calendarView.getAdapter().notifyDataSetChanged();
        if (immediate) {
            scrollToSelected();
        } else {
            calendarView.smoothScrollToPosition(selectedPosition);
        }
        if (listener != null) {
            listener.onDateSelected(getSelectedDate(), selectedPosition);
        }
    }

    private void scrollToSelected() {
        RecyclerView.LayoutManager manager = calendarView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(
                    Math.max(0, selectedPosition - datesOnScreen / 2), 0);
        }
    }

    private class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final SimpleDateFormat format = new SimpleDateFormat("EEE\ndd", Locale.getDefault());

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            int width = parent.getWidth() > 0 ? parent.getWidth()
                    : parent.getResources().getDisplayMetrics().widthPixels;
            cell.setLayoutParams(new RecyclerView.LayoutParams(width / datesOnScreen,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            cell.setText(format.format(dateAt(position).getTime()));
            boolean selected = position == selectedPosition;
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(selected ? Color.rgb(0x4D, 0x8F, 0xC9) : Color.TRANSPARENT);
            cell.setOnClickListener(v -> selectDate(dateAt(holder.getAdapterPosition()), false));
        }

        @Override
        public int getItemCount() {
            return dayCount;
        }
    }

    public static class Builder {

        private final View rootView;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private int datesOnScreen = 5;
        private Calendar defaultSelectedDate;

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            this.datesOnScreen = Math.max(1, count);
            return this;
        }

        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            if (startDate == null || endDate == null) {
                throw new IllegalStateException("range() is required");
            }
            return new HorizontalCalendar(this);
        }
    }
}
