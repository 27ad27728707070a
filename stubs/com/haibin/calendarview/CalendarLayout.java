/*
 * Stand-in for com.haibin.calendarview.CalendarLayout of the haibin CalendarView library, which
 * is not served. The app uses it only as the vertical container of the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
