/*
 * Gson reads the answer's data array into Designer objects; getDesigners returns that list, or
 * null when data is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Designer;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetStoreDesignerResponse extends BaseResponse {

    @SerializedName("data")
    private List<Designer> data;

    public List<Designer> getDesigners() {
        return data;
    }
}
