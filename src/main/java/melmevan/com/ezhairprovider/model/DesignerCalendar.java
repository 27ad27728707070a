package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/**
 * One day of a designer's calendar. Day and month are read from workingdate
 * (yyyy-MM-dd...); the month counts from 0 like java.util.Calendar.
 */
public class DesignerCalendar {

    @SerializedName("id")
    private int id;
    @SerializedName("designer_id")
    private int designer_id;
    @SerializedName("workingdate")
    private String workingdate;
    @SerializedName("status")
    private int status;

    public String getWorkingdate() {
        return workingdate;
    }

    public int getStatus() {
        return status;
    }

    public int getDay() {
        return Integer.parseInt(workingdate.substring(8, 10));
    }

    public int getMonth() {
        return Integer.parseInt(workingdate.substring(5, 7)) - 1;
    }
}
