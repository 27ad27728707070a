/*
 * Adds the designer_id to assign, on top of the booking-change fields inherited from
 * BaseChangeBookingRequest.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class ChangeDesignerRequest extends BaseChangeBookingRequest {
    @SerializedName("designer_id")
    private int designerId;

    public ChangeDesignerRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }
}
