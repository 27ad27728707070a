package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class PostCollectionPositionRequest {
    @c_2("designer_id")
    private int designerId;
    /**
     * id is a String with no annotation, while designerId is an int that has one.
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
