package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class PutStoreServiceItemRequest {

    @c_2("elapsed_time")
    private int elapsedTime;

    /**
     * The field is named id, but its tag is "service_id". The id() setter fills "service_id".
     */
    @c_2("service_id")
    private int id;

    @c_2("price")
    private int price;

    /**
     * serviceTypeId is a String here, while the RegisterAccountRequest field of the same name is
     * an int.
     */
    @c_2("service_type_id")
    private String serviceTypeId;

    @c_2("store_id")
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
