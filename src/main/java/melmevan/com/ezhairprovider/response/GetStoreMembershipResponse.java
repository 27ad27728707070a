package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.StoreMembershipData;

import java.util.List;

import w2.JsonDumper;

import x2.SerializedName;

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
        // Renders the whole object through JsonDumper, so logging shows the field values.
        return new JsonDumper().toJson(this);
    }
}
