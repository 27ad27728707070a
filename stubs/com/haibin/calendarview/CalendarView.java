/*
 * Stand-in for com.haibin.calendarview.CalendarView of the haibin CalendarView library, which is
 * not served. Written from the app's calls: a weekday bar over a month grid whose month view class
 * the layout names in app:month_view; taps select a day, long presses report it, sideways flings
 * turn the month, and setSchemeDate gives days their scheme labels.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melmevan.com.ezhairprovider.R;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClick(Calendar calendar);

        void onCalendarLongClickOutOfRange(Calendar calendar);
    }

    /**
     * The year range is fixed here and checked by year alone, while the library takes its range
     * from layout attributes and also checks month and day.
     */
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2099;

    private final MonthView monthView;
    private int year;
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthViewClass = null;
        if (attrs != null) {
            // Only month_view is read from the layout; the library's other CalendarView
            // attributes, such as its colours and week start, have no effect in this stub.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthViewClass = a.getString(R.styleable.CalendarView_month_view);
            a.recycle();
        }
        monthView = createMonthView(context, monthViewClass);
        monthView.calendarView = this;
        addView(new WeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, false);
        selected = find(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return new MonthView.Plain(context);
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("month_view must name a MonthView with a (Context) constructor: " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener) {
        setOnCalendarLongClickListener(listener, false);
    }

    /**
     * With preventLongPressedSelected a long press only reports the day; otherwise it also
     * selects it, as a tap does.
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        this.longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    /**
     * Days whose yyyyMMdd key (Calendar.toString()) is in the map show its scheme, scheme colour
     * and scheme labels. The map is read again at every month change.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<>() : schemeDates;
        fillDays();
    }

    /** Shows the month of the day and selects it; month is 1 to 12. Out-of-range days are ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (!isInRange(year)) {
            return;
        }
        showMonth(year, month, true);
        Calendar target = find(year, month, day);
        if (target == null) {
            return;
        }
        selected = target;
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, false);
        }
    }

    /**
     * Package-private in this stub, whereas the library offers getSelectedCalendar publicly.
     */
    Calendar getSelectedCalendar() {
        return selected;
    }

    boolean isInRange(int year) {
        return year >= MIN_YEAR && year <= MAX_YEAR;
    }

    void onDayClick(Calendar day) {
        if (!isInRange(day.getYear())) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        Calendar target = select(day);
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, true);
        }
    }

    void onDayLongClick(Calendar day) {
        if (!isInRange(day.getYear())) {
            if (longClickListener != null) {
                longClickListener.onCalendarLongClickOutOfRange(day);
            }
            return;
        }
        Calendar target = day;
        if (!preventLongPressedSelected) {
            target = select(day);
            if (selectListener != null) {
                selectListener.onCalendarSelect(target, true);
            }
        }
        if (longClickListener != null) {
            longClickListener.onCalendarLongClick(target);
        }
    }

    /** Turns the month by delta months, within the range. */
    void showMonthAfter(int delta) {
        int index = year * 12 + (month - 1) + delta;
        if (isInRange(index / 12)) {
            showMonth(index / 12, index % 12 + 1, true);
        }
    }

    /** Selects a day; a day of the previous or next month brings that month into view. */
    private Calendar select(Calendar day) {
        if (!day.isCurrentMonth()) {
            showMonth(day.getYear(), day.getMonth(), true);
        }
        Calendar target = find(day.getYear(), day.getMonth(), day.getDay());
        selected = target != null ? target : day;
        monthView.invalidate();
        return selected;
    }

    private void showMonth(int year, int month, boolean notify) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        fillDays();
        if (notify && changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Builds the 42 days shown: six weeks from the Sunday on or before the 1st of the month. */
    private void fillDays() {
        List<Calendar> days = new ArrayList<>(MonthView.WEEKS * 7);
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        java.util.Calendar now = java.util.Calendar.getInstance();
        for (int i = 0; i < MonthView.WEEKS * 7; i++) {
            Calendar day = new Calendar();
            day.setYear(cursor.get(java.util.Calendar.YEAR));
            day.setMonth(cursor.get(java.util.Calendar.MONTH) + 1);
            day.setDay(cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.isSameDay(now.get(java.util.Calendar.YEAR),
                    now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH)));
            Calendar scheme = schemeDates.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
                day.setSchemes(scheme.getSchemes());
            }
            days.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.items = days;
        monthView.invalidate();
    }

    private Calendar find(int year, int month, int day) {
        for (Calendar c : monthView.items) {
            if (c.isSameDay(year, month, day) && c.isCurrentMonth()) {
                return c;
            }
        }
        return null;
    }

    /** The row of short weekday names over the grid, Sunday first. */
    private static final class WeekBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] names = DateFormatSymbols.getInstance().getShortWeekdays();

        /**
         * The colour, text size and Sunday start are fixed here, and the names come from the
         * default locale; in the library the week bar follows the layout attributes.
         */
        WeekBar(Context context) {
            super(context);
            paint.setColor(0xFF757575);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = (int) (paint.getTextSize() * 2);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(names[java.util.Calendar.SUNDAY + i], cell * i + cell / 2, baseline, paint);
            }
        }
    }
}
