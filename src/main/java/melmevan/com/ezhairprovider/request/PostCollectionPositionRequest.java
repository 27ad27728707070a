/*
 * Carries a designer_id and an id through chained methods that each return this.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostCollectionPositionRequest {
    @SerializedName("designer_id")
    private int designerId;
    /**
     * Unannotated, so Gson writes it under the key id; it is a String while designerId is an int.
     */
    private String id;

    public PostCollectionPositionRequest designerId(int designerId) {
        this.designerId = designerId;
        return this;
    }

    public PostCollectionPositionRequest id(String id) {
        this.id = id;
        return this;
    }
}
