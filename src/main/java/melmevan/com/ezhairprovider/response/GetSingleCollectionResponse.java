/*
 * Response whose "data" object is read as one DesignerCollection, which is null when the key is
 * absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCollection;

import com.google.gson.annotations.SerializedName;

public class GetSingleCollectionResponse extends BaseResponse {

    @SerializedName("data")
    private DesignerCollection data;

    public DesignerCollection getData() {
        return data;
    }
}
