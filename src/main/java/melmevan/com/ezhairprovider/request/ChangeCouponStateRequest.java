package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class ChangeCouponStateRequest {
    @c_2("used_state")
    private String usedState;

    /**
     * Returns this for chaining. Because it is not void, java.beans.Introspector does not treat it
     * as a property setter.
     */
    public ChangeCouponStateRequest setUsedState(String usedState) {
        this.usedState = usedState;
        return this;
    }
}
