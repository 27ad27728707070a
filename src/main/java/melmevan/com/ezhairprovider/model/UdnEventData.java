package melmevan.com.ezhairprovider.model;

import x2.c_2;

/**
 * Getters only, with no setters. storeCustomerId and storeServiceItemTemplateId are ints that read
 * 0 until set.
 */
public class UdnEventData {

    @c_2("store_customer_id")
    private int storeCustomerId;
    /**
     * A String here, unlike the Integer userId in StoreCustomerTicket.StoreCustomer.
     */
    @c_2("user_id")
    private String userId;
    @c_2("msg")
    private String message;
    @c_2("store_service_item_template_id")
    private int storeServiceItemTemplateId;

    @c_2("udn_name")
    private String udnName;
    @c_2("udn_id")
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
