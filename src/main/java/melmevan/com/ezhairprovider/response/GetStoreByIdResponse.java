/*
 * Response whose "data" object is read as a single Store through getStore.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Store;

import com.google.gson.annotations.SerializedName;

public class GetStoreByIdResponse extends BaseResponse {

    @SerializedName("data")
    private Store store;

    public Store getStore() {
        return store;
    }
}
