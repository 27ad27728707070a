/*
 * Stand-in for com.alamkanak.weekview.WeekViewEvent of the android-week-view library (the served
 * 1.2.6 is built on the old support library). Written from the app's calls, which also set what the
 * app's fork added: a second text drawn in its own colour inside the event text, and the booking
 * source icon drawn where the text holds "[image]".
 */
package com.alamkanak.weekview;

import android.graphics.drawable.Drawable;

import java.util.Calendar;

/** One event of the week view: an id, its text, start and end time, and how it is drawn. */
public class WeekViewEvent {

    private final long id;
    private final String name;
    private final Calendar startTime;
    private final Calendar endTime;
    private int color;
    private String secondText;
    private int secondTextColor;
    private Drawable sourceIcon;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getSecondText() {
        return secondText;
    }

    /** A part of the text (e.g. the customer's name) that is drawn in the second text colour. */
    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public int getSecondTextColor() {
        return secondTextColor;
    }

    public void setSecondTextColor(int secondTextColor) {
        this.secondTextColor = secondTextColor;
    }

    public Drawable getSourceIcon() {
        return sourceIcon;
    }

    /** The icon drawn in place of "[image]" in the text. */
    public void setSourceIcon(Drawable sourceIcon) {
        this.sourceIcon = sourceIcon;
    }
}
