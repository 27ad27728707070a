/*
 * Gson model of one working-day time slot for a designer. It holds store, designer and slot ids,
 * the working date as a string, and holiday and status flags. Two nested objects carry the slot's
 * name and its booking status. Setters let callers edit a slot locally, but id has only a getter,
 * so its value comes only from the JSON.
 */
package melmevan.com.ezhairprovider.response;

import com.google.gson.annotations.SerializedName;

public class DesignerTimeSlot {
    /**
     * The created and modified values stay raw strings, and nothing here parses them, so any
     * format handling is left to the caller.
     */
    @SerializedName("created")
    private String created;
    @SerializedName("modified")
    private String modified;
    @SerializedName("id")
    private int id;
    /**
     * The field and its accessors keep the snake_case name store_id, unlike their camelCase
     * neighbours, while the JSON key is store_id either way.
     */
    @SerializedName("store_id")
    private int store_id;
    @SerializedName("designer_id")
    private int designerId;
    @SerializedName("booking_timeslot_id")
    private int bookingTimeslotId;
    /**
     * Holds the raw text of "workingdate", and no date parsing happens in this class.
     */
    @SerializedName("workingdate")
    private String workingDate;
    /**
     * Primitive booleans read false when the key is absent, so a missing flag looks the same as an
     * explicit false.
     */
    @SerializedName("holiday")
    private boolean holiday;
    @SerializedName("status")
    private boolean status;
    /**
     * This nested object is null if the server omits it, so check getBookingTimeslot() before
     * reading its id or name.
     */
    @SerializedName("booking_timeslot")
    private BookingTimeSlot bookingTimeslot;
    @SerializedName("timeslot_status")
    private TimeSlotStatus timeSlotStatus;

    public DesignerTimeSlot() {
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public int getId() {
        return id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public int getBookingTimeslotId() {
        return bookingTimeslotId;
    }

    public void setBookingTimeslotId(int bookingTimeslotId) {
        this.bookingTimeslotId = bookingTimeslotId;
    }

    public String getWorkingDate() {
        return workingDate;
    }

    public void setWorkingDate(String workingdate) {
        this.workingDate = workingdate;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public BookingTimeSlot getBookingTimeslot() {
        return bookingTimeslot;
    }

    public void setBookingTimeslot(BookingTimeSlot bookingTimeslot) {
        this.bookingTimeslot = bookingTimeslot;
    }

    public TimeSlotStatus getTimeSlotStatus() {
        return timeSlotStatus;
    }

    public void setTimeSlotStatus(TimeSlotStatus timeSlotStatus) {
        this.timeSlotStatus = timeSlotStatus;
    }

    /**
     * Static, so it holds no reference to an enclosing DesignerTimeSlot. It carries the slot's id
     * and display name.
     */
    public static class BookingTimeSlot {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Status attached to the slot, made of a name and its numeric id. The id reads 0 when its key
     * is absent.
     */
    public static class TimeSlotStatus {
        @SerializedName("name")
        private String name;
        @SerializedName("timeslot_status_id")
        private int timeSlotStatusId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTimeSlotStatusId() {
            return timeSlotStatusId;
        }

        public void setTimeSlotStatusId(int timeSlotStatusId) {
            this.timeSlotStatusId = timeSlotStatusId;
        }
    }
}
