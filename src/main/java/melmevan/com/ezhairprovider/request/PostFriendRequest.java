/*
 * Collects friend details for a post. Each setter stores one value and returns this for chaining,
 * and Gson writes the values under the snake_case keys.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostFriendRequest {

    /**
     * Fields are package-private, and user_id and designer_id are Strings here, so they go out as
     * JSON strings.
     */
    @SerializedName("user_id")
    String userId;
    @SerializedName("user_gender")
    int userGender;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("is_member")
    int isMember;
    @SerializedName("designer_id")
    String designerId;
    @SerializedName("alias_name")
    String aliasName;
    @SerializedName("comment")
    String comment;

    public PostFriendRequest setUserId(String userId){
        this.userId = userId;
        return this;
    }

    /**
     * Maps true to 1 and false to 0. Left uncalled, the field stays 0, the same as false.
     */
    public PostFriendRequest setUserGender(boolean isMale){
        if(isMale){
            this.userGender = 1;
        }else {
            this.userGender = 0;
        }
        return this;
    }

    public PostFriendRequest setMobile(String mobile){
        this.mobile = mobile;
        return this;
    }

    public PostFriendRequest setIsMember(int isMember){
        this.isMember = isMember;
        return this;
    }

    public PostFriendRequest setDesignerId(String designerId) {
        this.designerId = designerId;
        return this;
    }

    public PostFriendRequest setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public PostFriendRequest setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
