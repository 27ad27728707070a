/*
 * A store service item template whose public fields are assigned directly; there are no setters.
 * toString returns the Gson JSON of the object under the @SerializedName keys, so a logged
 * instance shows the exact payload.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PostStoreServiceItemTemplateRequest {

    @SerializedName("store_id")
    public int storeId;

    @SerializedName("item_name")
    public String itemName;

    @SerializedName("service_id")
    public int serviceId;

    @SerializedName("service_type_id")
    public int serviceTypeId;

    /**
     * The prices and elapsedTime are ints, so fractional values cannot be carried.
     */
    @SerializedName("price")
    public int price;

    @SerializedName("mini_price")
    public int miniPrice;

    @SerializedName("employee_price")
    public int employeePrice;

    @SerializedName("elapsed_time")
    public int elapsedTime;

    /**
     * isActive and storeCvmsActive are int flags, not booleans, so they serialize as numbers.
     */
    @SerializedName("is_active")
    public int isActive;

    @SerializedName("store_cvms_active")
    public int storeCvmsActive;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
