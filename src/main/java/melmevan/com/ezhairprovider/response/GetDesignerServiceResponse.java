package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerService;

import java.util.List;

import x2.c_2;

public class GetDesignerServiceResponse extends BaseResponse {

    @c_2("data")
    private List<DesignerService> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerService> getData() {
        return data;
    }
}
