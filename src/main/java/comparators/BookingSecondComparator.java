package comparators;

import java.util.Comparator;

import melmevan.com.ezhairprovider.model.Booking;

/**
 * Orders bookings by the time they were made, earliest first (the "sort_second" order of the
 * booking list); a booking without one comes last.
 */
public class BookingSecondComparator implements Comparator<Booking> {

    @Override
    public int compare(Booking a, Booking b) {
        return BookingFirstComparator.compareTimes(a.getCreated(), b.getCreated());
    }
}
