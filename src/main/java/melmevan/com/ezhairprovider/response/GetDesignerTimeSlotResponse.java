/*
 * Response mapping the "data" array to DesignerTimeSlot entries, each with its nested slot and
 * status objects.
 */
package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetDesignerTimeSlotResponse extends BaseResponse {
    @SerializedName("data")
    private List<DesignerTimeSlot> data;

    public GetDesignerTimeSlotResponse() {
    }

    public List<DesignerTimeSlot> getData() {
        return data;
    }
}
