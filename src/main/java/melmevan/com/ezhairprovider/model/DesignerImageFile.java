/*
 * Describes one stored image, with its file name, extension, MIME type, pixel size, path and
 * thumbnail path, as Gson maps it from JSON. Designer keeps lists of these for store images and
 * profile images, and Designer.getPhoto returns the path of the first one. Every field has a
 * getter, and all but thumbPath have a setter.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

/**
 * DesignerImage model
 */

public class DesignerImageFile {

    @SerializedName("ext")
    private String ext;
    /**
     * Fields such as file_name and table_class keep the JSON spelling in the Java name, so their
     * accessors carry the underscore as well, as in getFile_name.
     */
    @SerializedName("file_name")
    private String file_name;
    @SerializedName("foreign_id")
    private int foreignId;
    @SerializedName("height")
    private int height;
    @SerializedName("id")
    private int id;
    @SerializedName("mime")
    private String mime;
    @SerializedName("name")
    private String name;
    @SerializedName("path")
    private String path;
    @SerializedName("table_class")
    private String table_class;
    @SerializedName("type")
    private int type;
    @SerializedName("width")
    private int width;
    /**
     * thumbPath has a getter but no setter, so only parsing fills it. getPath and getThumbPath
     * return separate values, and neither falls back to the other.
     */
    @SerializedName("thumb_path")
    private String thumbPath;

    public String getExt() {
        return ext;
    }

    public String getFile_name() {
        return file_name;
    }

    public int getForeignId() {
        return foreignId;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMime() {
        return mime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getTable_class() {
        return table_class;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setForeignId(int foreignId) {
        this.foreignId = foreignId;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTable_class(String table_class) {
        this.table_class = table_class;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }



}
