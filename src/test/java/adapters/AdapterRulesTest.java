/*
 * Robolectric tests that build each adapter from hand-made models and drive it as a list or pager
 * would: binding rows, running filters, clicking views, attaching pages. Models come from JSON
 * through the app's Gson or from the slot helper. Expected colours are compared as resolved ints
 * through color and background.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.adapters.PunchRecordAdapter;
import melmevan.com.ezhairprovider.adapters.StoreSelectAdapter;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.PunchResponseData;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list rules of the adapters: diffing, searching, slot states and pages. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * Made by the app's factory rather than new Gson(), so the snake_case keys in the JSON strings
     * below land on model fields under that factory's settings.
     */
    private final Gson gson = RetrofitServiceFactory.createGson();

    @Test
    public void diffableListTurnsANewListIntoRemovesInsertsAndMoves() {
        Store a = new Store(), b = new Store(), c = new Store(), d = new Store();
        StoreSelectAdapter adapter = new StoreSelectAdapter(new ArrayList<>(Arrays.asList(a, b, c)));

        // Going from [a, b, c] to [c, d, a] drops b, inserts d and swaps the order of a and c, so
        // one update needs removals, an insertion and a move.
        adapter.updateItems(Arrays.asList(c, d, a));
        assertEquals(Arrays.asList(c, d, a), adapter.items);

        // Shrinking to one element checks that removals alone also leave items equal to the new
        // list.
        adapter.updateItems(Collections.singletonList(a));
        assertEquals(Collections.singletonList(a), adapter.items);
    }

    @Test
    public void friendSearchMatchesNamesOrMobilesOnlyWhenMobilesMayShow() {
        // Amy has user_gender false and Bob true; only Bob's mobile contains 0987.
        ArrayList<Friend> friends = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"alias_name\":\"Amy Chen\",\"mobile\":\"0912345678\",\"user_gender\":false}", Friend.class),
                gson.fromJson("{\"alias_name\":\"Bob\",\"mobile\":\"0987654321\",\"user_gender\":true}", Friend.class)));

        // Lower-case amy must match Amy Chen, so name matching ignores case. The row for
        // user_gender false must show 女.
        FriendSearchAdapter byName = search(friends, false, false, "amy");
        assertEquals(1, byName.getCount());
        assertEquals("Amy Chen", byName.getItem(0).getName());
        View row = byName.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("女", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // The mobile query counts only when both flags are true; searchMobile is not enough while
        // mobiles may not show.
        assertEquals(1, search(friends, true, true, "0987").getCount());
        assertEquals(0, search(friends, true, false, "0987").getCount());
        // An empty query yields no rows rather than the whole list.
        assertEquals(0, search(friends, false, true, "").getCount());
    }

    private FriendSearchAdapter search(ArrayList<Friend> friends, boolean searchMobile, boolean showMobile, String text) {
        FriendSearchAdapter adapter = new FriendSearchAdapter(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_2, searchMobile, showMobile);
        adapter.setSourceFriends(friends);
        boolean[] done = {false};
        // Filter works on a background thread and publishes on the calling thread's looper, so the
        // listener runs only after the paused main looper is idled below.
        adapter.getFilter().filter(text, count -> done[0] = true);
        // Up to 200 rounds of 10 ms looper time plus 5 ms real sleep, about one second of real
        // waiting, give the worker time to finish without hanging the test.
        for (int i = 0; i < 200 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the filter never published", done[0]);
        return adapter;
    }

    @Test
    public void timeSlotRowsShowAvailabilityAndBookedSlotsAndReportTaps() {
        DesignerTimeSlot open = slot(41, "10:00", true);
        DesignerTimeSlot closed = slot(42, "10:15", false);
        List<DesignerTimeSlot> tapped = new ArrayList<>();
        TimeSlotAdapter adapter = new TimeSlotAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(open, closed), new ArrayList<>(), tapped::add);
        // Slot 41 has status true and slot 42 false; only 42 is marked as selected.
        adapter.setSelectedIds(new HashSet<>(Collections.singletonList(42)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View openRow = adapter.getView(0, null, parent);
        View closedRow = adapter.getView(1, null, parent);
        assertEquals("10:00", ((TextView) openRow.findViewById(R.id.timeSlot)).getText().toString());
        // Expected: status true shows an unchecked switch, false a checked one.
        assertFalse(((SwitchCompat) openRow.findViewById(R.id.available)).isChecked());
        assertTrue(((SwitchCompat) closedRow.findViewById(R.id.available)).isChecked());
        assertEquals(color(R.color.yellow), background(openRow.findViewById(R.id.slot)));
        assertEquals(color(R.color.orange), background(closedRow.findViewById(R.id.slot)));

        // A tap on the whole row and a tap on just the switch must each report their slot, in that
        // order.
        openRow.performClick();
        closedRow.findViewById(R.id.available).performClick();
        assertEquals(Arrays.asList(open, closed), tapped);

        adapter.setSelectedIds(null);
        // With no selected ids, row 1 turns yellow. So the orange above comes from the selection,
        // not from its false status.
        assertEquals(color(R.color.yellow), background(adapter.getView(1, null, parent).findViewById(R.id.slot)));
    }

    @Test
    public void dayTimeSlotsAddOneFullSlotPerStrayBookingAndHideStatus4And5() {
        // Slot 41 gets statuses 1 and 4. Slot 50, absent from the slot list, gets 2, 3 and 5.
        List<Booking> bookings = Arrays.asList(booking(41, "10:00", 1), booking(41, "10:00", 4),
                booking(50, "11:00", 2), booking(50, "11:00", 3), booking(50, "11:00", 5));
        TimeSlotAdapter2 adapter = new TimeSlotAdapter2(RuntimeEnvironment.getApplication(),
                Arrays.asList(slot(41, "10:00", true), slot(42, "10:15", false)), bookings);
        List<DesignerTimeSlot> selected = new ArrayList<>();
        adapter.setSlotSelectListener(selected::add);
        // Two given slots plus one row for slot 50, whose three bookings share a single row.
        assertEquals(3, adapter.getItemCount());

        TimeSlotAdapter2.TimeSlotViewHolder[] rows = new TimeSlotAdapter2.TimeSlotViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(rows[i], i);
            rows[i].headerContainer.performClick();
        }
        // Status 4 is left out, so slot 41 lists one booking. Slot 50's row drops status 5 and
        // lists two.
        assertEquals(1, rows[0].bookingContainer.getChildCount());
        assertEquals(0, rows[1].bookingContainer.getChildCount());
        assertEquals("11:00", rows[2].timeText.getText().toString());
        assertEquals(2, rows[2].bookingContainer.getChildCount());
        // Of the three header taps, only slot 42's reaches the listener.
        assertEquals(1, selected.size());
        assertEquals(42, selected.get(0).getBookingTimeslotId());
    }

    /**
     * Builds the JSON a booking needs here: its slot id, a nested slot with id and name, a status,
     * and empty service and payment lists.
     */
    private Booking booking(int slotId, String slotName, int status) {
        return gson.fromJson("{\"booking_timeslot_id\":" + slotId + ",\"booking_timeslot\":{\"id\":" + slotId
                + ",\"name\":\"" + slotName + "\"},\"status\":" + status
                + ",\"designer_booking_services\":[],\"designer_booking_payments\":[]}", Booking.class);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void punchRowsLabelTheFourPunchTypesAndLeaveOthersBlank() {
        List<PunchResponseData> records = new ArrayList<>();
        // Types 0 and 3 must show the in and came-back labels. Type 7 must leave the label empty.
        for (int type : new int[]{0, 3, 7}) {
            PunchResponseData record = new PunchResponseData();
            record.setType(type);
            record.setDatetime(new Date(0));
            record.setDesignerImageFiles(Collections.singletonList(new DesignerImageFile()));
            records.add(record);
        }
        // Held as a raw adapter so the generic createViewHolder and bindViewHolder calls compile
        // without naming its holder type, hence the suppressed warnings.
        RecyclerView.Adapter adapter = new PunchRecordAdapter(RuntimeEnvironment.getApplication(), records);
        String[] labels = {RuntimeEnvironment.getApplication().getString(R.string.punch_type_in),
                RuntimeEnvironment.getApplication().getString(R.string.punch_type_came_back), ""};
        for (int i = 0; i < labels.length; i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.bindViewHolder(row, i);
            assertEquals(labels[i], ((TextView) row.itemView.findViewById(R.id.label_status)).getText().toString());
        }
    }

    private static DesignerTimeSlot slot(int id, String name, boolean status) {
        DesignerTimeSlot slot = new DesignerTimeSlot();
        DesignerTimeSlot.BookingTimeSlot time = new DesignerTimeSlot.BookingTimeSlot();
        time.setId(id);
        time.setName(name);
        slot.setBookingTimeslot(time);
        slot.setBookingTimeslotId(id);
        slot.setStatus(status);
        return slot;
    }

    /**
     * Resolved to an ARGB int so it can be compared with ColorDrawable.getColor().
     */
    private static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void tabPagerShowsTheGivenFragmentsUnderTheTabTitles() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can be committed.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter attaches pages to a container by id, so a pager without an id
        // cannot host them.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment hours = new Fragment(), weekends = new Fragment();
        FragmentTabAdapter adapter = new FragmentTabAdapter(activity, activity.getSupportFragmentManager());
        adapter.setFragments(new Fragment[]{hours, weekends});

        pager.setAdapter(adapter);
        // The pager's fragment transaction runs only once the paused main looper is idled; before
        // that, hours is not added.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(hours.isAdded());
        // Titles come from the adapter, not the fragments: plain Fragments still get this fixed
        // second title.
        assertEquals("公休日", adapter.getPageTitle(1));
    }
}
