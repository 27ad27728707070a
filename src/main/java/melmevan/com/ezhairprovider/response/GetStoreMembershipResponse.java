package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreMembershipData;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * Stands alone rather than extending BaseResponse, and takes its list from "result" rather than
 * "data".
 */
public class GetStoreMembershipResponse {
    @SerializedName("result")
    private List<StoreMembershipData> data;

    public List<StoreMembershipData> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Renders the whole object through Gson, so logging shows the field values.
        return new Gson().toJson(this);
    }
}
