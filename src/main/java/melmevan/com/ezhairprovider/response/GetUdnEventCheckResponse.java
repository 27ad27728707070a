package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.UdnEventData;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * Single UdnEventData under "data"; toString dumps the whole response through Gson.
 */
public class GetUdnEventCheckResponse extends BaseResponse{

    @SerializedName("data")
    private UdnEventData data;

    public UdnEventData getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
