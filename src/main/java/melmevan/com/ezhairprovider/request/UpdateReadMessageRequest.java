package melmevan.com.ezhairprovider.request;

import x2.c_2;

/**
 * Unlike the other requests, these setters return void, so they cannot be chained.
 */
public class UpdateReadMessageRequest {

    @c_2("designer_id")
    private int designerId;

    @c_2("type")
    private String type;

    public int getDesignerId() {
        return designerId;
    }

    public String getType() {
        return type;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
