/*
 * Moves a booking to a time slot and working date, both sent as strings alongside the
 * booking-change fields.
 */
package melmevan.com.ezhairprovider.request;

import com.google.gson.annotations.SerializedName;

public class UpdateBookingTimeSlotRequest extends BaseChangeBookingRequest {

    @SerializedName("booking_timeslot_id")
    private String bookingTimeSlotId;

    @SerializedName("workingdate")
    private String workingDate;

    /**
     * Named timeSlotId, but it fills booking_timeslot_id.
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
