package melmevan.com.ezhairprovider.request;

import w2.JsonSerializer;

import x2.JsonField;

/**
 * All fields are public ints or a String with no setters. Any int left unset stays 0.
 */
public class PostStoreServiceItemTemplateRequest {

    @JsonField("store_id")
    public int storeId;

    @JsonField("item_name")
    public String itemName;

    @JsonField("service_id")
    public int serviceId;

    @JsonField("service_type_id")
    public int serviceTypeId;

    @JsonField("price")
    public int price;

    @JsonField("mini_price")
    public int miniPrice;

    @JsonField("employee_price")
    public int employeePrice;

    @JsonField("elapsed_time")
    public int elapsedTime;

    @JsonField("is_active")
    public int isActive;

    @JsonField("store_cvms_active")
    public int storeCvmsActive;

    /**
     * Returns the JSON form of this object, so logging the request prints the full payload.
     */
    @Override
    public String toString() {
        return new JsonSerializer().serialize(this);
    }
}
