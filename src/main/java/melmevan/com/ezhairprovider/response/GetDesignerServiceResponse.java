/*
 * Response mapping the "data" array to the designer's services, with the success flag inherited
 * from BaseResponse.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerService;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetDesignerServiceResponse extends BaseResponse {

    @SerializedName("data")
    private List<DesignerService> data;

    public List<DesignerService> getData() {
        return data;
    }
}
