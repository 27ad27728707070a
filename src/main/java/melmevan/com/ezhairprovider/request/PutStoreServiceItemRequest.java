/*
 * Describes a store service item change through fluent setters that each store one value and
 * return this for chaining.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class PutStoreServiceItemRequest {

    @SerializedName("elapsed_time")
    private int elapsedTime;

    /**
     * The field is called id in Java but is sent under service_id, so id(...) is what fills
     * service_id.
     */
    @SerializedName("service_id")
    private int id;

    @SerializedName("price")
    private int price;

    /**
     * The service type id is a String while the store id is an int, so they serialize as a JSON
     * string and a number respectively.
     */
    @SerializedName("service_type_id")
    private String serviceTypeId;

    @SerializedName("store_id")
    private int storeId;

    public PutStoreServiceItemRequest elapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public PutStoreServiceItemRequest id(int id) {
        this.id = id;
        return this;
    }

    public PutStoreServiceItemRequest price(int price) {
        this.price = price;
        return this;
    }

    public PutStoreServiceItemRequest serviceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
        return this;
    }

    public PutStoreServiceItemRequest storeId(int storeId) {
        this.storeId = storeId;
        return this;
    }
}
