/*
 * Stand-in for com.alamkanak.weekview.MonthLoader of the android-week-view library. Written from
 * the app's listeners: the week view asks them for the events of a month (month 1 to 12).
 */
package com.alamkanak.weekview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Collects the events of the month before, the month of and the month after a day. */
public class MonthLoader {

    public interface MonthChangeListener {
        /** newMonth is 1 (January) to 12. */
        List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    private final MonthChangeListener listener;

    public MonthLoader(MonthChangeListener listener) {
        this.listener = listener;
    }

    /** The events of the three months around day (none without a listener). */
    public List<WeekViewEvent> load(Calendar day) {
        List<WeekViewEvent> events = new ArrayList<>();
        if (listener == null) {
            return events;
        }
        for (int offset = -1; offset <= 1; offset++) {
            Calendar month = (Calendar) day.clone();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, offset);
            List<? extends WeekViewEvent> monthEvents =
                    listener.onMonthChange(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            if (monthEvents != null) {
                events.addAll(monthEvents);
            }
        }
        return events;
    }
}
