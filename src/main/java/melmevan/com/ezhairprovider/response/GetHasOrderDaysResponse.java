package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCalendar;

import java.util.ArrayList;

import x2.c_2;

public class  GetHasOrderDaysResponse extends BaseResponse {

    @c_2("data")
    public ArrayList<DesignerCalendar> datas;

    /**
     * Public field that also has a getter; it is null unless filled in.
     */
    public ArrayList<DesignerCalendar> getDatas() {
        return datas;
    }
}
