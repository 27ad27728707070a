/*
 * Gson-mapped comment with its author as a nested UserInfo, the designer it concerns as
 * DesignerInfo, a rating, an optional reply id, Facebook post references and designer image paths.
 * Fields without @SerializedName map from JSON keys that equal their Java names. The nested types
 * are inner classes holding only ids, names and ImageFiles lists. toString turns the whole tree
 * back into JSON.
 */
package melmevan.com.ezhairprovider.model;

import java.util.Date;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class Comment {

    private int id;
    @SerializedName("owner_id")
    private int ownerId;
    @SerializedName("foreign_id")
    private int foreignId;
    @SerializedName("owner_type")
    private String ownerType;
    @SerializedName("to_designer_rating")
    private int to_designer_rating;
    private String content;
    /**
     * Stored as Date, so the date text in the JSON must match the date format of the Gson instance
     * that parses it.
     */
    private Date created;
    private Date modified;
    private UserInfo user;
    private DesignerInfo designer;
    /**
     * A primitive int, so a missing reply_id reads back as 0.
     */
    @SerializedName("reply_id")
    private int replyId;
    @SerializedName("fb_post_url")
    private String fb_post_url;
    @SerializedName("fb_article_id")
    private String fb_article_id;
    @SerializedName("designer_image_files")
    private List<ImageFiles> designer_image_files;

    public int getTo_designer_rating() {
        return to_designer_rating;
    }

    public int getId() {
        return id;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getForeignId() {
        return foreignId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }

    public Date getModified() {
        return modified;
    }

    public UserInfo getUser() {
        return user;
    }

    public DesignerInfo getDesigner() {
        return designer;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getFb_post_url() {
        return fb_post_url;
    }

    public String getFb_article_id() {
        return fb_article_id;
    }

    public List<ImageFiles> getDesigner_image_files() {
        return designer_image_files;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and emits the @SerializedName keys, e.g. ownerId as
        // owner_id; under Gson defaults, null fields are left out.
        Gson gson = new Gson();
        return gson.toJson(Comment.this);
    }

    public class UserInfo {

        private int id;
        private String name;
        @SerializedName("fb_token")
        private String fbToken;
        @SerializedName("user_image_files")
        private List<ImageFiles> userImageFiles;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFbToken() {
            return fbToken;
        }

        public List<ImageFiles> getUserImageFiles() {
            return userImageFiles;
        }
    }

    public class DesignerInfo {

        private int id;
        private String name;
        @SerializedName("designer_image_files")
        private List<ImageFiles> designerImageFiles;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ImageFiles> getDesignerImageFiles() {
            return designerImageFiles;
        }
    }

    /**
     * Element type shared by the image lists in Comment, UserInfo and DesignerInfo; only the path
     * is kept.
     */
    public class ImageFiles {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
