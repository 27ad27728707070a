/*
 * Links a designer to a user, holding both ids, the nested User and the created and modified
 * strings as Gson reads them from JSON. It has only getters, so every value comes from parsing.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class DesignerPopular {
    private int id;
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("modified")
    private String modified;
    @SerializedName("created")
    private String created;
    @SerializedName("user")
    private User user;

    public String getCreated() {
        return created;
    }

    public int getDesignerId() {
        return designerId;
    }

    public int getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }


}
