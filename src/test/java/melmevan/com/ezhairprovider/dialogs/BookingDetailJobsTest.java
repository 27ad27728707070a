/*
 * Tests that open the booking detail dialog, reached either from a calendar row's sheet or from
 * the pending list of the bookings tab. They act on its views and sub-dialogs, then check both the
 * screen and the backend rows the app writes (booking 9001 for Chen Mei, 9002 for Lee Wen, 9004
 * for Wang Yu). The field `main` is set on the first open, and every finder helper looks in its
 * window or fragment manager. All waiting goes through `waitFor`, which runs the app via
 * `app.runUntil` and advances scrolls on each pass. `settled` is the sync point before touching
 * the detail: the detail is in front and no progress dialog shows. `front`, `shown` and `tap` find
 * and click texts in the front-most window.
 */
package melmevan.com.ezhairprovider.dialogs;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapters.BookingPagerAdapter;

import backend.Backend;

import cancelbooking.dialog.BookingDetailsDialog;
import cancelbooking.dialog.HairImagesDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.GoodsScanActivity;
import melmevan.com.ezhairprovider.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The booking detail and checkout from the launcher: a booking row's sheet (預約詳情) and the bookings tab. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailJobsTest {

    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Null until `openFromCalendar` or `app.mainScreen()` sets it. `waitFor`, `shown` and the
     * fragment finders all dereference it, so `openPendingFromBookingsTab` works only after one of
     * those has run.
     */
    private MainActivity main;



    @Test
    public void theDetailOpensFromTheCalendarSheetAndFromTheBookingsTab() {
        View detail = openFromCalendar("Chen Mei");
        assertEquals("Chen Mei", text(detail, R.id.user_name));
        assertEquals("Lumen Hair Studio", text(detail, R.id.tv_newMainStore));
        assertEquals("Amy Lin", text(detail, R.id.tv_current_designer));
        assertEquals("已確認", text(detail, R.id.message_detail_status));
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
        // Prices show as decimals, so a service priced 800 reads "800.0".
        assertEquals("800.0", text(serviceRow(detail, 0), R.id.item_service_price));
        assertEquals("1.0hr", text(detail, R.id.message_detail_elapsed_time));
        // Only the end of the date text is checked: today's month and day, then the booked 11:00
        // slot.
        assertTrue(text(detail, R.id.message_detail_date).endsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd")) + " 11:00"));
        detail.findViewById(R.id.btn_close_detail).performClick();
        // Waits until the first detail is gone, so the `detailFragment()` lookups that follow find
        // the new one.
        waitFor(() -> detailFragment() == null, 5000);

        openPendingFromBookingsTab("Wang Yu");
        detail = loadedDetail();
        assertEquals("Wang Yu", text(detail, R.id.user_name));
        assertEquals("待確認", text(detail, R.id.message_detail_status));
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
        assertEquals("總金額：800.0", text(detail, R.id.message_detail_total_price));
        assertTrue(text(detail, R.id.message_detail_date).endsWith(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM/dd")) + " 14:00"));
    }

    @Test
    public void goodsAndTicketPurchasesAreListedAndCountedInTheTotal() {
        View detail = openFromCalendar("Chen Mei");
        LinearLayout goods = detail.findViewById(R.id.goodsList);
        LinearLayout tickets = detail.findViewById(R.id.ticketPurchaseList);
        // The last child is read, so any rows before it in the list do not matter.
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
        // The booking is marked as at the customer's location, with an address for the map button
        // to open.
        booking.addProperty("at_location", true);
        booking.addProperty("addr", "12 Park Road, Taipei");
        View detail = openFromCalendar("Chen Mei");

        TextView phone = detail.findViewById(R.id.message_detail_phone);
        // The phone text carries link spans, and clicking the first one is what a tap on the
        // number does.
        URLSpan[] links = ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class);
        links[0].onClick(phone);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0933000301", dial.getDataString());

        detail.findViewById(R.id.item_address_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent names the Google Maps package and passes the address as the `q` query
        // parameter.
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
        assertEquals("12 Park Road, Taipei", map.getData().getQueryParameter("q"));
    }

    @Test
    public void theAfterServiceCommentIsSavedAndTheCustomerRated() {
        View detail = openFromCalendar("Chen Mei");
        ((TextView) detail.findViewById(R.id.message_detail_comment)).setText("  Trim next time  ");
        detail.findViewById(R.id.message_detail_save_comment).performClick();
        waitFor(() -> "Trim next time".equals(field("designer_bookings", 9001, "afterservcie_comment")), 5000);
        // Saving reloads the detail, so this waits for that reload before the rating is tapped.
        loadedDetail();

        detail.findViewById(R.id.message_detail_rating).performClick();
        waitFor(() -> front() != null && front().findViewById(R.id.star_4) != null, 5000);
        front().findViewById(R.id.star_4).performClick();
        front().findViewById(R.id.done_button).performClick();
        // A rating of 4 is saved as `to_user_rating`, and the detail redraws its star row with 4
        // children.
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
        // Picking Ben Wu saves designer 102 on the booking and updates the detail's designer line.
        waitFor(() -> "102".equals(field("designer_bookings", 9001, "designer_id"))
                && "Ben Wu".equals(text(detail, R.id.tv_current_designer)), 5000);

        // The designer change reloads the detail, so the view is fetched again once it has
        // settled.
        loadedDetail().findViewById(R.id.iv_change_date).performClick();
        waitFor(() -> detail.findViewById(R.id.message_detail_change_date_container).isShown(), 5000);
        Spinner slots = detail.findViewById(R.id.add_customer_time);
        assertEquals("11:00", slots.getSelectedItem());
        detail.findViewById(R.id.iv_date_select).performClick();
        waitFor(() -> front() instanceof DatePickerDialog, 5000);
        DatePickerDialog picker = (DatePickerDialog) front();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // `DatePickerDialog` takes zero-based months, hence the minus one.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> tomorrow.toString().equals(text(detail, R.id.tv_date)), 5000);
        // The slot is picked by its label, and the app saves 13:00 as timeslot id 53.
        for (int i = 0; i < slots.getCount(); i++) {
            if ("13:00".equals(slots.getItemAtPosition(i))) {
                slots.setSelection(i);
            }
        }
        // The settle lets the spinner's selection reach its listener before the booking is
        // confirmed.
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
        // With an empty price, submitting sets the field error and also shows the invalid-item
        // dialog.
        add.findViewById(R.id.create_button).performClick();
        assertEquals(main.getString(R.string.price_required), price.getError().toString());
        waitFor(() -> shown(main.getString(R.string.add_service_item_invalid)) != null, 5000);
        tap(main.getString(R.string.ok));
        // A price alone is still refused, because no service has been picked.
        price.setText("700");
        add.findViewById(R.id.create_button).performClick();
        waitFor(() -> shown(main.getString(R.string.add_service_item_invalid)) != null, 5000);
        tap(main.getString(R.string.ok));
        // Picking a service fills in its price: Men's cut fills 500.
        tap("Men's cut");
        assertEquals("500", price.getText().toString());
        add.findViewById(R.id.create_button).performClick();
        // Waits for the second service row of booking 9001 in the backend, then for the reload,
        // then for the detail to list both rows.
        waitFor(() -> rows("designer_booking_services", 9001) == 2 && settled()
                && serviceRows(detail) == 2, 5000);
        assertEquals("Men's cut", text(serviceRow(detail, 1), R.id.item_service_name));
        assertEquals("500.0", text(serviceRow(detail, 1), R.id.item_service_price));

        // the group's 調整時間: Women's cut takes 90 minutes
        detail.findViewById(R.id.item_add_service).performClick();
        // The service list is a dialog of its own, so the wait also requires the front window to
        // be something other than the detail.
        waitFor(() -> shown("Women's cut") != null && front() != detailFragment().getDialog(), 5000);
        tap("Women's cut");
        tap(main.getString(R.string.button_next));
        Spinner minutes = front().findViewById(R.id.spinner_service_select_elapsed);
        for (int i = 0; i < minutes.getCount(); i++) {
            // Each option's label is the minute count followed by the `min_short` suffix, for
            // example "90" plus that suffix.
            if (("90" + main.getString(R.string.min_short)).equals(minutes.getItemAtPosition(i))) {
                minutes.setSelection(i);
            }
        }
        app.settle(100);
        tap(main.getString(R.string.button_confirm));
        // Row 7001 is Women's cut on booking 9001. Its 90 minutes are saved as "90", and the
        // detail shows the elapsed time in hours, as 1.5hr.
        waitFor(() -> "90".equals(field("designer_booking_services", 7001, "elapsed_time"))
                && settled() && "1.5hr".equals(text(detail, R.id.message_detail_elapsed_time)), 5000);

        // its price, typed into the price dialog: the row and the total show the new total fee
        serviceRow(detail, 0).findViewById(R.id.item_service_price).performClick();
        waitFor(() -> front() instanceof MaterialDialog, 5000);
        // The price dialog's layout has no id used here, so its first `EditText` is found by
        // searching the window.
        EditText input = views(front().getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("800.0", input.getText().toString());
        input.setText("950");
        press(front(), DialogAction.POSITIVE);
        waitFor(() -> "950".equals(field("designer_booking_services", 7001, "price")) && settled()
                && "950.0".equals(text(serviceRow(detail, 0), R.id.item_service_price)), 5000);
        // Setting the price also sets `total_fee` to the same 950.
        assertEquals("950.0", field("designer_booking_services", 7001, "total_fee"));

        serviceRow(detail, 1).findViewById(R.id.item_service_delete).performClick();
        // Deleting row 1 (Men's cut) leaves one row in both the backend and the detail.
        waitFor(() -> rows("designer_booking_services", 9001) == 1 && serviceRows(detail) == 1, 5000);
        assertEquals("Women's cut", text(serviceRow(detail, 0), R.id.item_service_name));
    }

    @Test
    public void statusesChangeFromTheFooter() {
        // the store runs its checkout in the app (no back office), and Chen Mei paid by card
        app.backend.rows("app_info").get(0).addProperty("cvms_active", 0);
        // `cc_paid_flag` set to 1 is what makes closing this booking ask first, further down.
        app.backend.find("designer_bookings", 9001).addProperty("cc_paid_flag", 1);

        // accepted, with a return reminder a month on
        View detail = openFromCalendar("Lee Wen");
        // The return-reminder box starts ticked. Unticking it clears the date, and ticking it
        // again opens a date picker for a new one.
        CheckBox remind = detail.findViewById(R.id.cb_return_reminder);
        assertTrue(remind.isChecked());
        remind.performClick();
        assertEquals("", text(detail, R.id.tv_reminder_date));
        remind.performClick();
        waitFor(() -> front() instanceof DatePickerDialog, 5000);
        LocalDate reminder = LocalDate.now().plusMonths(1);
        ((DatePickerDialog) front()).updateDate(reminder.getYear(), reminder.getMonthValue() - 1, reminder.getDayOfMonth());
        ((DatePickerDialog) front()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> reminder.toString().equals(text(detail, R.id.tv_reminder_date)), 5000);
        detail.findViewById(R.id.tv_status_confirm).performClick();
        waitFor(() -> shown(main.getString(R.string.status_change_done)) != null, 5000);
        assertEquals("2", field("designer_bookings", 9002, "status"));
        // The reminder is saved as midnight of the picked date with the device's UTC offset from
        // `zone()`; for example, a device eight hours east of UTC gives a "T00:00:00+0800" suffix.
        assertEquals(reminder + "T00:00:00" + zone(), field("designer_bookings", 9002, "period"));
        assertEquals("true", field("designer_bookings", 9002, "period_active"));
        tap(main.getString(R.string.ok));
        waitFor(() -> detailFragment() == null, 5000);

        // completed: the summary, then status 3 with the services' total
        View accepted = openFromCalendar("Lee Wen");
        accepted.findViewById(R.id.tv_status_complete).performClick();
        waitFor(() -> shown(main.getString(R.string.complete_booking_title)) != null, 5000);
        // The completion dialog shows the payment summary with all three amounts at 0.
        assertNotNull(shown(main.getString(R.string.payment_summary, 0, 0, 0)));
        press(front(), DialogAction.POSITIVE);
        waitFor(() -> shown(main.getString(R.string.status_change_done)) != null
                && "2200.0".equals(field("designer_bookings", 9002, "total_fee")), 5000);
        assertEquals("3", field("designer_bookings", 9002, "status"));
        tap(main.getString(R.string.ok));
        waitFor(() -> detailFragment() == null, 5000);

        // no services: completing is refused; closing the card-paid booking asks first; refunded
        View paid = openFromCalendar("Chen Mei");
        // Deleting the booking's only service leaves nothing to complete, so the next tap is
        // refused.
        serviceRow(paid, 0).findViewById(R.id.item_service_delete).performClick();
        waitFor(() -> rows("designer_booking_services", 9001) == 0 && settled(), 5000);
        paid.findViewById(R.id.tv_status_complete).performClick();
        waitFor(() -> shown(main.getString(R.string.no_service_items_warning)) != null, 5000);
        // The total's text turns the warning colour while the booking has no services.
        assertEquals(main.getColor(R.color.total_price_warning),
                ((TextView) paid.findViewById(R.id.message_detail_total_price)).getCurrentTextColor());
        tap(main.getString(R.string.ok));
        paid.findViewById(R.id.btn_close_detail).performClick();
        // Closing a card-paid booking asks for confirmation first; confirming keeps the detail
        // open, so the refund can be tapped next.
        waitFor(() -> shown(main.getString(R.string.close_with_card_paid_prompt)) != null, 5000);
        press(front(), DialogAction.POSITIVE);
        waitFor(this::settled, 5000);
        paid.findViewById(R.id.tv_status_refund).performClick();
        waitFor(() -> shown(main.getString(R.string.status_change_done)) != null, 5000);
        // A refund saves status 6.
        assertEquals("6", field("designer_bookings", 9001, "status"));
        tap(main.getString(R.string.ok));
        waitFor(() -> detailFragment() == null, 5000);

        // a pending booking of the bookings tab cancelled with a reason
        openPendingFromBookingsTab("Wang Yu");
        // Closing a pending booking opens the cancel-reason dialog; its second button saves status
        // 5 along with the typed reason.
        loadedDetail().findViewById(R.id.tv_status_close).performClick();
        waitFor(() -> reasonDialog() != null, 5000);
        EditText reason = reasonDialog().findViewById(R.id.inputText);
        reason.setText("The customer is ill");
        reasonDialog().findViewById(R.id.secondButton).performClick();
        waitFor(() -> "5".equals(field("designer_bookings", 9004, "status")), 5000);
        assertEquals("The customer is ill", field("designer_bookings", 9004, "cancel_reason"));
    }

    @Test
    public void theCustomerSignatureIsSaved() {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.service_items_signature).performClick();
        View pad = detail.findViewById(R.id.signature_pad);
        assertTrue(pad.isShown());
        TextView action = detail.findViewById(R.id.btn_signature_action);
        // While the pad is open, the action button reads 確定, and after a save it reads 清除.
        assertEquals("確定", action.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A down, move and up sequence draws one stroke, so the pad has something to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, 60, 0));
        action.performClick();
        waitFor(() -> app.backend.find("designer_bookings", 9001).has("designer_booking_signature") && settled(), 5000);
        String path = app.backend.find("designer_bookings", 9001).getAsJsonObject("designer_booking_signature").get("path").getAsString();
        // The saved path is a full URL, so the backend's base URL is cut off to get the file key.
        byte[] png = app.backend.file(path.substring(app.backend.url().length()));
        // A PNG file begins with one signature byte followed by the letters "PNG", so bytes 1 to 3
        // spell "PNG".
        assertEquals("PNG", new String(png, 1, 3));
        assertFalse(detail.findViewById(R.id.message_detail_signature_overlay).isShown());

        // the saved signature shows, and can be signed again
        detail.findViewById(R.id.service_items_signature).performClick();
        assertTrue(detail.findViewById(R.id.signature_image).isShown());
        assertEquals("清除", action.getText().toString());
    }

    @Test
    public void aPhotoBeforeTheServiceIsUploadedShownAndDeleted() throws Exception {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.before_upload_btn).performClick();
        // the picker and cropper hand back the cropped photo
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        File photo = new File(main.getCacheDir(), "before.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4x4 JPEG stands in for the photo, and it is also the byte content the upload is
            // compared against.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result hands back the file's URI, with the crop rectangle set to the whole 4x4
        // image.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(photo), null, new float[0], new Rect(0, 0, 4, 4), 0, new Rect(0, 0, 4, 4), 1)));
        ViewGroup before = detail.findViewById(R.id.message_detail_before_images);
        waitFor(() -> before.getChildCount() == 1 && settled(), 10000);
        // The upload is stored as an image row tagged `DesignerBookingBeforeImages` and linked to
        // the booking through `foreign_id`.
        JsonObject image = app.backend.rows("designer_image_files").stream()
                .filter(r -> "DesignerBookingBeforeImages".equals(r.get("table_class").getAsString())).findFirst().get();
        assertEquals(9001, image.get("foreign_id").getAsInt());
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                app.backend.file(image.get("path").getAsString()));

        // its preview deletes it
        before.getChildAt(0).performClick();
        waitFor(() -> front() != null && front().findViewById(R.id.btnDelete) != null, 5000);
        Dialog preview = front();
        preview.findViewById(R.id.btnDelete).performClick();
        // The delete has to remove that same backend row and also drop the thumbnail from the
        // detail.
        waitFor(() -> !app.backend.rows("designer_image_files").contains(image) && before.getChildCount() == 0, 5000);
        preview.findViewById(R.id.btnClose).performClick();
        waitFor(this::settled, 5000);
    }

    @Test
    public void theHairDetailsAndTheHairPhotos() {
        // Lee Wen booked a hair style with its details
        JsonObject booking = app.backend.find("designer_bookings", 9002);
        // A style id of 3 with `detail_flag` set makes the hair-style button open the booking's
        // details dialog.
        booking.addProperty("booking_style_id", 3);
        booking.add("booking_style", Backend.obj("id", 3, "name", "髮型預約"));
        booking.addProperty("detail_flag", true);
        View detail = openFromCalendar("Lee Wen");
        assertEquals("職業：Engineer", text(detail, R.id.message_detail_job));
        detail.findViewById(R.id.message_detail_hair_style).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), BookingDetailsDialog.class) != null
                && find(main.getSupportFragmentManager(), BookingDetailsDialog.class).getView() != null, 5000);
        View details = find(main.getSupportFragmentManager(), BookingDetailsDialog.class).requireView();
        // The details dialog lists the booked service as the masculinity-haircut string followed
        // by "-Colour".
        assertEquals(main.getString(R.string.bookingStyleMasculinityHaircut) + "-Colour", text(details, R.id.tv_services));
        details.findViewById(R.id.mmv_close).performClick();
        waitFor(this::settled, 5000);

        // booked again without its style: after a reload the button shows the customer's hair photos
        booking.addProperty("booking_style_id", 2);
        detail.findViewById(R.id.message_detail_save_comment).performClick();
        waitFor(() -> "2".equals(field("designer_bookings", 9002, "booking_style_id")) && settled(), 5000);
        detail.findViewById(R.id.message_detail_hair_style).performClick();
        waitFor(() -> find(main.getSupportFragmentManager(), HairImagesDialog.class) != null
                && find(main.getSupportFragmentManager(), HairImagesDialog.class).getView() != null
                && ((ViewPager) find(main.getSupportFragmentManager(), HairImagesDialog.class).requireView()
                        .findViewById(R.id.vp_images)).getAdapter() != null, 5000);
        ViewPager photos = find(main.getSupportFragmentManager(), HairImagesDialog.class).requireView().findViewById(R.id.vp_images);
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void theMembershipLevelIsChangedAndKeywordsFillTheComment() {
        View detail = openFromCalendar("Chen Mei");
        // The membership edit icon becomes visible only after the customer's data has loaded.
        waitFor(() -> detail.findViewById(R.id.img_friend_priority_edit).isShown(), 5000);
        assertEquals("會員等級：VIP", text(detail, R.id.tv_friend_priority));
        detail.findViewById(R.id.img_friend_priority_edit).performClick();
        waitFor(() -> shown("Regular") != null, 5000);
        tapListItem("Regular");
        // Picking Regular saves it on store customer 401's membership, and the detail's line
        // updates to match.
        waitFor(() -> "Regular".equals(app.backend.find("store_customers", 401).getAsJsonObject("membership_type").get("name").getAsString()), 5000);
        assertEquals("會員等級：Regular", text(detail, R.id.tv_friend_priority));

        waitFor(this::settled, 5000);
        detail.findViewById(R.id.iv_add_key_word).performClick();
        waitFor(() -> keywords() != null, 5000);
        // Blank text views in the popup are dropped, leaving the two keywords in the order they
        // show.
        assertEquals(List.of("Layered cut", "Scalp care"), views(keywords(), TextView.class).stream()
                .map(t -> t.getText().toString()).filter(t -> !t.isEmpty()).collect(Collectors.toList()));
        views(keywords(), TextView.class).stream().filter(t -> "Layered cut".contentEquals(t.getText())).findFirst().get().performClick();
        views(keywords(), TextView.class).stream().filter(t -> "Scalp care".contentEquals(t.getText())).findFirst().get().performClick();
        // Each tapped keyword is added to the comment followed by ", ", in the order it was
        // tapped.
        assertEquals("Layered cut, Scalp care, ", text(detail, R.id.message_detail_comment));
    }

    @Test
    public void theCustomerCardPageOpensOnItsUrl() {
        View detail = openFromCalendar("Chen Mei");
        detail.findViewById(R.id.b_card_view).performClick();
        waitFor(() -> front() != null && !views(front().getWindow().getDecorView(), WebView.class).isEmpty(), 5000);
        WebView page = views(front().getWindow().getDecorView(), WebView.class).get(0);
        // The card page loads the backend's page for customer 401, with the logged-in designer 101
        // as a query parameter.
        assertEquals(app.backend.url() + "/web/customers/401?designer_id=101", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theCheckoutPagesOpenOnTheirUrlsAndAnswerThePageCalls() throws Exception {
        main = app.mainScreen();
        // The checkout test enters from the row's sheet, whose 去結帳 option opens the edit-checkout
        // page rather than the detail.
        tapRow("Chen Mei");
        waitFor(() -> shown("去結帳") != null, 5000);
        tap("去結帳");
        waitFor(() -> page(EditCheckoutWebViewDialogFragment.class) != null, 5000);
        WebView edit = page(EditCheckoutWebViewDialogFragment.class);
        assertEquals(app.backend.url() + "/web/bookingCheckout/edit/9001?login_designer_id=101", shadowOf(edit).getLastLoadedUrl());
        // The bridge object registered as "Android" lets the test make the calls the web page
        // would make.
        EditCheckoutWebViewDialogFragment.JsBridge editCalls =
                (EditCheckoutWebViewDialogFragment.JsBridge) shadowOf(edit).getJavascriptInterface("Android");

        // the page asks for a goods scan: no code, an unknown code, then a shampoo's barcode
        editCalls.scanGoods("");
        waitFor(() -> app.top() instanceof GoodsScanActivity, 5000);
        Activity scanner = app.top();
        scanner.findViewById(R.id.btn_query).performClick();
        waitFor(() -> AppDriver.dialogShows("請輸入或掃描商品條碼"), 5000);
        ((EditText) scanner.findViewById(R.id.et_goods_code)).setText("4710000999999");
        scanner.findViewById(R.id.btn_query).performClick();
        waitFor(() -> "查無此商品".contentEquals(((TextView) scanner.findViewById(R.id.tv_scan_result)).getText()), 5000);
        // A known barcode closes the scanner and hands goods id 601 to the page's
        // `mainVue.scanAddGoods`.
        scan(scanner, "4710000000011");
        waitFor(() -> app.top() == main
                && "mainVue.scanAddGoods(\"601\")".equals(shadowOf(edit).getLastEvaluatedJavascript()), 5000);

        // Once the page reports the checkout done, the app shows 已完成, and tapping OK closes the
        // page.
        editCalls.checkoutIsDone("{}");
        waitFor(() -> shown("已完成") != null, 5000);
        tap(main.getString(R.string.ok));
        waitFor(() -> page(EditCheckoutWebViewDialogFragment.class) == null, 5000);

        // the monthly page's addNewCheckout opens the add-checkout page of the day
        main.findViewById(R.id.ivCalendar).performClick();
        // The calendar button opens a popup menu, and its month item is chosen through the menu's
        // listener, as a tap would do.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.ivMonthCalendar));
        waitFor(() -> page(MonthlyWebViewDialogFragment.class) != null, 5000);
        MonthlyWebViewDialogFragment.JsBridge monthCalls = (MonthlyWebViewDialogFragment.JsBridge)
                shadowOf(page(MonthlyWebViewDialogFragment.class)).getJavascriptInterface("Android");
        String today = LocalDate.now().toString();
        // Two rounds: each opens a fresh add-checkout page for today, makes one page call, and
        // checks the message that closes the page.
        for (String call : new String[] {"notAllowed", "checkoutIsDone"}) {
            monthCalls.addNewCheckout(today);
            waitFor(() -> page(AddCheckoutWebViewDialogFragment.class) != null, 5000);
            WebView add = page(AddCheckoutWebViewDialogFragment.class);
            Uri url = Uri.parse(shadowOf(add).getLastLoadedUrl());
            // The query is cleared to compare the base URL alone; the parameters are then checked
            // one by one.
            assertEquals(app.backend.url() + "/web/bookingCheckout/add", url.buildUpon().clearQuery().build().toString());
            assertEquals("101", url.getQueryParameter("login_designer_id"));
            assertEquals("101", url.getQueryParameter("designer_id"));
            assertEquals(today, url.getQueryParameter("workingdate"));
            // Only that some positive timeslot id is passed is checked, since which one depends on
            // the time of day.
            assertTrue(Integer.parseInt(url.getQueryParameter("booking_timeslot_id")) > 0);
            AddCheckoutWebViewDialogFragment.JsBridge addCalls =
                    (AddCheckoutWebViewDialogFragment.JsBridge) shadowOf(add).getJavascriptInterface("Android");
            String answer;
            if (call.equals("notAllowed")) {
                addCalls.notAllowed("{}");
                answer = main.getString(R.string.message_checkout_not_allowed);
            } else {
                addCalls.checkoutIsDone("{}");
                answer = main.getString(R.string.message_checkout_done);
            }
            waitFor(() -> shown(answer) != null, 5000);
            tap(main.getString(R.string.ok));
            waitFor(() -> page(AddCheckoutWebViewDialogFragment.class) == null, 5000);
        }
    }

    /** The web view that the page (a dialog fragment of that class) shows, while it shows. */
    private WebView page(Class<? extends Fragment> type) {
        Fragment page = find(main.getSupportFragmentManager(), type);
        // Gives null while the fragment has no view. Otherwise it gives the first `WebView` in the
        // fragment whose visibility is `VISIBLE`, so hidden views are skipped.
        return page == null || page.getView() == null ? null : views(page.requireView(), WebView.class).stream()
                .filter(view -> view.getVisibility() == View.VISIBLE).findFirst().orElse(null);
    }

    /** The camera's decoder reads the code: the result goes to the scan view as the decoder thread sends it. */
    private static void scan(Activity scanner, String code) throws Exception {
        // The scanner layout holds a `DecoratedBarcodeView`, and the result handler belongs to its
        // inner `BarcodeView`.
        DecoratedBarcodeView view = views(scanner.getWindow().getDecorView(), DecoratedBarcodeView.class).get(0);
        // The handler is a private field of the library, so it is read by reflection.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // Posting `zxing_decode_succeeded` with an EAN-13 result to that handler delivers the code
        // the same way a real decode would.
        Message.obtain((Handler) handler.get(view.getBarcodeView()), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.EAN_13), null)).sendToTarget();
    }

    // ---- the way there

    /** From the launcher: the calendar tab's row of the customer, its sheet, 預約詳情; the detail loaded. */
    private View openFromCalendar(String customer) {
        // The main screen is opened once per test; a later call reuses it.
        if (main == null) {
            main = app.mainScreen();
        }
        tapRow(customer);
        waitFor(() -> shown("預約詳情") != null, 5000);
        tap("預約詳情");
        return loadedDetail();
    }

    /** From the bookings tab (past its notice), swiped to its fourth tab, 待確認, the customer's booking. */
    private void openPendingFromBookingsTab(String customer) {
        main.findViewById(R.id.ivReservation).performClick();
        // Opening the bookings tab first shows a redirect notice, which has to be dismissed.
        waitFor(() -> shown(main.getString(R.string.alert_order_redirect)) != null, 5000);
        tap(main.getString(R.string.ok));
        // The booking pager is picked by its adapter among all pagers on screen, and page 3, the
        // fourth tab, is set without animation.
        views(main.getWindow().getDecorView(), ViewPager.class).stream()
                .filter(pager -> pager.getAdapter() instanceof BookingPagerAdapter).findFirst().get().setCurrentItem(3, false);
        tapListItem(customer);
    }

    /** The detail's view once shown with its booking reloaded and nothing over it. */
    private View loadedDetail() {
        // Up to 10 seconds, because opening the detail can mean a reload behind a progress dialog.
        waitFor(this::settled, 10000);
        return detailFragment().requireView();
    }

    /** The detail shows with nothing over it and its reloads done: no progress dialog shows, not even
     *  under it (the first reload's progress shows before the detail's own window, so it lies under it). */
    private boolean settled() {
        MessageDetailDialogFragment detail = detailFragment();
        // The check that `front()` is the detail's own dialog fails while any sheet, picker or
        // prompt lies over it.
        return detail != null && detail.getView() != null && front() == detail.getDialog()
                && ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog != detail.getDialog() && dialog.isShowing()
                        && !views(dialog.getWindow().getDecorView(), ProgressBar.class).isEmpty());
    }

    private MessageDetailDialogFragment detailFragment() {
        return find(main.getSupportFragmentManager(), MessageDetailDialogFragment.class);
    }

    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        // A depth-first search, also through each fragment's child manager. Only added fragments
        // match, so one being removed is not returned.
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
        // On a timeout, the failure message lists the texts visible in the front window.
        assertTrue(describeFront(), app.runUntil(() -> {
            for (View view : views(main.getWindow().getDecorView(), View.class)) {
                // Without frames being drawn, scrollers only advance when `computeScroll` is
                // called, so every view gets one call on each pass.
                view.computeScroll();
            }
            return condition.getAsBoolean();
        }, millis));
    }

    private String describeFront() {
        StringBuilder out = new StringBuilder();
        // Reads the front dialog's window when one shows, otherwise the screen's; each visible
        // text is followed by " | ".
        for (TextView view : views(front() != null ? front().getWindow().getDecorView() : main.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown()) out.append(view.getText()).append(" | ");
        }
        return out.toString();
    }

    /** The dialog shown last that still shows. */
    private static Dialog front() {
        Dialog front = null;
        // Robolectric lists dialogs in the order they were shown, so the last one still showing is
        // the one on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                front = dialog;
            }
        }
        return front;
    }

    /** The text view in front (the front dialog, else the screen's page in view) that shows the text. */
    private TextView shown(String text) {
        View root = front() != null ? front().getWindow().getDecorView() : main.getWindow().getDecorView();
        for (TextView view : views(root, TextView.class)) {
            // On the bare screen, the text must also have a visible rectangle, which skips rows on
            // pager pages that are out of view.
            if (view.isShown() && text.contentEquals(view.getText()) && (front() != null || view.getGlobalVisibleRect(new Rect()))) {
                return view;
            }
        }
        return null;
    }

    private void tap(String text) {
        View view = shown(text);
        assertNotNull("nothing shows " + text + "\n" + app.describe(), view);
        // Climbs from the text to the nearest clickable ancestor, since list rows often take the
        // click on a parent.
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
                    // Each pass scrolls every visible list down by half its height, then checks
                    // again for the text.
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
        // Climbs to the direct child of the list, because `getPositionForView` and
        // `performItemClick` work on rows.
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
            // Only children that contain a service name count as rows, so a header is skipped. For
            // example, with a header followed by two rows, n = 1 returns the third child.
            if (services.getChildAt(i).findViewById(R.id.item_service_name) != null && rows++ == n) {
                return services.getChildAt(i);
            }
        }
        throw new AssertionError("no service row " + n);
    }

    /** The cancel-reason dialog of CancelBookingProcess, when it shows. */
    private static Dialog reasonDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.inputText) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The keyword popup's content, when it shows. */
    private static View keywords() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    private static String zone() {
        // The "xx" pattern gives the offset without a colon, such as +0800.
        return ZonedDateTime.now().format(DateTimeFormatter.ofPattern("xx"));
    }

    private static int serviceRows(View detail) {
        // Counts the views with the service-name id anywhere under the services layout, one per
        // listed service.
        return views(detail.findViewById(R.id.service_items_layout), View.class).stream()
                .filter(v -> v.getId() == R.id.item_service_name).mapToInt(v -> 1).sum();
    }

    private int rows(String table, int bookingId) {
        // Counts the table's rows that belong to the booking through `designer_booking_id`.
        return (int) app.backend.rows(table).stream().filter(r -> r.get("designer_booking_id").getAsInt() == bookingId).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String field(String table, int id, String name) {
        JsonObject row = app.backend.rows(table).stream().filter(r -> r.get("id").getAsInt() == id).findFirst().orElse(null);
        // Gives null for a missing row, a missing field or JSON null. Other values come back as
        // text, so a stored 2 compares as "2".
        return row == null || !row.has(name) || row.get(name).isJsonNull() ? null : row.get(name).getAsString();
    }
}
