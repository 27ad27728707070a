/*
 * A comment post built in one step by the constructor; there are no setters, so all five values
 * are fixed at creation.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostUserCommentRequest {
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("reply_id")
    private int replyId;
    @SerializedName("owner_id")
    private int ownerId;
    @SerializedName("owner_type")
    private String ownerType;
    private String content;

    public PostUserCommentRequest(int designerId, int replyId, int ownerId, String ownerType, String content) {
        this.designerId = designerId;
        this.replyId = replyId;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.content = content;
    }
}
