package melmevan.com.ezhairprovider.model;

import java.util.Date;
import java.util.List;

import x2.a_2;
import x2.c_2;

public class MonthCalendarData {

    @a_2
    @c_2("workingdate")
    private Date workingDate;
    /**
     * Starts as null and stays null until set, so callers must check it before iterating.
     */
    @a_2
    @c_2("bookings")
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

    /**
     * This is a non-static inner class. Creating one in Java needs an enclosing instance, as in
     * outer.new MonthCalendarBooking().
     */
    public class MonthCalendarBooking {
        @a_2
        @c_2("name")
        private String name;
        @a_2
        @c_2("status")
        private int status;
        @a_2
        @c_2("designer_id")
        private int designerId;
        /**
         * The color is kept as the text received, and nothing here converts it.
         */
        @a_2
        @c_2("color")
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
