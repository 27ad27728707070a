/*
 * Response whose "data" array Gson maps to the coupon list exposed by getCouponList.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Coupon;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetCouponResponse extends BaseResponse {
    @SerializedName("data")
    private List<Coupon> couponList;

    public List<Coupon> getCouponList() {
        return couponList;
    }
}
