/*
 * Reads the "data" array into a list of StoreKeywordData, with the base fields coming from
 * BaseResponse.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreKeywordData;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetStoreKeywordsResponse extends BaseResponse {
    @SerializedName("data")
    private List<StoreKeywordData> data;

    public List<StoreKeywordData> getData() {
        return data;
    }
}
