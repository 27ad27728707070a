/*
 * Adds the total fee, a double, to the booking-change body; the setter returns this for chaining.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class TotalFeeRequest extends BaseChangeBookingRequest {

    @SerializedName("total_fee")
    private double totalFee;

    public TotalFeeRequest totalFee(double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

}
