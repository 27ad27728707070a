/*
 * Wraps one designer booking id under "designer_booking_id". The value= form of @SerializedName
 * means the same as giving the key alone.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PushDoneMessagesRequest {

    @SerializedName(value = "designer_booking_id")
    private int designerBookingId;

    public PushDoneMessagesRequest designerBookingId(int designerBookingId) {
        this.designerBookingId = designerBookingId;
        return this;
    }

}
