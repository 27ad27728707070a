/*
 * Carries the type, designer name, user name and chat room id of a push message payload in public
 * fields read directly, and toString writes them back out as JSON.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * GCM 自定義資料
 */
public class GcmCustomDataV2 {
    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("designer_name")
    public String designerName;

    @Expose
    @SerializedName("user_name")
    public String userName;

    @Expose
    @SerializedName("chatroom_id")
    public String chatroomId;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
