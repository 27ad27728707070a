/*
 * Response mapping the "data" array to the designer's calendar entries, with the success flag
 * inherited from BaseResponse.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerCalendar;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetCalendarResponse extends BaseResponse {

    @SerializedName("data")
    private List<DesignerCalendar> data;

    public List<DesignerCalendar> getData() {
        return data;
    }
}
