/*
 * Friend update fields, all boxed types or Strings. Anything not set stays null, and Gson's
 * default settings leave it out, so only the values the caller sets are sent. @Expose on every
 * field only matters to a Gson instance built to require it.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PutFriendRequest {

    @Expose
    @SerializedName("user_id")
    private Integer userId;

    @Expose
    @SerializedName("is_member")
    private Integer isMember;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * Takes an Integer code directly, unlike PostFriendRequest, which converts a boolean; the
     * caller supplies the value.
     */
    @Expose
    @SerializedName("user_gender")
    private Integer userGender;

    @Expose
    @SerializedName("designer_id")
    private Integer designerId;

    @Expose
    @SerializedName("alias_name")
    private String aliasName;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * priority exists only in this update form, not in PostFriendRequest.
     */
    @Expose
    @SerializedName("priority")
    private Integer priority;

    public PutFriendRequest setUserId(Integer userId){
        this.userId = userId;
        return this;
    }

    public PutFriendRequest setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public PutFriendRequest setUserGender(Integer userGender) {
        this.userGender = userGender;
        return this;
    }

    public PutFriendRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PutFriendRequest setIsMember(Integer isMember) {
        this.isMember = isMember;
        return this;
    }
    public PutFriendRequest setDesignerId(Integer designerId) {
        this.designerId = designerId;
        return this;
    }

    public PutFriendRequest setAliasName(String aliasName) {
        this.aliasName = aliasName;
        return this;
    }

    public PutFriendRequest setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
