package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class TotalFeeRequest extends BaseChangeBookingRequest {

    /**
     * totalFee is a double here but an int in PutServiceItemPriceRequest.
     */
    @c_2("total_fee")
    private double totalFee;

    public TotalFeeRequest totalFee(double totalFee) {
        this.totalFee = totalFee;
        return this;
    }

}
