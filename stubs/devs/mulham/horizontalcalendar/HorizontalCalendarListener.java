/*
 * Stand-in for devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener of the
 * HorizontalCalendar library (not served). Written from the app's listener: told the date picked
 * in the strip.
 */
package devs.mulham.horizontalcalendar;

import java.util.Calendar;

public abstract class HorizontalCalendarListener {

    /** position is the date's index in the strip's range. */
    public abstract void onDateSelected(Calendar date, int position);
}
