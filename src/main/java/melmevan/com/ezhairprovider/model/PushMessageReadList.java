/*
 * Records whether one designer has read one push message, with the store, timestamps and designer
 * name as Gson reads them from snake_case keys. The accessors read or write single fields. is_read
 * has two equivalent getters, is_read() and isIs_read(), which return the same field.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class PushMessageReadList {

    @SerializedName("id")
    private int id;
    /**
     * Unlike the other ids, the message id is kept as a String, so comparisons need equals rather
     * than ==.
     */
    @SerializedName("designer_push_message_id")
    private String designer_push_message_id;
    @SerializedName("designer_id")
    private int designer_id;
    @SerializedName("designer_name")
    private String designer_name;
    @SerializedName("store_id")
    private int store_id;
    /**
     * Primitive boolean, so a missing is_read key reads as false.
     */
    @SerializedName("is_read")
    private boolean is_read;
    /**
     * Timestamps stay as raw text from the JSON.
     */
    @SerializedName("modified")
    private String modified;
    @SerializedName("created")
    private String created;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesigner_push_message_id() {
        return designer_push_message_id;
    }

    public void setDesigner_push_message_id(String designer_push_message_id) {
        this.designer_push_message_id = designer_push_message_id;
    }

    public int getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public boolean is_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean isIs_read() {
        return is_read;
    }
}
