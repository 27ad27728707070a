/*
 * Response whose "data" object is read as one Booking and returned by getData.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Booking;

import com.google.gson.annotations.SerializedName;

public class GetSingleBookingResponse extends BaseResponse {

    @SerializedName("data")
    private Booking data;

    public Booking getData() {
        return data;
    }
}
