/*
 * Carries a comment posted on a designer collection. The constructor sets all five values, and no
 * method here changes them afterwards.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

/**
 * 回复留言 designer_collection_id reply_id owner_type owner_id content
 */

public class PostCollectionCommentRequest {
    @SerializedName("designer_collection_id")
    private int designerCollectionId;
    @SerializedName("reply_id")
    private int replyId;
    @SerializedName("owner_type")
    private String ownerType;
    @SerializedName("owner_id")
    private int ownerId;
    /**
     * Has no annotation, so Gson writes it under its field name, content.
     */
    private String content;

    public PostCollectionCommentRequest(int designerCollectionId, int replyId, String ownerType, int ownerId, String content) {
        this.designerCollectionId = designerCollectionId;
        this.replyId = replyId;
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.content = content;
    }
}
