/*
 * Maps the "data" array to a list of StoreCustomerTicket, and the list is null if the reply omits
 * the key.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreCustomerTicket;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetStoreCustomerTicketResponse extends BaseResponse {
    @SerializedName("data")
    private List<StoreCustomerTicket> data;

    public List<StoreCustomerTicket> getData() {
        return data;
    }
}
