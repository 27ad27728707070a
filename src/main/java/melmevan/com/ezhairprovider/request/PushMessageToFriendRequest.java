package melmevan.com.ezhairprovider.request;

import w2.JsonSerializer;

import x2.Optional;
import x2.JsonField;

public class PushMessageToFriendRequest {

    /**
     * userIds is one String, so several recipients must already be joined by the caller.
     */
    @Optional
    @JsonField("user_ids")
    private String userIds;

    @Optional
    @JsonField("content")
    private String content;

    public PushMessageToFriendRequest(String userIds, String content) {
        this.userIds = userIds;
        this.content = content;
    }

    /**
     * Returns the JSON form, so logging shows the recipient ids and message text.
     */
    @Override
    public String toString() {
        return new JsonSerializer().serialize(this);
    }
}
