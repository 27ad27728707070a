/*
 * Store and designer ids for a calendar update. The designer_id field keeps a snake_case name but
 * is set through designerId(int).
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostUpdateCalendarRequest {

    @SerializedName("store_id")
    private int storeId;

    @SerializedName("designer_id")
    private int designer_id;

    public PostUpdateCalendarRequest designerId(int designerId) {
        this.designer_id = designerId;
        return this;
    }

    public PostUpdateCalendarRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }
}
