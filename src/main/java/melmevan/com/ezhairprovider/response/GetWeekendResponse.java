/*
 * Maps the "data" array to a list of Weekend, which is null when the key is absent.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Weekend;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetWeekendResponse extends BaseResponse {
    @SerializedName("data")
    private List<Weekend> data;

    public List<Weekend> getData() {
        return data;
    }
}
