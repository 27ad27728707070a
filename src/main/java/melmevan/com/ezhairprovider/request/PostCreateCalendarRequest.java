/*
 * Carries only the designer_id for creating a calendar, set through a chained method that returns
 * this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostCreateCalendarRequest {
    @SerializedName("designer_id")
    private int designer_id;

    public PostCreateCalendarRequest designerId(int designer_id) {
        this.designer_id = designer_id;
        return this;
    }
}
