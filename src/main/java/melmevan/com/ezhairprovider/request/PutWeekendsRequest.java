/*
 * Pairs a designer id with a weekend id. Both are ints, so any one not set is sent as 0.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutWeekendsRequest {
    @SerializedName("designer_id")
    private int designerId;

    @SerializedName("weekend_id")
    private int weekendId;

    public PutWeekendsRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public PutWeekendsRequest weekendId(int weekendId) {
        this.weekendId = weekendId;
        return this;
    }
}
