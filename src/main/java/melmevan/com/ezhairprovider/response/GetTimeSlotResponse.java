/*
 * Maps the "data" array to a list of TimeSlot, which is null when the key is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.TimeSlot;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetTimeSlotResponse extends BaseResponse {
    @SerializedName("data")
    private List<TimeSlot> data;

    public List<TimeSlot> getData() {
        return data;
    }
}
