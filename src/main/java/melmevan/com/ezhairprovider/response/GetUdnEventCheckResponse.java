package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.UdnEventData;

import w2.JsonDumper;

import x2.SerializedName;

/**
 * Single UdnEventData under "data"; toString dumps the whole response through JsonDumper.
 */
public class GetUdnEventCheckResponse extends BaseResponse{

    @SerializedName("data")
    private UdnEventData data;

    public UdnEventData getData() {
        return data;
    }

    @Override
    public String toString() {
        return new JsonDumper().toJson(this);
    }
}
