package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Carries only the booking id. It stays 0 if designerBookingId() is not called.
 */
public class PushDoneMessagesRequest {

    @JsonField(value = "designer_booking_id")
    private int designerBookingId;

    public PushDoneMessagesRequest designerBookingId(int designerBookingId) {
        this.designerBookingId = designerBookingId;
        return this;
    }

}
