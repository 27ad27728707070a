package melmevan.com.ezhairprovider.response;

import x2.SerializedName;

/**
 * Not a BaseResponse; the primitive success reads false when never set.
 */
public class PushDoneMessagesResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;

    public boolean isSuccess(){
        return success;
    }
}
