package melmevan.com.ezhairprovider.request;

import x2.c_2;

public class UpdateBookingTimeSlotRequest extends BaseChangeBookingRequest {

    @c_2("booking_timeslot_id")
    private String bookingTimeSlotId;

    @c_2("workingdate")
    private String workingDate;

    /**
     * Fills "booking_timeslot_id". Both values are Strings, passed through unchecked.
     */
    public UpdateBookingTimeSlotRequest timeSlotId(String bookingTimeSlotId) {
        this.bookingTimeSlotId = bookingTimeSlotId;
        return this;
    }

    public UpdateBookingTimeSlotRequest workingDate(String workingDate) {
        this.workingDate = workingDate;
        return this;
    }
}
