/*
 * Models a designer's working-date entry read from JSON, and genDate splits its workingdate text
 * into separate year-to-second numbers. No setter writes the date parts; they stay 0 until genDate
 * parses workingdate. Callers must set or deserialize workingdate first and call genDate before
 * reading getYear through getSecond.
 */
package melmevan.com.ezhairprovider.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class Holiday {

    @SerializedName("id")
    private int id;
    @SerializedName("designer_id")
    private int designer_id;
    @SerializedName("booking_timeslot_id")
    private int booking_timeslot_id;
    @SerializedName("status")
    private boolean status;
    /**
     * Expected as text of the form yyyy-MM-ddTHH:mm:ss with no zone, matching the pattern used in
     * genDate.
     */
    @SerializedName("workingdate")
    private String workingdate;
    /**
     * Calendar parts filled only by genDate. The month uses Calendar numbering, so January is 0
     * and December is 11, and a string with month 03 stores 2.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    @SerializedName("holiday")
    private boolean holiday;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
    }

    public int getBooking_timeslot_id() {
        return booking_timeslot_id;
    }

    public void setBooking_timeslot_id(int booking_timeslot_id) {
        this.booking_timeslot_id = booking_timeslot_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWorkingdate() {
        return workingdate;
    }

    public void setWorkingdate(String workingdate) {
        this.workingdate = workingdate;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    /**
     * Parses workingdate and copies its fields out of a Calendar. The parser and the Calendar both
     * use the default time zone, so the stored numbers follow the digits in the string: a value
     * ending 09:30:00 gives hour 9, minute 30 and second 0. On a ParseException the stack trace is
     * printed and the previous values remain, which are 0 if genDate never succeeded.
     */
    public void genDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
        Date d = null;
        try {
            d = simpleDateFormat.parse(workingdate);
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DATE);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            second = c.get(Calendar.SECOND);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
