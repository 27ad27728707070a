/*
 * Response mapping the "data" array to the friend list returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Friend;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetFriendsResponse extends BaseResponse {

    @SerializedName("data")
    private List<Friend> data;

    public List<Friend> getData() {
        return data;
    }
}
