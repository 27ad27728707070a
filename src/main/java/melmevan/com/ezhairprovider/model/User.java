/*
 * Maps a user's JSON record onto Member plus a list of image files. Gson's SerializedName keys
 * match the snake_case JSON. Gson fills userImageFilesList from user_image_files and builds each
 * element as a UserImageFile. The two inner classes are plain holders whose fields come straight
 * from the named keys. Nothing here checks or transforms values, and the accessors only read and
 * write fields.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class User extends Member {
    /**
     * The field has no initializer, so it stays null when the JSON lacks user_image_files, and
     * callers must check for null before iterating.
     */
    @SerializedName("user_image_files")
    private List<UserImageFile> userImageFilesList;

    public List<UserImageFile> getUserImageFilesList() {
        return userImageFilesList;
    }

    public void setUserImageFilesList(List<UserImageFile> userImageFilesList) {
        this.userImageFilesList = userImageFilesList;
    }

    /**
     * Holds an image path with foreignId, tableClass and type, each read as-is from the key in its
     * annotation; type stays the raw integer the JSON carries.
     */
    public class UserHairImage {
        @SerializedName("foreign_id")
        private int foreignId;
        @SerializedName("id")
        private int id;
        @SerializedName("path")
        private String path;
        @SerializedName("table_class")
        private String tableClass;
        @SerializedName("type")
        private int type;

        public int getForeignId() {
            return foreignId;
        }

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public String getTableClass() {
            return tableClass;
        }

        public int getType() {
            return type;
        }

        public void setForeignId(int foreignId) {
            this.foreignId = foreignId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTableClass(String tableClass) {
            this.tableClass = tableClass;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One element of user_image_files: the full path, a separate thumbPath, and width and height
     * as integers.
     */
    public class UserImageFile {
        @SerializedName("height")
        private int height;
        @SerializedName("id")
        private int id;
        @SerializedName("path")
        private String path;
        @SerializedName("thumb_path")
        private String thumbPath;
        @SerializedName("width")
        private int width;

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
