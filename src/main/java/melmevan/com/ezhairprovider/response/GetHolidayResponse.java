/*
 * Response mapping the "data" array to the holidays returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Holiday;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetHolidayResponse extends BaseResponse {

    @SerializedName("data")
    private List<Holiday> data;

    public List<Holiday> getData() {
        return data;
    }
}
