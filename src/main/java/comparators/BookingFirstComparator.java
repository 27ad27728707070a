package comparators;

import java.util.Comparator;

import melmevan.com.ezhairprovider.model.Booking;

/**
 * Orders bookings by their start time, earliest first (the "sort_first" order of the booking
 * list). Times are the server's "yyyy-MM-dd'T'HH:mm:ss" strings, which sort as text; a booking
 * without one comes last.
 */
public class BookingFirstComparator implements Comparator<Booking> {

    @Override
    public int compare(Booking a, Booking b) {
        return compareTimes(a.getStartTime(), b.getStartTime());
    }

    static int compareTimes(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
