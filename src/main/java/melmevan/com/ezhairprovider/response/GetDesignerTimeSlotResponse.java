package melmevan.com.ezhairprovider.response;

import java.util.List;

import x2.c_2;

public class GetDesignerTimeSlotResponse extends BaseResponse {
    @c_2("data")
    private List<DesignerTimeSlot> data;

    public GetDesignerTimeSlotResponse() {
    }

    /**
     * Returns the list as held; it is null unless filled in.
     */
    public List<DesignerTimeSlot> getData() {
        return data;
    }
}
