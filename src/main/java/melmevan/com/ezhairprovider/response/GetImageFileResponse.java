package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerImageFile;

import java.util.List;

import x2.c_2;

public class GetImageFileResponse extends BaseResponse {

    @c_2("data")
    private List<DesignerImageFile> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerImageFile> getData() {
        return data;
    }
}
