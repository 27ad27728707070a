/*
 * Maps one keyword entry tied to a store from JSON through Gson: an id, the owning store id, a
 * section label and the text itself under the key "string". Wrapper types leave absent values
 * null, and toString returns the object as JSON.
 */
package melmevan.com.ezhairprovider.model;

import java.io.Serializable;

import com.google.gson.Gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreKeywordData implements Serializable{
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("section")
    private String section;
    @Expose
    @SerializedName("string")
    private String string;
    /**
     * created and modified are typed as Object, so Gson keeps the JSON type as it arrives: a
     * String for text, a Double for a number, a map for an object. They are not parsed into dates.
     */
    @Expose
    @SerializedName("created")
    private Object created;
    @Expose
    @SerializedName("modified")
    private Object modified;

    public Object getCreated() {
        return created;
    }

    public Integer getId() {
        return id;
    }

    public Object getModified() {
        return modified;
    }

    public String getSection() {
        return section;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public String getString() {
        return string;
    }

    public void setCreated(Object created) {
        this.created = created;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModified(Object modified) {
        this.modified = modified;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String toString(){
        return new Gson().toJson(this);
    }
}
