package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.AddonService;

import java.util.List;

import x2.c_2;

public class BookingAddonServiceResponse extends BaseResponse {

    @c_2("data")
    private List<AddonService> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<AddonService> getData() {
        return data;
    }

}
