package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCollection;

import java.util.List;

import x2.c_2;

public class GetDesignerCollectionResponse extends BaseResponse {

    @c_2("data")
    private List<DesignerCollection> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerCollection> getData() {
        return data;
    }
}
