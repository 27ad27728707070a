package melmevan.com.ezhairprovider.model;

import x2.c_2;

/**
 * Only getters are exposed. created and modified stay as raw strings and are never parsed into
 * dates here.
 */
public class DesignerPopular {
    private int id;
    @c_2("designer_id")
    private int designerId;
    @c_2("user_id")
    private int userId;
    @c_2("modified")
    private String modified;
    @c_2("created")
    private String created;
    @c_2("user")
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
