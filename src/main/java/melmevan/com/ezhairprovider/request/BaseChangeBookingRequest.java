/*
 * Holds the fields shared by booking-change requests: the logged-in designer id and a modifier
 * name, both set through chained methods.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class BaseChangeBookingRequest {
    @SerializedName("login_designer_id")
    private int loginDesignerId;
    @SerializedName("modified_name")
    private String modifiedName;

    /**
     * Returns the base type, so a chain must call subclass methods before these two or it loses
     * access to them.
     */
    public BaseChangeBookingRequest loginDesignerId(int loginDesignerId) {
        this.loginDesignerId = loginDesignerId;
        return this;
    }

    public BaseChangeBookingRequest modifiedName(String modifiedName) {
        this.modifiedName = modifiedName;
        return this;
    }
}
