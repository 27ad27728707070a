/*
 * Represents a named service with its item templates from JSON, and implements IService by
 * exposing its name and a checked flag.
 */
package melmevan.com.ezhairprovider.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Service implements IService{

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Null when the JSON has no store_service_item_templates key; the getter returns this same
     * list object, not a copy.
     */
    @SerializedName("store_service_item_templates")
    private List<StoreServiceItemTemplate> storeServiceItemTemplates;
    private boolean isCheck;

    public List<StoreServiceItemTemplate> getStoreServiceItemTemplates() {
        return storeServiceItemTemplates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void setIsCheck(boolean check) {
        isCheck = check;
    }
}
