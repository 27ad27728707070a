/*
 * Response mapping the "data" array to PushMessageReadList entries, which getData returns
 * unchanged.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.PushMessageReadList;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetPushMessageReadListResponse extends BaseResponse {

    @SerializedName("data")
    private List<PushMessageReadList> data;

    public List<PushMessageReadList> getData() {
        return data;
    }
}
