/*
 * Holds a designer id and a message type for a read-status update. Unlike the other request
 * classes, it uses plain getters and void setters, so calls cannot be chained.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class UpdateReadMessageRequest {

    @SerializedName("designer_id")
    private int designerId;

    @SerializedName("type")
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
