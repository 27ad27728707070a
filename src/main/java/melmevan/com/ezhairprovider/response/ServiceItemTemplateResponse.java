/*
 * Maps the "data" array to a list of StoreServiceItemTemplate, returned by
 * getServiceItemTemplateList and null when the key is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreServiceItemTemplate;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ServiceItemTemplateResponse extends BaseResponse {

    @SerializedName("data")
    private List<StoreServiceItemTemplate> serviceItemTemplateList;

    public List<StoreServiceItemTemplate> getServiceItemTemplateList() {
        return serviceItemTemplateList;
    }
}
