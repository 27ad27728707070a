/*
 * Response whose "data" object is read as one Friend through getFriend.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Friend;

import com.google.gson.annotations.SerializedName;

public class GetSingleFriendResponse extends BaseResponse {

    @SerializedName("data")
    private Friend friend;

    public Friend getFriend() {
        return friend;
    }
}
