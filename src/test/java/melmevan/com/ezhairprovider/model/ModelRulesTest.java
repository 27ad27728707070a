/*
 * Checks computed getters of three models, Booking, CvmsPermissionAdvanceTemplate and
 * DesignerCalendar. Each is parsed from a small JSON string with the Gson that
 * RetrofitServiceFactory.createGson builds, so the field names and any registered adapters are the
 * app's own.
 */
package melmevan.com.ezhairprovider.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;

import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.Test;

/** The computed getters with branches that the screens rest on. */
public class ModelRulesTest {

    /**
     * One Gson is shared by all the tests.
     */
    private final Gson gson = RetrofitServiceFactory.createGson();

    @Test
    public void bookingGroupsServicesByNameInFirstSeenOrderAndNeverLacksAStyle() {
        // Three services, one of them repeated, must group into two entries under "Cut". The name
        // order must list each name once, in the order first seen. A missing style must still give
        // a non-null value, and a missing phone must give an empty string.
        Booking booking = gson.fromJson("{\"designer_booking_services\":[{\"name\":\"Cut\"},"
                + "{\"name\":\"Dye\"},{\"name\":\"Cut\"}],\"at_store\":false,\"oncall\":true}", Booking.class);

        assertEquals(2, booking.getDesignerBookingServicesMap().get("Cut").size());
        assertEquals(Arrays.asList("Cut", "Dye"), booking.getServiceNamesOrder());
        assertNotNull(booking.getBookingStyle());
        assertEquals("", booking.getUserPhone());
        assertFalse(booking.isAtStore());
        assertTrue(booking.isOnCall());
    }

    @Test
    public void permissionTemplateDefaultsWhenTheServerLeavesAFlagOut() {
        // With every flag absent, cancelling defaults to allowed, the other flags to false and the
        // revise days to 0. An explicit false overrides that default, and the integer 1 reads as
        // true.
        CvmsPermissionAdvanceTemplate none = gson.fromJson("{}", CvmsPermissionAdvanceTemplate.class);
        assertTrue(none.getAllowCancelBooking());
        assertFalse(none.getAllowPunch());
        assertFalse(none.getAllowAppAddBooking());
        assertEquals(0, none.getAllowFormModifyReviseDays());
        assertFalse(none.getDefaultSpecifyDesigner());

        CvmsPermissionAdvanceTemplate set = gson.fromJson("{\"allow_cancel_booking\":false,"
                + "\"default_specify_designer\":1}", CvmsPermissionAdvanceTemplate.class);
        assertFalse(set.getAllowCancelBooking());
        assertTrue(set.getDefaultSpecifyDesigner());
    }

    @Test
    public void calendarDayAndMonthComeFromTheWorkingDate() {
        DesignerCalendar day = gson.fromJson("{\"workingdate\":\"2024-03-09T00:00:00+0800\",\"status\":2}",
                DesignerCalendar.class);
        // Day and month come from the date part of workingdate. The month is compared with
        // Calendar.MARCH, which is zero-based.
        assertEquals(9, day.getDay());
        assertEquals(java.util.Calendar.MARCH, day.getMonth());
    }
}
