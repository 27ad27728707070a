package melmevan.com.ezhairprovider.request;

import x2.JsonField;

/**
 * Adds specify_designer on top of the base booking fields.
 */
public class PostDesignerBookingRequestWithSpecificDesigner extends PostDesignerBookingRequest{

    @JsonField("specify_designer")
    private int specifyDesigner;

    /**
     * Inherited setters return the parent type. Call this one last in a chain to keep the subclass
     * type.
     */
    public PostDesignerBookingRequestWithSpecificDesigner specifyDesigner(int designerId) {
        this.specifyDesigner = designerId;
        return this;
    }
}
