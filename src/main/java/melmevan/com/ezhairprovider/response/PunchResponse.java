/*
 * Adds the data object, read by Gson into PunchResponseData, to the base answer.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class PunchResponse extends BaseResponse {

    @SerializedName("data")
    private PunchResponseData data;

    public PunchResponseData getData() {
        return data;
    }
}
