package melmevan.com.ezhairprovider.response;

import melmevan.com.ezhairprovider.model.Booking;

import x2.c_2;

public class GetSingleBookingResponse extends BaseResponse {

    @c_2("data")
    private Booking data;

    /**
     * Annotated as data; it holds a single Booking, not a list.
     */
    public Booking getData() {
        return data;
    }
}
