/*
 * Response carrying the list of popular designers in "data", plus an integer "cvms_active" that is
 * public and also exposed through its getter.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerPopular;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DesignerPopularResponse extends BaseResponse {

    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName("cvms_active")
    public int cvms_active;

    @SerializedName("data")
    private List<DesignerPopular> data;

    public DesignerPopularResponse() {
    }

    public int getCvms_active() {
        return cvms_active;
    }

    public List<DesignerPopular> getData() {
        return data;
    }

}
