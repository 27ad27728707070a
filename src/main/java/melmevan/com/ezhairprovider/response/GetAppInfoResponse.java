/*
 * Response whose single "data" object Gson maps to AppInfo, read through getAppInfo.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.AppInfo;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoResponse extends BaseResponse {
    @SerializedName("data")
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
