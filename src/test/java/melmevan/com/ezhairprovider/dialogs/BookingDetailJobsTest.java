package melmevan.com.ezhairprovider.dialogs;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.BookingPagerAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The booking detail and checkout from the launcher: a booking row's sheet (預約詳情) and the bookings tab. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailJobsTest {

    private AppDriver app;
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        app.stop();
    }

    @Test
    public void theDetailOpensFromTheCalendarSheetAndFromTheBookingsTab() {
        View detail = openFromCalendar("Chen Mei");
        assertEquals("Chen Mei", text(detail, R.id.user_name));
        assertEquals("Lumen Hair Studio", text(detail, R.id.tv_newMainStore));
        assertEquals("Amy Lin", text(detail, R.id.tv_current_designer));
        assertEquals("已確認", text(detail, R.id.message_detail_status));
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
        assertEquals("800.0", text(serviceRow(detail, 0), R.id.item_service_price));
        assertEquals("1.0hr", text(detail, R.id.message_detail_elapsed_time));
        assertTrue(text(detail, R.id.message_detail_date).endsWith(new SimpleDateFormat("MM/dd", Locale.US).format(new Date()) + " 11:00"));
        detail.findViewById(R.id.btn_close_detail).performClick();
        waitFor(() -> detailFragment() == null, 5000);

        main.findViewById(R.id.ivReservation).performClick();
        waitFor(() -> shown(main.getString(R.string.alert_order_redirect)) != null, 5000);
        tap(main.getString(R.string.ok));
        // swiped to the fourth tab, 待確認
        views(main.getWindow().getDecorView(), ViewPager.class).stream()
                .filter(pager -> pager.getAdapter() instanceof BookingPagerAdapter).findFirst().get().setCurrentItem(3, false);
        tapListItem("Wang Yu");
        detail = loadedDetail();
        assertEquals("Wang Yu", text(detail, R.id.user_name));
        assertEquals("待確認", text(detail, R.id.message_detail_status));
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
        assertEquals("總金額：800.0", text(detail, R.id.message_detail_total_price));
        assertTrue(text(detail, R.id.message_detail_date).endsWith(
                new SimpleDateFormat("MM/dd", Locale.US).format(new Date(System.currentTimeMillis() + 2 * 86400000L)) + " 14:00"));
    }

    @Test
    public void goodsAndTicketPurchasesAreListedAndCountedInTheTotal() {
        View detail = openFromCalendar("Chen Mei");
        LinearLayout goods = detail.findViewById(R.id.goodsList);
        LinearLayout tickets = detail.findViewById(R.id.ticketPurchaseList);
        assertEquals("Repair shampoo", text(goods.getChildAt(goods.getChildCount() - 1), R.id.tv_item_name));
        assertEquals("450", text(goods.getChildAt(goods.getChildCount() - 1), R.id.tv_item_price));
        assertEquals("Cut 5-pack", text(tickets.getChildAt(tickets.getChildCount() - 1), R.id.tv_item_name));
        assertEquals("3000.0", text(tickets.getChildAt(tickets.getChildCount() - 1), R.id.tv_item_price));
        // the service 800, two bottles of shampoo 900, the ticket 3000
        assertEquals("總金額：4700.0", text(detail, R.id.message_detail_total_price));
    }

    @Test
    public void thePhoneLinkAndTheMapButtonFireTheirIntents() {
        JsonObject booking = app.backend.find("designer_bookings", 9001);
        booking.addProperty("at_location", true);
        booking.addProperty("addr", "12 Park Road, Taipei");
        View detail = openFromCalendar("Chen Mei");

        TextView phone = detail.findViewById(R.id.message_detail_phone);
        URLSpan[] links = ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class);
        links[0].onClick(phone);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0933000301", dial.getDataString());

        detail.findViewById(R.id.item_address_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
        assertEquals("12 Park Road, Taipei", map.getData().getQueryParameter("q"));
    }

    @Test
    public void theAfterServiceCommentIsSavedAndTheCustomerRated() {
        View detail = openFromCalendar("Chen Mei");
        ((TextView) detail.findViewById(R.id.message_detail_comment)).setText("  Trim next time  ");
        detail.findViewById(R.id.message_detail_save_comment).performClick();
        waitFor(() -> "Trim next time".equals(field("designer_bookings", 9001, "afterservcie_comment")), 5000);
        loadedDetail();

        detail.findViewById(R.id.message_detail_rating).performClick();
        waitFor(() -> front() != null && front().findViewById(R.id.star_4) != null, 5000);
        front().findViewById(R.id.star_4).performClick();
        front().findViewById(R.id.done_button).performClick();
        waitFor(() -> "4".equals(field("designer_bookings", 9001, "to_user_rating"))
                && ((ViewGroup) detail.findViewById(R.id.message_detail_rating_stars)).getChildCount() == 4, 5000);
    }

    @Test
    public void theDesignerIsChangedAndThenTheDayAndTimeSlot() {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.ll_choose_designer).performClick();
        waitFor(() -> shown("Ben Wu") != null, 5000);
        assertNotNull(shown("Amy Lin"));
        tap("Ben Wu");
        waitFor(() -> "102".equals(field("designer_bookings", 9001, "designer_id"))
                && "Ben Wu".equals(text(detail, R.id.tv_current_designer)), 5000);

        loadedDetail().findViewById(R.id.iv_change_date).performClick();
        waitFor(() -> detail.findViewById(R.id.message_detail_change_date_container).isShown(), 5000);
        Spinner slots = detail.findViewById(R.id.add_customer_time);
        assertEquals("11:00", slots.getSelectedItem());
        detail.findViewById(R.id.iv_date_select).performClick();
        waitFor(() -> front() instanceof DatePickerDialog, 5000);
        DatePickerDialog picker = (DatePickerDialog) front();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> tomorrow.toString().equals(text(detail, R.id.tv_date)), 5000);
        for (int i = 0; i < slots.getCount(); i++) {
            if ("13:00".equals(slots.getItemAtPosition(i))) {
                slots.setSelection(i);
            }
        }
        app.settle(100);
        detail.findViewById(R.id.btn_confirm_reservation).performClick();
        waitFor(() -> detailFragment() == null, 5000);
        assertEquals(tomorrow.toString(), field("designer_bookings", 9001, "workingdate"));
        assertEquals("53", field("designer_bookings", 9001, "booking_timeslot_id"));
    }

    @Test
    public void serviceItemsAreAddedTimedPricedAndDeleted() {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.add_item).performClick();
        waitFor(() -> front() != null && front().findViewById(R.id.service) != null
                && ((ListView) front().findViewById(R.id.service)).getAdapter() != null, 5000);
        Dialog add = front();
        EditText price = add.findViewById(R.id.price);
        add.findViewById(R.id.create_button).performClick();
        assertEquals(main.getString(R.string.price_required), price.getError().toString());
        waitFor(() -> shown(main.getString(R.string.add_service_item_invalid)) != null, 5000);
        tap(main.getString(R.string.ok));
        price.setText("700");
        add.findViewById(R.id.create_button).performClick();
        waitFor(() -> shown(main.getString(R.string.add_service_item_invalid)) != null, 5000);
        tap(main.getString(R.string.ok));
        tap("Men's cut");
        assertEquals("500", price.getText().toString());
        add.findViewById(R.id.create_button).performClick();
        waitFor(() -> rows("designer_booking_services", 9001) == 2 && settled()
                && serviceRows(detail) == 2, 5000);
        assertEquals("Men's cut", text(serviceRow(detail, 1), R.id.item_service_name));
        assertEquals("500.0", text(serviceRow(detail, 1), R.id.item_service_price));

        // the group's 調整時間: Women's cut takes 90 minutes
        detail.findViewById(R.id.item_add_service).performClick();
        waitFor(() -> shown("Women's cut") != null && front() != detailFragment().getDialog(), 5000);
        tap("Women's cut");
        tap(main.getString(R.string.button_next));
        Spinner minutes = front().findViewById(R.id.spinner_service_select_elapsed);
        for (int i = 0; i < minutes.getCount(); i++) {
            if (("90" + main.getString(R.string.min_short)).equals(minutes.getItemAtPosition(i))) {
                minutes.setSelection(i);
            }
        }
        app.settle(100);
        tap(main.getString(R.string.button_confirm));
        waitFor(() -> "90".equals(field("designer_booking_services", 7001, "elapsed_time"))
                && settled() && "1.5hr".equals(text(detail, R.id.message_detail_elapsed_time)), 5000);

        // its price, typed into the price dialog: the row and the total show the new total fee
        serviceRow(detail, 0).findViewById(R.id.item_service_price).performClick();
        waitFor(() -> front() instanceof MaterialDialog, 5000);
        EditText input = views(front().getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("800.0", input.getText().toString());
        input.setText("950");
        press(front(), DialogAction.POSITIVE);
        waitFor(() -> "950".equals(field("designer_booking_services", 7001, "price")) && settled()
                && "950.0".equals(text(serviceRow(detail, 0), R.id.item_service_price)), 5000);
        assertEquals("950.0", field("designer_booking_services", 7001, "total_fee"));

        serviceRow(detail, 1).findViewById(R.id.item_service_delete).performClick();
        waitFor(() -> rows("designer_booking_services", 9001) == 1 && serviceRows(detail) == 1, 5000);
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
    }

    @Test
    public void theCustomerCardPageOpensOnItsUrl() {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.b_card_view).performClick();
        waitFor(() -> front() != null && !views(front().getWindow().getDecorView(), WebView.class).isEmpty(), 5000);
        WebView page = views(front().getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(app.backend.url() + "/web/customers/401?designer_id=101", shadowOf(page).getLastLoadedUrl());
    }

    // ---- the way there

    /** From the launcher: the calendar tab's row of the customer, its sheet, 預約詳情; the detail loaded. */
    private View openFromCalendar(String customer) {
        if (main == null) {
            main = app.mainScreen();
        }
        tapRow(customer);
        waitFor(() -> shown("預約詳情") != null, 5000);
        tap("預約詳情");
        return loadedDetail();
    }

    /** The detail's view once shown with its booking reloaded and nothing over it. */
    private View loadedDetail() {
        waitFor(this::settled, 10000);
        return detailFragment().requireView();
    }

    /** The detail shows with nothing over it (its reloads done). */
    private boolean settled() {
        return detailFragment() != null && detailFragment().getView() != null && front() == detailFragment().getDialog();
    }

    private MessageDetailDialogFragment detailFragment() {
        return find(main.getSupportFragmentManager(), MessageDetailDialogFragment.class);
    }

    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the app until the condition holds; its scroll animations move on as frames would draw them. */
    private void waitFor(BooleanSupplier condition, long millis) {
        assertTrue(describeFront(), app.runUntil(() -> {
            for (View view : views(main.getWindow().getDecorView(), View.class)) {
                view.computeScroll();
            }
            return condition.getAsBoolean();
        }, millis));
    }

    private String describeFront() {
        StringBuilder out = new StringBuilder();
        for (TextView view : views(front() != null ? front().getWindow().getDecorView() : main.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown()) out.append(view.getText()).append(" | ");
        }
        return out.toString();
    }

    /** The dialog shown last that still shows. */
    private static Dialog front() {
        Dialog front = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                front = dialog;
            }
        }
        return front;
    }

    /** The text view in front (the front dialog, else the screen) that shows the text on screen. */
    private TextView shown(String text) {
        View root = front() != null ? front().getWindow().getDecorView() : main.getWindow().getDecorView();
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText()) && view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return null;
    }

    private void tap(String text) {
        View view = shown(text);
        assertNotNull("nothing shows " + text + "\n" + app.describe(), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the shown lists as a user would until a row shows the text, and taps the row. */
    private void tapRow(String text) {
        waitFor(() -> {
            if (shown(text) != null) {
                return true;
            }
            for (RecyclerView list : views(main.getWindow().getDecorView(), RecyclerView.class)) {
                if (list.isShown() && list.getGlobalVisibleRect(new Rect())) {
                    list.scrollBy(0, list.getHeight() / 2);
                }
            }
            return false;
        }, 10000);
        tap(text);
    }

    /** Taps the row of a list view (the bookings tab) that shows the text. */
    private void tapListItem(String text) {
        waitFor(() -> shown(text) != null, 10000);
        View row = shown(text);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void press(Dialog dialog, DialogAction action) {
        views(dialog.getWindow().getDecorView(), Button.class).stream()
                .filter(b -> b.getTag() == action).findFirst().get().performClick();
    }

    /** The row of the n-th service item (after the group header). */
    private static View serviceRow(View detail, int n) {
        LinearLayout services = detail.findViewById(R.id.service_items_layout);
        int rows = 0;
        for (int i = 0; i < services.getChildCount(); i++) {
            if (services.getChildAt(i).findViewById(R.id.item_service_name) != null && rows++ == n) {
                return services.getChildAt(i);
            }
        }
        throw new AssertionError("no service row " + n);
    }

    private static int serviceRows(View detail) {
        return views(detail.findViewById(R.id.service_items_layout), View.class).stream()
                .filter(v -> v.getId() == R.id.item_service_name).mapToInt(v -> 1).sum();
    }

    private int rows(String table, int bookingId) {
        return (int) app.backend.rows(table).stream().filter(r -> r.get("designer_booking_id").getAsInt() == bookingId).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String field(String table, int id, String name) {
        JsonObject row = app.backend.rows(table).stream().filter(r -> r.get("id").getAsInt() == id).findFirst().orElse(null);
        return row == null || !row.has(name) || row.get(name).isJsonNull() ? null : row.get(name).getAsString();
    }
}
