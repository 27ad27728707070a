package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * 回复留言 designer_collection_id reply_id owner_type owner_id content
 */

public class PostCollectionCommentRequest {
    @c_2("designer_collection_id")
    private int designerCollectionId;
    @c_2("reply_id")
    private int replyId;
    @c_2("owner_type")
    private String ownerType;
    @c_2("owner_id")
    private int ownerId;
    /**
     * content carries no annotation, unlike the other fields.
     */
    private String content;

    /**
     * This is the only place the fields are assigned. Nothing in this class changes them
     * afterwards.
     */
    public PostCollectionCommentRequest(int designerCollectionId, int replyId, String ownerType, int ownerId, String content) {
        this.designerCollectionId = designerCollectionId;
        this.replyId = replyId;
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.content = content;
    }
}
