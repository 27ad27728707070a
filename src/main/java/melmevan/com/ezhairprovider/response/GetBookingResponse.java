/*
 * Response holding a page of bookings in "data" and the "pagination" object that describes that
 * page. Either getter returns null if its key is missing.
 */
package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Pagination;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetBookingResponse extends BaseResponse {

    @SerializedName("data")
    private List<Booking> data;

    @SerializedName("pagination")
    private Pagination pagination;

    public List<Booking> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
