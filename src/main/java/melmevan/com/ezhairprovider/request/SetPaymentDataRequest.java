package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class SetPaymentDataRequest extends BaseChangeBookingRequest{
    @c_2("cc_paid_flag")
    private int cc_paid_flag;

    /**
     * fee is a double, while price values elsewhere in these requests are ints.
     */
    @c_2("fee")
    private double fee;

    @c_2("paymethod")
    private int paymethod;

    /**
     * The setter is camelCase, but it fills the snake_case field cc_paid_flag.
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
