package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * These methods return BaseChangeBookingRequest, so when chaining on a subclass, call the
 * subclass's own methods first.
 */
public class BaseChangeBookingRequest {
    @c_2("login_designer_id")
    private int loginDesignerId;
    @c_2("modified_name")
    private String modifiedName;

    public BaseChangeBookingRequest loginDesignerId(int loginDesignerId) {
        this.loginDesignerId = loginDesignerId;
        return this;
    }

    public BaseChangeBookingRequest modifiedName(String modifiedName) {
        this.modifiedName = modifiedName;
        return this;
    }
}
