/*
 * Gson reads the answer's data array into ServiceArea objects; getData returns that list as built,
 * or null when the key is absent.
 */
package melmevan.com.ezhairprovider.response.nail;

import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.response.BaseResponse;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetDesignerServiceAreasResponse extends BaseResponse {

    @SerializedName("data")
    private List<ServiceArea> data;

    public List<ServiceArea> getData() {
        return data;
    }
}
