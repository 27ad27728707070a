/*
 * The "data" object is read as UdnBookingResultData, with the JSON key "id" exposed as bookingId.
 * toString renders the whole response, nested data included, as JSON through a new Gson instance.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class PostUdnEventBookingResponse extends BaseResponse {

    @SerializedName("data")
    private UdnBookingResultData data;

    public UdnBookingResultData getData() {
        return data;
    }

    public class UdnBookingResultData {
        @SerializedName("id")
        private int bookingId;

        public int getBookingId() {
            return bookingId;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
