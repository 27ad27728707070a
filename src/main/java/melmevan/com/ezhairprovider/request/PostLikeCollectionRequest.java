/*
 * Pairs a designer id with a collection id, both set only through the constructor. The constructor
 * takes designerId first, although the fields are declared the other way round.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostLikeCollectionRequest {

    @SerializedName("designer_collection_id")
    private int designerCollectionId;

    @SerializedName("designer_id")
    private int designerId;

    public PostLikeCollectionRequest(int designerId, int designerCollectionId) {
        this.designerId = designerId;
        this.designerCollectionId = designerCollectionId;
    }

}
