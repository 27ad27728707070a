/*
 * Response listing designer entries for a store calendar, mapped from the "data" array by Gson and
 * returned as-is by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.DesignerInStoreCalendarData;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetDesignerListInStoreCalendarResponse extends BaseResponse {

    @SerializedName("data")
    private List<DesignerInStoreCalendarData> data;

    public List<DesignerInStoreCalendarData> getData() {
        return data;
    }

}
