/*
 * Adds payment details to the booking-change body: a paid flag and a pay method as ints, and the
 * fee as a double. The setters return this for chaining.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class SetPaymentDataRequest extends BaseChangeBookingRequest{
    @SerializedName("cc_paid_flag")
    private int cc_paid_flag;

    @SerializedName("fee")
    private double fee;

    @SerializedName("paymethod")
    private int paymethod;

    /**
     * The fluent name differs from the field: ccPaidFlag(...) fills cc_paid_flag.
     */
    public SetPaymentDataRequest ccPaidFlag(int cc_paid_flag) {
        this.cc_paid_flag = cc_paid_flag;
        return this;
    }

    public SetPaymentDataRequest fee(double fee) {
        this.fee = fee;
        return this;
    }

    public SetPaymentDataRequest paymethod(int paymethod) {
        this.paymethod = paymethod;
        return this;
    }

}
