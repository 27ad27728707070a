/*
 * Builds the body for adding a contact. Each chained method sets one field and returns this, and
 * Gson writes the fields under their annotated keys, plus any fields inherited from BaseResponse.
 * Every value is held as a String; unset ones stay null and Gson's defaults drop them.
 */
package melmevan.com.ezhairprovider.request;

import melmevan.com.ezhairprovider.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AddFriendRequest extends BaseResponse {
    @SerializedName("alias_name")
    private String alias_name;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("designer_id")
    private String designer_id;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("store_id")
    private String store_id;
    @SerializedName("user_gender")
    private String user_gender;

    public AddFriendRequest alias_name(String alias_name) {
        this.alias_name = alias_name;
        return this;
    }

    public AddFriendRequest birthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    /**
     * Takes an int and stores its decimal text, so designer_id(42) sends "42".
     */
    public AddFriendRequest designer_id(int designerId) {
        this.designer_id = String.valueOf(designerId);
        return this;
    }

    public AddFriendRequest mobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public AddFriendRequest storeId(String storeId) {
        this.store_id = storeId;
        return this;
    }

    /**
     * Encodes the flag as text: true gives "1" and false gives "0". If the method is never called,
     * user_gender stays null.
     */
    public AddFriendRequest user_gender(boolean male) {
        if (male) {
            user_gender = "1";
        } else {
            user_gender = "0";
        }
        return this;
    }
}
