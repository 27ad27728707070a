package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Coupon;

import java.util.List;

import x2.c_2;

public class GetCouponResponse extends BaseResponse {
    @c_2("data")
    private List<Coupon> couponList;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<Coupon> getCouponList() {
        return couponList;
    }
}
