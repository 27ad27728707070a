/*
 * Maps the "data" array to a list of Store, which is null when the reply omits it.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetStoreResponse extends BaseResponse {
    @SerializedName("data")
    private List<Store> data;

    public List<Store> getData() {
        return data;
    }
}
