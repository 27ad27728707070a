/*
 * Groups one working date with the bookings listed for it, as Gson reads them from the workingdate
 * and bookings keys. Each booking is an inner MonthCalendarBooking holding a name, a status, a
 * designer id and color text.
 */
package melmevan.com.ezhairprovider.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthCalendarData {

    /**
     * Parsed straight into a Date, so the text format it accepts depends on the date settings of
     * the Gson instance in use.
     */
    @Expose
    @SerializedName("workingdate")
    private Date workingDate;
    /**
     * Starts null, and stays null rather than becoming an empty list when the JSON has no bookings
     * key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("bookings")
    private List<MonthCalendarBooking> bookings = null;

    public List<MonthCalendarBooking> getBookings() {
        return bookings;
    }

    public Date getWorkingDate() {
        return workingDate;
    }

    public void setBookings(List<MonthCalendarBooking> bookings) {
        this.bookings = bookings;
    }

    public void setWorkingDate(Date workingDate) {
        this.workingDate = workingDate;
    }

    public class MonthCalendarBooking {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("status")
        private int status;
        @Expose
        @SerializedName("designer_id")
        private int designerId;
        /**
         * The color is kept as a raw string; turning it into a color value is left to callers.
         */
        @Expose
        @SerializedName("color")
        private String colorString;

        public String getColorString() {
            return colorString;
        }

        public int getDesignerId() {
            return designerId;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setColorString(String colorString) {
            this.colorString = colorString;
        }

        public void setDesignerId(int designerId) {
            this.designerId = designerId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
