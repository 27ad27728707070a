/*
 * One calendar entry update: an id plus status and holiday flags. These are primitives, so an
 * unset id is sent as 0 and unset flags as false.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutMultipleCalendarRequest {

    @SerializedName("id")
    private int id;

    @SerializedName("status")
    private boolean status;

    @SerializedName("holiday")
    private boolean holiday;

    public PutMultipleCalendarRequest id(int id) {
        this.id = id;
        return this;
    }

    public PutMultipleCalendarRequest status(boolean status) {
        this.status = status;
        return this;
    }

    public PutMultipleCalendarRequest holiday(boolean holiday) {
        this.holiday = holiday;
        return this;
    }
}
