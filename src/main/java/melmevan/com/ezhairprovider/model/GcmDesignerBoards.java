/*
 * Holds a designer id, an id and a type read from JSON, each exposed through a getter, with no
 * setters.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class GcmDesignerBoards {

    @SerializedName("designer_id")
    private int designerId;
    private int id;
    private int type;

    public int getDesignerId() {
        return designerId;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

}
