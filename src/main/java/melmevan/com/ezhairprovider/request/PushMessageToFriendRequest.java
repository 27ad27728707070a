/*
 * Holds recipient ids and message content. toString serializes with a plain new Gson(), which
 * ignores @Expose, so the fields appear whenever they are non-null.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushMessageToFriendRequest {

    @Expose
    @SerializedName("user_ids")
    private String userIds;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * userIds is a single String, so several recipients must already be joined into it by the
     * caller.
     */
    public PushMessageToFriendRequest(String userIds, String content) {
        this.userIds = userIds;
        this.content = content;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
