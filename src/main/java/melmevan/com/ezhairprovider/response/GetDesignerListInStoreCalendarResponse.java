package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerInStoreCalendarData;

import java.util.List;

import x2.c_2;

public class GetDesignerListInStoreCalendarResponse extends BaseResponse {

    @c_2("data")
    private List<DesignerInStoreCalendarData> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerInStoreCalendarData> getData() {
        return data;
    }

}
