/*
 * Reads the "data" array into a list of User's nested UserHairImage type, and setData lets callers
 * replace that list after parsing.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.User;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetUserImageFileResponse extends BaseResponse {
    @SerializedName("data")
    private List<User.UserHairImage> data;

    public List<User.UserHairImage> getData() {
        return data;
    }

    public void setData(List<User.UserHairImage> data) {
        this.data = data;
    }
}
