/*
 * Response that receives a "data" array of friends but exposes only the first one.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Friend;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetOneFriendResponse extends BaseResponse {

    @SerializedName("data")
    private List<Friend> data;

    public Friend getData() {
        // A missing or empty array gives null; otherwise, with three entries for example, the one
        // at index 0 is returned.
        if (data != null && data.size() > 0) {
            return data.get(0);
        }

        return null;
    }
}
