/*
 * Here "data" is one StoreSettingData object rather than an array, so a JSON array under that key
 * makes Gson fail to parse.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreSettingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoreSettingsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private StoreSettingData data;

    public StoreSettingData getData() {
        return data;
    }
}
