package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCollection;

import x2.c_2;

public class GetSingleCollectionResponse extends BaseResponse {

    @c_2("data")
    private DesignerCollection data;

    /**
     * Annotated as data; it holds a single DesignerCollection, not a list.
     */
    public DesignerCollection getData() {
        return data;
    }
}
