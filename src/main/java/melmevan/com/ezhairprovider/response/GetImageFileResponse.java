/*
 * Response mapping the "data" array to the designer image-file entries returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerImageFile;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetImageFileResponse extends BaseResponse {

    @SerializedName("data")
    private List<DesignerImageFile> data;

    public List<DesignerImageFile> getData() {
        return data;
    }
}
