package melmevan.com.ezhairprovider.request;

import x2.JsonField;

public class PostLikeCollectionRequest {

    @JsonField("designer_collection_id")
    private int designerCollectionId;

    @JsonField("designer_id")
    private int designerId;

    /**
     * Argument order is designerId then collection id, the reverse of the field declarations.
     */
    public PostLikeCollectionRequest(int designerId, int designerCollectionId) {
        this.designerId = designerId;
        this.designerCollectionId = designerCollectionId;
    }

}
