/*
 * Maps the "data" array to a list of StoreCustomerTicketPurchaseOrders, which is null when the key
 * is absent.
 */
package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StoreCustomerTicketPurchaseOrdersResponse extends BaseResponse {
    @SerializedName("data")
    private List<StoreCustomerTicketPurchaseOrders> data;

    public List<StoreCustomerTicketPurchaseOrders> getData() {
        return data;
    }
}
