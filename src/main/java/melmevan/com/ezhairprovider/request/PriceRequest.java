package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Adds a fee to the base change-booking fields.
 */
public class PriceRequest extends BaseChangeBookingRequest {
    /**
     * A double, where the other request types carry price as int or String.
     */
    @JsonField("fee")
    private double fee;

    public PriceRequest fee(double fee){
        this.fee = fee;
        return this;
    }
}
