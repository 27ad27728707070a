/*
 * Stand-in for com.alamkanak.weekview.DateTimeInterpreter of the android-week-view library.
 * Written from the app's implementations: the texts of the day headers and the hour labels.
 */
package com.alamkanak.weekview;

import java.util.Calendar;

public interface DateTimeInterpreter {

    /** Header text of a day column; may hold several lines. */
    String interpretDate(Calendar date);

    /** Label of an hour row (0 to 23). */
    String interpretTime(int hour);
}
