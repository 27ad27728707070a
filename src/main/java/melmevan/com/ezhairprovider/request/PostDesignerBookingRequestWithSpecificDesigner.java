/*
 * Adds a "specify_designer" int. specifyDesigner returns this subclass, so it must come before
 * inherited methods in a chain, since those return PostDesignerBookingRequest.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostDesignerBookingRequestWithSpecificDesigner extends PostDesignerBookingRequest{

    @SerializedName("specify_designer")
    private int specifyDesigner;

    public PostDesignerBookingRequestWithSpecificDesigner specifyDesigner(int designerId) {
        this.specifyDesigner = designerId;
        return this;
    }
}
