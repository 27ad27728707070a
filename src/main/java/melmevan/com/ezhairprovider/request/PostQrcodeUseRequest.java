/*
 * Names an add-on service purchase order, a store and a user, all as Strings. The fluent setters
 * return this, so they can be chained in any order.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PostQrcodeUseRequest {

    /**
     * Short Java name, long wire key "addon_service_purchase_order_id".
     */
    @SerializedName("addon_service_purchase_order_id")
    private String addonServicePoId;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("user_id")
    private String userId;

    public PostQrcodeUseRequest setAddonServicePoId(String addonServicePoId) {
        this.addonServicePoId = addonServicePoId;
        return this;
    }

    public PostQrcodeUseRequest setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public PostQrcodeUseRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
