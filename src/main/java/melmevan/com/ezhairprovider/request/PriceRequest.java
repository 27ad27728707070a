/*
 * Adds a "fee" double to whatever BaseChangeBookingRequest declares; fee(double) returns this for
 * chaining.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PriceRequest extends BaseChangeBookingRequest {
    @SerializedName("fee")
    private double fee;

    public PriceRequest fee(double fee){
        this.fee = fee;
        return this;
    }
}
