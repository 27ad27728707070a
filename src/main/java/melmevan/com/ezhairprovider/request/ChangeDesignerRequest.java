package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class ChangeDesignerRequest extends BaseChangeBookingRequest {
    @c_2("designer_id")
    private int designerId;

    /**
     * Call this before loginDesignerId or modifiedName, which return the base type.
     */
    public ChangeDesignerRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }
}
