/*
 * Parses a store calendar reply: the "data" array becomes a list of StoreCalendarData, one entry
 * per designer, and each entry holds its own "calendar" array of Calendar rows. Each row covers
 * one working date for that designer and store, with holiday flags, an amount, stamps kept as raw
 * strings, and a booking time slot and slot status that reuse DesignerTimeSlot's nested types. The
 * success flag comes from BaseResponse and is read and written through the accessors here.
 */
package melmevan.com.ezhairprovider.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStoreCalendarResponse extends BaseResponse {
    /**
     * Stays null when the reply has no "data" key, and is a list once the key is present, so
     * callers must null-check before iterating.
     */
    @Expose
    @SerializedName("data")
    private List<StoreCalendarData> data = null;

    public List<StoreCalendarData> getData() {
        return data;
    }

    /**
     * This class declares no success field, so getSuccess reads the one inherited from
     * BaseResponse and setSuccess writes that same field.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<StoreCalendarData> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * This is a nested row type, not java.util.Calendar. It is a non-static inner class, so code
     * that builds one by hand needs an enclosing instance, as in outer.new Calendar().
     */
    public class Calendar {
        /**
         * The nested slot object and its bare id come from separate keys, and nothing here keeps
         * the two in agreement.
         */
        @Expose
        @SerializedName("booking_timeslot")
        private DesignerTimeSlot.BookingTimeSlot bookingTimeslot;
        @Expose
        @SerializedName("booking_timeslot_id")
        private Integer bookingTimeslotId;
        /**
         * created, modified and workingdate stay as the raw JSON strings with no date parsing, so
         * callers parse them in whatever format the server sends.
         */
        @Expose
        @SerializedName("created")
        private String created;
        @Expose
        @SerializedName("created_name")
        private String createdName;
        @Expose
        @SerializedName("current_amount")
        private Integer currentAmount;
        /**
         * holiday, customHoliday and status are boxed, so they are null rather than false when
         * their keys are absent, and using one directly in a condition then throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("custom_holiday")
        private Boolean customHoliday;
        @Expose
        @SerializedName("designer_id")
        private Integer designerId;
        @Expose
        @SerializedName("holiday")
        private Boolean holiday;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("modified")
        private String modified;
        @Expose
        @SerializedName("status")
        private Boolean status;
        @Expose
        @SerializedName("store_id")
        private Integer storeId;
        @Expose
        @SerializedName("timeslot_status")
        private DesignerTimeSlot.TimeSlotStatus timeslotStatus;
        @Expose
        @SerializedName("workingdate")
        private String workingdate;

        public DesignerTimeSlot.BookingTimeSlot getBookingTimeslot() {
            return bookingTimeslot;
        }

        public Integer getBookingTimeslotId() {
            return bookingTimeslotId;
        }

        public String getCreated() {
            return created;
        }

        public String getCreatedName() {
            return createdName;
        }

        public Integer getCurrentAmount() {
            return currentAmount;
        }

        public Boolean getCustomHoliday() {
            return customHoliday;
        }

        public Integer getDesignerId() {
            return designerId;
        }

        public Boolean getHoliday() {
            return holiday;
        }

        public Integer getId() {
            return id;
        }

        public String getModified() {
            return modified;
        }

        public Boolean getStatus() {
            return status;
        }

        public Integer getStoreId() {
            return storeId;
        }

        public DesignerTimeSlot.TimeSlotStatus getTimeslotStatus() {
            return timeslotStatus;
        }

        public String getWorkingdate() {
            return workingdate;
        }

        public void setBookingTimeslot(DesignerTimeSlot.BookingTimeSlot bookingTimeslot) {
            this.bookingTimeslot = bookingTimeslot;
        }

        public void setBookingTimeslotId(Integer bookingTimeslotId) {
            this.bookingTimeslotId = bookingTimeslotId;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setCreatedName(String createdName) {
            this.createdName = createdName;
        }

        public void setCurrentAmount(Integer currentAmount) {
            this.currentAmount = currentAmount;
        }

        public void setCustomHoliday(Boolean customHoliday) {
            this.customHoliday = customHoliday;
        }

        public void setDesignerId(Integer designerId) {
            this.designerId = designerId;
        }

        public void setHoliday(Boolean holiday) {
            this.holiday = holiday;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setStoreId(Integer storeId) {
            this.storeId = storeId;
        }

        public void setTimeslotStatus(DesignerTimeSlot.TimeSlotStatus timeslotStatus) {
            this.timeslotStatus = timeslotStatus;
        }

        public void setWorkingdate(String workingdate) {
            this.workingdate = workingdate;
        }

    }

    /**
     * Holds one designer's block in "data": designer_id and designer_name identify the designer,
     * and "calendar" holds that designer's rows. Like Calendar, it is a non-static inner class.
     */
    public class StoreCalendarData {
        @Expose
        @SerializedName("designer_id")
        private Integer designerId;
        @Expose
        @SerializedName("designer_name")
        private String designerName;
        /**
         * This is null when the block has no "calendar" key, while an empty JSON array gives an
         * empty list.
         */
        @Expose
        @SerializedName("calendar")
        private List<Calendar> calendar = null;

        public List<Calendar> getCalendar() {
            return calendar;
        }

        public Integer getDesignerId() {
            return designerId;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setCalendar(List<Calendar> calendar) {
            this.calendar = calendar;
        }

        public void setDesignerId(Integer designerId) {
            this.designerId = designerId;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }
    }
}
