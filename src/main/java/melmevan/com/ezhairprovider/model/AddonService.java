/*
 * Holds one add-on service entry that Gson reads from or writes to JSON, with each field bound to
 * the snake_case key named in its @SerializedName. The getters and setters only read and replace
 * fields.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddonService {

    @Expose
    @SerializedName("addon_service_item_name")
    private String addonServiceItemName;
    /**
     * The numeric fields are boxed Integers, so a key missing from the JSON leaves null rather
     * than 0, and unboxing such a getter result into an int throws NullPointerException.
     */
    @Expose
    @SerializedName("addon_service_item_template_id")
    private Integer addonServiceItemTemplateId;
    @Expose
    @SerializedName("designer_booking_id")
    private Integer designerBookingId;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("store_id")
    private Integer storeId;
    @Expose
    @SerializedName("user_id")
    private Integer userId;

    public String getAddonServiceItemName() {
        return addonServiceItemName;
    }

    public void setAddonServiceItemName(String addonServiceItemName) {
        this.addonServiceItemName = addonServiceItemName;
    }

    public Integer getAddonServiceItemTemplateId() {
        return addonServiceItemTemplateId;
    }

    public void setAddonServiceItemTemplateId(Integer addonServiceItemTemplateId) {
        this.addonServiceItemTemplateId = addonServiceItemTemplateId;
    }

    public Integer getDesignerBookingId() {
        return designerBookingId;
    }

    public void setDesignerBookingId(Integer designerBookingId) {
        this.designerBookingId = designerBookingId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
