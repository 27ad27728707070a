package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.AppInfo;

import x2.c_2;

public class GetAppInfoResponse extends BaseResponse {
    @c_2("data")
    private AppInfo appInfo;

    /**
     * Annotated as data, but it holds a single AppInfo rather than a list.
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }
}
