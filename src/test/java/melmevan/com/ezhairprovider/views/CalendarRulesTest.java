/*
 * Checks calendar and booking rules without a server. It covers how CalendarView lays out a month
 * grid and finds a day's DesignerCalendar entry, and how DesignerCalendarDialog turns booking
 * lengths into occupied quarter-hour slot ids. That dialog is reached by reflection because
 * markBookedSlots and bookedSlotIds are private. The file also tests BookingFilterFragment's
 * source filter and the two booking comparators, on bookings built through setters only.
 */
package melmevan.com.ezhairprovider.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.profile.dialogs.DesignerCalendarDialog;
import comparators.BookingFirstComparator;
import comparators.BookingSecondComparator;
import filter.BookingFilterFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.DesignerCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Date, slot, filter and order rules of the calendars and bookings screens. */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {

    /**
     * Null start and created times stand for a booking with no times, which the ordering test
     * expects to sort last.
     */
    private static Booking booking(int slot, int minutes, int source, String start, String created) {
        Booking booking = new Booking();
        booking.setBookingTimeSlotId(slot);
        booking.setElapsedTime(minutes);
        booking.setFromCvms(source);
        booking.setStartTime(start);
        booking.setCreated(created);
        return booking;
    }

    @Test
    public void monthPageLaysOutDaysFromTheFirstWeekdayAndFindsEachDaysEntry() {
        // the blank cells before the 1st follow the first day of the week of the locale
        CalendarView page = CalendarView.newInstance().setYear(2024).setMonth(Calendar.MARCH);
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(2024, Calendar.MARCH, 1);
        // Counts the blank cells before the 1st. March 1 2024 is a Friday (6); with Sunday (1) as
        // first day this gives (6 - 1 + 7) % 7 = 5. Adding 7 keeps the result non-negative, e.g. a
        // Sunday 1st with a Monday week start gives (1 - 2 + 7) % 7 = 6.
        int leading = (probe.get(Calendar.DAY_OF_WEEK) - probe.getFirstDayOfWeek() + 7) % 7;
        if (leading > 0) {
            assertNull(page.dayAt(leading - 1));
        }
        assertEquals(1, page.dayAt(leading).get(Calendar.DAY_OF_MONTH));
        // Cell leading + 30 holds March 31, and the cell after it is empty, so no April days trail
        // the month.
        assertEquals(31, page.dayAt(leading + 30).get(Calendar.DAY_OF_MONTH));
        assertNull(page.dayAt(leading + 31));

        Gson gson = new Gson();
        List<DesignerCalendar> days = Arrays.asList(
                gson.fromJson("{\"workingdate\":\"2024-02-05\",\"status\":2}", DesignerCalendar.class),
                gson.fromJson("{\"workingdate\":\"2024-03-05\",\"status\":0}", DesignerCalendar.class));
        // The February entry also falls on a 5th, so the lookup must match the whole date: leading
        // + 4 (March 5) finds the status-0 row, and leading + 5 (March 6) finds nothing.
        page.setCalendars(days);
        assertEquals(0, page.entryFor(page.dayAt(leading + 4)).getStatus());
        assertNull(page.entryFor(page.dayAt(leading + 5)));
    }

    @Test
    public void bookedSlotsCoverEachStartedQuarterHour() throws Exception {
        DesignerCalendarDialog dialog = new DesignerCalendarDialog();
        Method mark = DesignerCalendarDialog.class.getDeclaredMethod("markBookedSlots", List.class);
        mark.setAccessible(true);
        Field ids = DesignerCalendarDialog.class.getDeclaredField("bookedSlotIds");
        ids.setAccessible(true);

        // 40 minutes from slot 10 takes slots 10-12; 15 minutes from 20 only 20; 0 minutes none
        mark.invoke(dialog, Arrays.asList(booking(10, 40, 0, null, null), booking(20, 15, 0, null, null),
                booking(30, 0, 0, null, null)));
        // Both sides are compared as TreeSets, so the check depends neither on the dialog's Set
        // type nor on its iteration order.
        assertEquals(new TreeSet<>(Arrays.asList(10, 11, 12, 20)), new TreeSet<>((Set<?>) ids.get(dialog)));
        // a new fetch replaces the marks of the last one
        mark.invoke(dialog, Collections.singletonList(booking(40, 30, 0, null, null)));
        // Thirty minutes is exactly two quarter hours, so no third slot is marked.
        assertEquals(new TreeSet<>(Arrays.asList(40, 41)), new TreeSet<>((Set<?>) ids.get(dialog)));
    }

    @Test
    public void filterKeepsOnlyTheChosenSourceAndOrdersPutUntimedLast() {
        Booking line = booking(1, 30, 5, "2024-03-05T10:00:00", "2024-03-01T09:00:00");
        Booking early = booking(1, 30, 2, "2024-03-05T09:00:00", "2024-03-02T09:00:00");
        Booking untimed = booking(1, 30, 5, null, null);
        List<Booking> all = Arrays.asList(line, early, untimed);
        // The untimed booking is kept and the input order is preserved, so the filter looks only
        // at the source value. A source that no booking has gives an empty list.
        assertEquals(Arrays.asList(line, untimed), BookingFilterFragment.bySource(all, 5));
        assertEquals(0, BookingFilterFragment.bySource(all, 7).size());

        List<Booking> sorted = new ArrayList<>(all);
        Collections.sort(sorted, new BookingFirstComparator());
        // The rows' start and created times run in opposite orders, so the two expected orders
        // tell the comparators apart. Under both, the booking with no times comes last.
        assertEquals(Arrays.asList(early, line, untimed), sorted);
        Collections.sort(sorted, new BookingSecondComparator());
        assertEquals(Arrays.asList(line, early, untimed), sorted);
    }
}
