/*
 * Response mapping the "data" array to the designer's collections, which getData returns
 * unchanged.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCollection;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetDesignerCollectionResponse extends BaseResponse {

    @SerializedName("data")
    private List<DesignerCollection> data;

    public List<DesignerCollection> getData() {
        return data;
    }
}
