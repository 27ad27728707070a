package melmevan.com.ezhairprovider.response;

import java.util.List;

import x2.Expose;
import x2.SerializedName;

public class PunchRecordResponse extends BaseResponse {

    /**
     * List from the "data" key; null when never filled.
     */
    @Expose
    @SerializedName("data")
    private List<PunchResponseData> punchResponseDataList;

    public List<PunchResponseData> getData() {
        return punchResponseDataList;
    }

}
