package melmevan.com.ezhairprovider.request;

import x2.JsonField;

public class PostUserCommentRequest {
    @JsonField("designer_id")
    private int designerId;
    @JsonField("reply_id")
    private int replyId;
    @JsonField("owner_id")
    private int ownerId;
    @JsonField("owner_type")
    private String ownerType;
    private String content;

    /**
     * Argument order must match designerId, replyId, ownerId, ownerType, content.
     */
    public PostUserCommentRequest(int designerId, int replyId, int ownerId, String ownerType, String content) {
        this.designerId = designerId;
        this.replyId = replyId;
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.content = content;
    }
}
