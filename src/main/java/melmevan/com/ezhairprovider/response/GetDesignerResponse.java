package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Designer;

import x2.c_2;

public class GetDesignerResponse extends BaseResponse {

    @c_2("data")
    private Designer designer;

    /**
     * Annotated as data; it holds a single Designer, not a list.
     */
    public Designer getDesigner() {
        return designer;
    }
}
