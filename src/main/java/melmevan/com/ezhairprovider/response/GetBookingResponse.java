package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Pagination;

import java.util.List;

import x2.c_2;

public class GetBookingResponse extends BaseResponse {

    @c_2("data")
    private List<Booking> data;

    /**
     * Held apart from data; either one can be null on its own.
     */
    @c_2("pagination")
    private Pagination pagination;

    public List<Booking> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
