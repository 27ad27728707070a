/*
 * Stand-in for com.alamkanak.weekview.WeekView of the android-week-view library (the served 1.2.6
 * is built on the old support library and lacks the event fields the app's fork draws). Own code,
 * written from the app's calls: a few day columns of hour rows that scroll by whole days and up and
 * down, day headers and hour labels from a DateTimeInterpreter, the events of the months around
 * the shown days from a MonthLoader listener, and taps and long presses on events and empty cells.
 */
package com.alamkanak.weekview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekView extends View {

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface ScrollListener {
        /** oldFirstVisibleDay equals the new one on the first report. */
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    private static final String IMAGE_MARK = "[image]";
    private static final String RED_START = "##RED##";
    private static final String RED_END = "##END##";

    private final float hourHeight;
    private final float timeColumnWidth;
    private final float padding;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final GestureDetector gestures;

    private int numberOfVisibleDays = 3;
    /** Days from today to the left edge; whole numbers except while dragging. */
    private float scrollDays;
    /** Pixels scrolled down from 0:00. */
    private float scrollY;
    private double pendingHour = -1;
    private Boolean horizontalDrag;

    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewClickListener emptyViewClickListener;
    private EmptyViewLongPressListener emptyViewLongPressListener;
    private ScrollListener scrollListener;
    private MonthLoader monthLoader;
    private DateTimeInterpreter dateTimeInterpreter;

    private List<WeekViewEvent> events = new ArrayList<>();
    private boolean refreshEvents = true;
    private int loadedMonth = Integer.MIN_VALUE;
    private Calendar reportedFirstDay;
    private final List<RectF> drawnRects = new ArrayList<>();
    private final List<WeekViewEvent> drawnEvents = new ArrayList<>();

    public WeekView(Context context) {
        this(context, null);
    }

    /**
     * In this stub, attrs goes only to the View superclass: hour height, column widths, text
     * sizes, colours and the number of visible days stay at the fixed values set here. The
     * library's WeekView reads these from its XML attributes.
     */
    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hourHeight = dp(60);
        timeColumnWidth = dp(44);
        padding = dp(3);
        textPaint.setTextSize(sp(12));
        textPaint.setColor(Color.DKGRAY);
        eventTextPaint.setTextSize(sp(11));
        eventTextPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
        gestures = new GestureDetector(context, new Gestures());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        emptyViewClickListener = listener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        emptyViewLongPressListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        monthLoader = new MonthLoader(listener);
        refreshEvents = true;
        invalidate();
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        dateTimeInterpreter = interpreter;
        invalidate();
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        invalidate();
    }

    public int getNumberOfVisibleDays() {
        return numberOfVisibleDays;
    }

    /** Shows today as the first column and asks the listener for the events again. */
    public void goToToday() {
        scrollDays = 0;
        refreshEvents = true;
        invalidate();
    }

    /** Scrolls so that the given hour is the top row. */
    public void goToHour(double hour) {
        if (getHeight() == 0) {
            pendingHour = hour;
        } else {
            scrollY = clampY((float) (hour * hourHeight));
        }
        invalidate();
    }

    /** The hour at the top of the grid, with its fraction. */
    public double getFirstVisibleHour() {
        return scrollY / hourHeight;
    }

    /** The day shown in the first column, at 0:00. */
    public Calendar getFirstVisibleDay() {
        return dayAt((int) Math.floor(scrollDays));
    }

    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar dayAt(int daysFromToday) {
        Calendar day = today();
        day.add(Calendar.DATE, daysFromToday);
        return day;
    }

    private float headerHeight() {
        int lines = 1;
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            lines = Math.max(lines, headerText(dayAt((int) Math.floor(scrollDays) + i)).toString()
                    .split("\n", -1).length);
        }
        return lines * textPaint.getFontSpacing() + 2 * padding;
    }

    private float dayWidth() {
        return (getWidth() - timeColumnWidth) / numberOfVisibleDays;
    }

    private float clampY(float y) {
        float max = 24 * hourHeight - (getHeight() - headerHeight());
        return Math.max(0, Math.min(y, Math.max(0, max)));
    }

    private CharSequence headerText(Calendar day) {
        String text = dateTimeInterpreter != null
                ? dateTimeInterpreter.interpretDate(day)
                : new SimpleDateFormat("EEE M/d", Locale.getDefault()).format(day.getTime());
        if (text == null) {
            text = "";
        }
        // Text between ##RED## and ##END## is drawn red, without the marks.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        while (true) {
            int start = text.indexOf(RED_START, from);
            int end = start < 0 ? -1 : text.indexOf(RED_END, start);
            if (end < 0) {
                builder.append(text.substring(from));
                return builder;
            }
            builder.append(text.substring(from, start));
            int spanStart = builder.length();
            builder.append(text.substring(start + RED_START.length(), end));
            builder.setSpan(new ForegroundColorSpan(Color.RED), spanStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end + RED_END.length();
        }
    }

    private CharSequence eventText(WeekViewEvent event) {
        String name = event.getName() == null ? "" : event.getName();
        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        int mark = name.indexOf(IMAGE_MARK);
        if (mark >= 0) {
            Drawable icon = event.getSourceIcon();
            if (icon != null) {
                int size = (int) eventTextPaint.getTextSize();
                icon.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(icon), mark, mark + IMAGE_MARK.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.delete(mark, mark + IMAGE_MARK.length());
            }
        }
        String second = event.getSecondText();
        if (second != null && !second.isEmpty()) {
            String text = builder.toString();
            for (int at = text.indexOf(second); at >= 0; at = text.indexOf(second, at + second.length())) {
                builder.setSpan(new ForegroundColorSpan(event.getSecondTextColor()), at,
                        at + second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private void drawText(Canvas canvas, CharSequence text, TextPaint paint, float left, float top,
            float width, float maxHeight, Layout.Alignment alignment) {
        if (width <= 0 || maxHeight <= 0) {
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int) width)
                .setAlignment(alignment).build();
        canvas.save();
        canvas.clipRect(left, top, left + width, top + maxHeight);
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingHour >= 0) {
            scrollY = clampY((float) (pendingHour * hourHeight));
            pendingHour = -1;
        } else {
            scrollY = clampY(scrollY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int firstDay = (int) Math.floor(scrollDays);
        Calendar firstVisibleDay = dayAt(firstDay);
        if (reportedFirstDay == null || !reportedFirstDay.equals(firstVisibleDay)) {
            Calendar old = reportedFirstDay == null ? firstVisibleDay : reportedFirstDay;
            reportedFirstDay = firstVisibleDay;
            if (scrollListener != null) {
                scrollListener.onFirstVisibleDayChanged((Calendar) firstVisibleDay.clone(),
                        (Calendar) old.clone());
            }
        }
        int month = firstVisibleDay.get(Calendar.YEAR) * 12 + firstVisibleDay.get(Calendar.MONTH);
        if ((refreshEvents || month != loadedMonth) && monthLoader != null) {
            events = monthLoader.load(firstVisibleDay);
            loadedMonth = month;
            refreshEvents = false;
        }

        float header = headerHeight();
        float dayWidth = dayWidth();
        float frac = scrollDays - firstDay;
        canvas.drawColor(Color.WHITE);
        drawnRects.clear();
        drawnEvents.clear();

        // hour rows and labels
        for (int hour = 0; hour < 24; hour++) {
            float y = header + hour * hourHeight - scrollY;
            if (y + hourHeight < header || y > getHeight()) {
                continue;
            }
            canvas.drawLine(timeColumnWidth, y, getWidth(), y, linePaint);
            String label = dateTimeInterpreter != null
                    ? dateTimeInterpreter.interpretTime(hour) : hour + ":00";
            if (y >= header) {
                drawText(canvas, label == null ? "" : label, textPaint, 0, y + padding,
                        timeColumnWidth - padding, hourHeight, Layout.Alignment.ALIGN_CENTER);
            }
        }

        // day columns: events clipped below the header
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            float left = timeColumnWidth + (i - frac) * dayWidth;
            Calendar dayStart = dayAt(firstDay + i);
            Calendar dayEnd = (Calendar) dayStart.clone();
            dayEnd.add(Calendar.DATE, 1);
            canvas.drawLine(left, header, left, getHeight(), linePaint);
            canvas.save();
            canvas.clipRect(Math.max(left, timeColumnWidth), header, left + dayWidth, getHeight());
            drawDayEvents(canvas, dayStart, dayEnd, left, header, dayWidth);
            canvas.restore();
        }

        // header row over everything
        fillPaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, getWidth(), header, fillPaint);
        for (int i = 0; i <= numberOfVisibleDays; i++) {
            float left = timeColumnWidth + (i - frac) * dayWidth;
            canvas.save();
            canvas.clipRect(timeColumnWidth, 0, getWidth(), header);
            drawText(canvas, headerText(dayAt(firstDay + i)), textPaint, left, padding, dayWidth,
                    header, Layout.Alignment.ALIGN_CENTER);
            canvas.restore();
        }
        canvas.drawLine(0, header, getWidth(), header, linePaint);
    }

    /** Draws the parts of the events that fall on one day; overlapping events share the width. */
    private void drawDayEvents(Canvas canvas, Calendar dayStart, Calendar dayEnd, float left,
            float header, float dayWidth) {
        long from = dayStart.getTimeInMillis();
        long to = dayEnd.getTimeInMillis();
        List<WeekViewEvent> dayEvents = new ArrayList<>();
        List<long[]> spans = new ArrayList<>();
        for (WeekViewEvent event : events) {
            long start = Math.max(event.getStartTime().getTimeInMillis(), from);
            long end = Math.min(event.getEndTime().getTimeInMillis(), to);
            if (end > start) {
                dayEvents.add(event);
                spans.add(new long[]{start, end});
            }
        }
        // place each event in the first column free at its start; a group of overlapping events
        // shares the day's width by its number of columns
        int n = dayEvents.size();
        int[] column = new int[n];
        int[] columns = new int[n];
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
        }
        java.util.Arrays.sort(order, (a, b) -> Long.compare(spans.get(a)[0], spans.get(b)[0]));
        List<Integer> group = new ArrayList<>();
        List<Long> columnEnds = new ArrayList<>();
        long groupEnd = Long.MIN_VALUE;
        for (int k = 0; k <= n; k++) {
            if (k == n || spans.get(order[k])[0] >= groupEnd) {
                for (int member : group) {
                    columns[member] = columnEnds.size();
                }
                group.clear();
                columnEnds.clear();
                if (k == n) {
                    break;
                }
            }
            long[] span = spans.get(order[k]);
            int c = 0;
            while (c < columnEnds.size() && columnEnds.get(c) > span[0]) {
                c++;
            }
            if (c == columnEnds.size()) {
                columnEnds.add(span[1]);
            } else {
                columnEnds.set(c, span[1]);
            }
            column[order[k]] = c;
            group.add(order[k]);
            groupEnd = group.size() == 1 ? span[1] : Math.max(groupEnd, span[1]);
        }
        for (int i = 0; i < n; i++) {
            WeekViewEvent event = dayEvents.get(i);
            float width = dayWidth / columns[i];
            float top = header - scrollY + (spans.get(i)[0] - from) / 3600000f * hourHeight;
            float bottom = header - scrollY + (spans.get(i)[1] - from) / 3600000f * hourHeight;
            RectF rect = new RectF(left + column[i] * width + 1, top + 1,
                    left + (column[i] + 1) * width - 1, bottom - 1);
            fillPaint.setColor(event.getColor() != 0 ? event.getColor() : Color.rgb(0x9F, 0xC6, 0xE7));
            canvas.drawRect(rect, fillPaint);
            drawText(canvas, eventText(event), eventTextPaint, rect.left + padding,
                    rect.top + padding, rect.width() - 2 * padding, rect.height() - 2 * padding,
                    Layout.Alignment.ALIGN_NORMAL);
            RectF visible = new RectF(rect);
            if (visible.intersect(Math.max(left, timeColumnWidth), header, left + dayWidth, getHeight())) {
                drawnRects.add(visible);
                drawnEvents.add(event);
            }
        }
    }

    /** The day and time under a point of the grid, or null outside it. */
    private Calendar timeAt(float x, float y) {
        float header = headerHeight();
        if (x < timeColumnWidth || y < header) {
            return null;
        }
        int day = (int) Math.floor((x - timeColumnWidth) / dayWidth() + scrollDays);
        float minutes = (y - header + scrollY) / hourHeight * 60;
        Calendar time = dayAt(day);
        time.add(Calendar.MINUTE, (int) minutes);
        return time;
    }

    private int hitEvent(float x, float y) {
        for (int i = drawnRects.size() - 1; i >= 0; i--) {
            if (drawnRects.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (Boolean.TRUE.equals(horizontalDrag)) {
                scrollDays = Math.round(scrollDays);
                invalidate();
            }
            horizontalDrag = null;
        }
        return handled || super.onTouchEvent(event);
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            if (horizontalDrag == null) {
                horizontalDrag = Math.abs(dx) > Math.abs(dy);
            }
            if (horizontalDrag) {
                scrollDays += dx / dayWidth();
            } else {
                scrollY = clampY(scrollY + dy);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            if (Boolean.TRUE.equals(horizontalDrag)) {
                // a fling turns at least one day in its direction
                scrollDays = vx < 0 ? (float) Math.floor(scrollDays) + 1 : (float) Math.ceil(scrollDays) - 1;
                horizontalDrag = false;
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int hit = hitEvent(e.getX(), e.getY());
            if (hit >= 0) {
                if (eventClickListener != null) {
                    eventClickListener.onEventClick(drawnEvents.get(hit), drawnRects.get(hit));
                }
                return true;
            }
            Calendar time = timeAt(e.getX(), e.getY());
            if (time != null && emptyViewClickListener != null) {
                emptyViewClickListener.onEmptyViewClicked(time);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int hit = hitEvent(e.getX(), e.getY());
            if (hit >= 0) {
                if (eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(drawnEvents.get(hit), drawnRects.get(hit));
                }
                return;
            }
            Calendar time = timeAt(e.getX(), e.getY());
            if (time != null && emptyViewLongPressListener != null) {
                emptyViewLongPressListener.onEmptyViewLongPress(time);
            }
        }
    }
}
