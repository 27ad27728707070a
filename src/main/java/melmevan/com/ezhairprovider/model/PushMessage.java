/*
 * Gson fills one pushed message's id, title, content, creation text and read flag from the
 * matching JSON keys; the getters hand them out unchanged.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/** A message pushed to the designer (system, store or user). */
public class PushMessage {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("created")
    private String created;
    @SerializedName("is_read")
    private boolean is_read;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    /**
     * A message whose JSON lacks is_read reads as false, since Gson leaves the field at its
     * default.
     */
    public boolean is_read() {
        return is_read;
    }
}
