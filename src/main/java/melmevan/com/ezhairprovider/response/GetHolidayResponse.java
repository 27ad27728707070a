package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Holiday;

import java.util.List;

import x2.c_2;

public class GetHolidayResponse extends BaseResponse {

    @c_2("data")
    private List<Holiday> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<Holiday> getData() {
        return data;
    }
}
