/*
 * Response whose "data" object is read as a single Designer through getDesigner.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Designer;

import com.google.gson.annotations.SerializedName;

public class GetDesignerResponse extends BaseResponse {

    @SerializedName("data")
    private Designer designer;

    public Designer getDesigner() {
        return designer;
    }
}
