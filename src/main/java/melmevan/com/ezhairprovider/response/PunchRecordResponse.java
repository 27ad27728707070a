/*
 * The "data" array becomes a list of PunchResponseData, which getData returns even though the
 * field has a longer name.
 */
package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchRecordResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<PunchResponseData> punchResponseDataList;

    public List<PunchResponseData> getData() {
        return punchResponseDataList;
    }

}
