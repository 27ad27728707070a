/*
 * Response mapping the "data" array to the list of chats returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Chat;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetChatListResponse extends BaseResponse {

    @SerializedName("data")
    private List<Chat> data;

    public List<Chat> getData() {
        return data;
    }
}
