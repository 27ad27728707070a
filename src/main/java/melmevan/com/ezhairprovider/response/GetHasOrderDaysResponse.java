/*
 * Response reading the "data" array into DesignerCalendar entries. The list is public and is also
 * returned by getDatas.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCalendar;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class  GetHasOrderDaysResponse extends BaseResponse {

    @SerializedName("data")
    public ArrayList<DesignerCalendar> datas;

    public ArrayList<DesignerCalendar> getDatas() {
        return datas;
    }
}
