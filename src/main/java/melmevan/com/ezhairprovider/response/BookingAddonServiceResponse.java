/*
 * Response whose JSON "data" array Gson maps to a list of add-on services. getData returns null
 * when the key is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.AddonService;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class BookingAddonServiceResponse extends BaseResponse {

    @SerializedName("data")
    private List<AddonService> data;

    public List<AddonService> getData() {
        return data;
    }

}
