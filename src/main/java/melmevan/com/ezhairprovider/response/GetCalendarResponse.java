package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCalendar;

import java.util.List;

import x2.c_2;

public class GetCalendarResponse extends BaseResponse {

    @c_2("data")
    private List<DesignerCalendar> data;

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerCalendar> getData() {
        return data;
    }
}
