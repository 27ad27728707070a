package melmevan.com.ezhairprovider.dialogs;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import adapters.ServiceAdapter;

import app.booking.dialog.AddServiceItemDialog;

import backend.Backend;

import cancelbooking.dialog.BookingDetailsDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The booking detail's rules on the backend stand-in: service items and their total, prices, completing. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailDialogFragmentTest {

    private Backend backend;
    private AppCompatActivity activity;
    private int completions;

    @Before
    public void setUp() throws Exception {
        backend = DialogTestHost.startBackend();
        backend.table("designer_booking_services");
        DialogTestHost.logIn();
        MelmeVanApplication.appInfo = new Gson().fromJson("{\"cvms_active\": 0}", AppInfo.class);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DialogTestHost.stopBackend(backend);
    }

    /** A status 2 booking of designer1 today, with the given services (item name, group, price). */
    private Booking booking(int id, String... services) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonObject row = JsonParser.parseString("{\"id\": " + id + ", \"designer_id\": 101, \"store_id\": 11,"
                + " \"status\": 2, \"booking_status\": {\"id\": 2, \"name\": \"Accepted\"}, \"booking_style_id\": 1,"
                + " \"booking_style\": {\"id\": 1, \"name\": \"App\"}, \"booking_timeslot_id\": 45, \"people\": 1,"
                + " \"workingdate\": \"" + day + "T11:00:00+0800\", \"start_time\": \"" + day + "T11:00:00\","
                + " \"user_name\": \"Chen Mei\", \"store_customer\": {\"id\": 401}, \"designer_image_files\": [],"
                + " \"designer_booking_services\": []}")
                .getAsJsonObject();
        for (int i = 0; i < services.length; i += 3) {
            JsonObject service = JsonParser.parseString("{\"id\": " + (id * 10 + i) + ", \"designer_booking_id\": " + id
                    + ", \"elapsed_time\": 60, \"item_name\": \"" + services[i] + "\", \"name\": \"" + services[i + 1]
                    + "\", \"price\": " + services[i + 2] + ", \"total_fee\": " + services[i + 2] + "}").getAsJsonObject();
            row.getAsJsonArray("designer_booking_services").add(service);
            backend.rows("designer_booking_services").add(service.deepCopy());
        }
        backend.rows("designer_bookings").add(row);
        return NetWorkDataProvider.getInstance().api.getSingleBookingDetail(id, 101).toBlocking().first().getData();
    }

    private MessageDetailDialogFragment open(Booking booking) {
        MessageDetailDialogFragment fragment = new MessageDetailDialogFragment().withBooking(booking)
                .withCompletionListener(v -> completions++);
        fragment.show(activity.getSupportFragmentManager(), "MessageDetailFragment");
        waitFor(() -> fragment.getView() != null && noOtherDialogShowing(fragment));
        return fragment;
    }

    private static void waitFor(BooleanSupplier condition) {
        DialogTestHost.waitUntil(condition, Duration.ofMillis(700));
    }

    /** No progress or message dialog is open over the fragment's own. */
    private static boolean noOtherDialogShowing(DialogFragment fragment) {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d != fragment.getDialog() && d.isShowing());
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static void press(Dialog dialog, DialogAction action) {
        views(dialog.getWindow().getDecorView(), Button.class).stream()
                .filter(b -> b.getTag() == action).findFirst().get().performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private double servicePrice(int id) {
        return backend.find("designer_booking_services", id).get("price").getAsDouble();
    }

    @Test
    public void aDeletedServiceItemLeavesTheListAndTheTotal() {
        MessageDetailDialogFragment fragment = open(booking(801, "Women's cut", "Cut", "800", "Full colour", "Colour", "2200"));
        LinearLayout services = fragment.getView().findViewById(R.id.service_items_layout);
        assertEquals(4, services.getChildCount()); // a header and a row per group
        assertTrue(text(fragment.getView(), R.id.message_detail_total_price).endsWith("3000.0"));

        services.getChildAt(3).findViewById(R.id.item_service_delete).performClick();

        assertEquals(2, services.getChildCount());
        assertEquals("Women's cut", text(services.getChildAt(1), R.id.item_service_name));
        assertTrue(text(fragment.getView(), R.id.message_detail_total_price).endsWith("800.0"));
        waitFor(() -> backend.rows("designer_booking_services").stream().noneMatch(s -> s.get("id").getAsInt() == 8013));
    }

    @Test
    public void aServicePriceIsSavedWhetherConfirmedAsShownOrTyped() {
        MessageDetailDialogFragment fragment = open(booking(802, "Women's cut", "Cut", "800"));
        backend.find("designer_booking_services", 8020).addProperty("price", 0);
        for (String typed : new String[] {null, "950"}) {
            LinearLayout services = fragment.getView().findViewById(R.id.service_items_layout);
            services.getChildAt(1).findViewById(R.id.item_service_price).performClick();
            Dialog priceDialog = latestDialog();
            EditText input = views(priceDialog.getWindow().getDecorView(), EditText.class).get(0);
            if (typed == null) {
                assertEquals("800.0", input.getText().toString());
            } else {
                input.setText(typed);
            }
            press(priceDialog, DialogAction.POSITIVE);
            double expected = typed == null ? 800 : 950;
            waitFor(() -> servicePrice(8020) == expected && noOtherDialogShowing(fragment));
        }
    }

    @Test
    public void completingNeedsServiceItemsAndSendsStatus3WithTheServiceTotal() {
        MessageDetailDialogFragment empty = open(booking(803));
        empty.getView().findViewById(R.id.tv_status_complete).performClick();
        assertTrue(views(latestDialog().getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getText().toString().equals(activity.getString(R.string.no_service_items_warning))));
        assertEquals(activity.getColor(R.color.total_price_warning),
                ((TextView) empty.getView().findViewById(R.id.message_detail_total_price)).getCurrentTextColor());
        latestDialog().dismiss();
        empty.dismiss();

        MessageDetailDialogFragment fragment = open(booking(804, "Women's cut", "Cut", "800", "Full colour", "Colour", "2200"));
        fragment.getView().findViewById(R.id.tv_status_complete).performClick();
        press(latestDialog(), DialogAction.POSITIVE);
        waitFor(() -> completions == 1 && backend.find("designer_bookings", 804).has("total_fee"));
        assertEquals(3, backend.find("designer_bookings", 804).get("status").getAsInt());
        assertEquals(3000, backend.find("designer_bookings", 804).get("total_fee").getAsDouble(), 0);
        assertEquals(2, backend.find("designer_bookings", 803).get("status").getAsInt());
    }

    @Test
    public void anAddedServiceItemNeedsAPickedSubItem() {
        AddServiceItemDialog dialog = new AddServiceItemDialog().setBooking(booking(805))
                .setHandler(new Handler(Looper.getMainLooper()));
        dialog.show(activity.getSupportFragmentManager(), "ServiceItemDialogFragment");
        waitFor(() -> dialog.getView() != null && noOtherDialogShowing(dialog)
                && ((ListView) dialog.getView().findViewById(R.id.service)).getAdapter() != null);
        EditText price = dialog.getView().findViewById(R.id.price);
        price.setText("700");
        int before = backend.rows("designer_booking_services").size();

        dialog.getView().findViewById(R.id.create_button).performClick();
        assertTrue(views(latestDialog().getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getText().toString().equals(activity.getString(R.string.add_service_item_invalid))));
        latestDialog().dismiss();

        ((ServiceAdapter) ((ListView) dialog.getView().findViewById(R.id.service)).getAdapter()).selectItemById(1002);
        assertEquals("500", price.getText().toString());
        dialog.getView().findViewById(R.id.create_button).performClick();
        waitFor(() -> backend.rows("designer_booking_services").size() == before + 1);
        JsonObject added = backend.rows("designer_booking_services").get(before);
        assertEquals(805, added.get("designer_booking_id").getAsInt());
        assertEquals("Men's cut", added.get("item_name").getAsString());
    }

    @Test
    public void bookingDetailsKeepTheirBookingThroughSavedState() {
        Bundle args = BookingDetailsDialog.create(booking(806, "Women's cut", "Cut", "800", "Full colour", "Colour", "2200"))
                .getArguments();
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BookingDetailsDialog restored = new BookingDetailsDialog();
        restored.setArguments(Bundle.CREATOR.createFromParcel(parcel));
        restored.show(activity.getSupportFragmentManager(), "CollectionPreviewDialogFragmentEx");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cut+Colour", text(restored.getView(), R.id.tv_services));
    }
}
