package melmevan.com.ezhairprovider.response;

import w2.JsonDumper;

import x2.SerializedName;

public class PostUdnEventBookingResponse extends BaseResponse {

    @SerializedName("data")
    private UdnBookingResultData data;

    public UdnBookingResultData getData() {
        return data;
    }

    public class UdnBookingResultData {
        /**
         * The "id" key lands in bookingId. As an int, it reads 0 when never set.
         */
        @SerializedName("id")
        private int bookingId;

        public int getBookingId() {
            return bookingId;
        }
    }

    @Override
    public String toString() {
        return new JsonDumper().toJson(this);
    }
}
