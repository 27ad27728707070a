package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreSettingData;

import x2.Expose;
import x2.SerializedName;

/**
 * Carries a single StoreSettingData object under "data", not a list.
 */
public class GetStoreSettingsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private StoreSettingData data;

    public StoreSettingData getData() {
        return data;
    }
}
