/*
 * Carries an incoming event's data, filled by Gson from JSON, with getters only and no setters.
 * Values change only by parsing new JSON. userId and udnId are kept as strings, while
 * storeCustomerId and storeServiceItemTemplateId are ints that read 0 when their keys are absent.
 */
package melmevan.com.ezhairprovider.model;

import com.google.gson.annotations.SerializedName;

public class UdnEventData {

    @SerializedName("store_customer_id")
    private int storeCustomerId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("msg")
    private String message;
    @SerializedName("store_service_item_template_id")
    private int storeServiceItemTemplateId;

    @SerializedName("udn_name")
    private String udnName;
    @SerializedName("udn_id")
    private String udnId;

    public String getMessage() {
        return message;
    }

    public int getStoreCustomerId() {
        return storeCustomerId;
    }

    public int getStoreServiceItemTemplateId() {
        return storeServiceItemTemplateId;
    }

    public String getUdnId() {
        return udnId;
    }

    public String getUdnName() {
        return udnName;
    }

    public String getUserId() {
        return userId;
    }
}
