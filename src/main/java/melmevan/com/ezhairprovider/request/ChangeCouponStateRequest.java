/*
 * Carries a coupon's new used_state as a string, set through a chained setter that returns this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class ChangeCouponStateRequest {
    @SerializedName("used_state")
    private String usedState;

    public ChangeCouponStateRequest setUsedState(String usedState) {
        this.usedState = usedState;
        return this;
    }
}
