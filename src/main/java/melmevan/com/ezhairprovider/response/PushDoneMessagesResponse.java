/*
 * This reply stands apart from BaseResponse, with a public message and a success flag that reads
 * false when its key is missing.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PushDoneMessagesResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public boolean success;

    public boolean isSuccess(){
        return success;
    }
}
