/*
 * Maps the "data" array to serviceList, a list of Service, which is null when the key is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Service;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ServiceResponse extends BaseResponse {

    @SerializedName("data")
    private List<Service> serviceList;

    public List<Service> getServiceList() {
        return serviceList;
    }
}
