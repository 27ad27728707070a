/*
 * Holds a designer's opening-hour template for a store, with separate opening and closing values
 * for a weekday set and a weekend set of days. Gson builds the object through its implicit no-arg
 * constructor, so the field initializers act as defaults for any keys the JSON leaves out. The
 * accessors only read and write fields.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class OpeningTemplates {

    @SerializedName("id")
    private int id;
    @SerializedName("designer_id")
    private int designer_id;
    /**
     * storeId has a setter but no getter, so it is only written here and read back through Gson
     * serialization.
     */
    @SerializedName("store_id")
    private int storeId;
    /**
     * Times are plain ints with defaults 7 and 31. The class sets no unit or bound, so a closing
     * value below the opening value is not rejected.
     */
    @SerializedName("weekday_opening_time")
    private int weekday_opening_time = 7;
    @SerializedName("weekday_closed_time")
    private int weekday_closed_time = 31;
    /**
     * Day sets are digit strings joined by underscores, and callers must split on '_' to get the
     * list; for example, the weekend default yields 0 and 6.
     */
    @SerializedName("weekday")
    private String weekday = "1_2_3_4_5_6_0";
    @SerializedName("weekend_opening_time")
    private int weekend_opening_time = 7;
    @SerializedName("weekend_closed_time")
    private int weekend_closed_time = 31;
    @SerializedName("weekend")
    private String weekend = "0_6";


    public int getDesigner_id() {
        return designer_id;
    }

    public int getId() {
        return id;
    }

    public String getWeekday() {
        return weekday;
    }

    public int getWeekday_closed_time() {
        return weekday_closed_time;
    }

    public int getWeekday_opening_time() {
        return weekday_opening_time;
    }

    public String getWeekend() {
        return weekend;
    }

    public int getWeekend_closed_time() {
        return weekend_closed_time;
    }

    public int getWeekend_opening_time() {
        return weekend_opening_time;
    }

    public void setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setWeekday_closed_time(int weekday_closed_time) {
        this.weekday_closed_time = weekday_closed_time;
    }

    public void setWeekday_opening_time(int weekday_opening_time) {
        this.weekday_opening_time = weekday_opening_time;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public void setWeekend_closed_time(int weekend_closed_time) {
        this.weekend_closed_time = weekend_closed_time;
    }

    public void setWeekend_opening_time(int weekend_opening_time) {
        this.weekend_opening_time = weekend_opening_time;
    }
}
