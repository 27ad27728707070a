/*
 * Response mapping the "data" array to the push messages returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.PushMessage;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetPushMessageResponse extends BaseResponse {

    @SerializedName("data")
    private List<PushMessage> data;

    public List<PushMessage> getData() {
        return data;
    }
}
