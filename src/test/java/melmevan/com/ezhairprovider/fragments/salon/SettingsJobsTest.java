/*
 * Drives the settings tab under Robolectric against AppDriver's backend. Most tests log in through
 * settingsTab, tap a row by its label, and take the DialogFragment that row adds under a known tag
 * through open. They then fill its views and read backend tables to check what the app saved. Rows
 * are read as deep copies while holding the backend's monitor. The notice test is the exception:
 * it sets the kanban flag in app_info before creating the main screen, so the notice dialog opens
 * at launch.
 */
package melmevan.com.ezhairprovider.fragments.salon;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab from the launcher against the backend stand-in: its rows and the dialogs they open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The rule provides the app driver and backend. main is set by settingsTab, or directly in the
     * notice test.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    private MainActivity main;



    /**
     * Waits up to 10 seconds. On timeout the assertion message is whatever app.describe() returns.
     */
    private void waitFor(BooleanSupplier condition) {
        assertTrue(app.describe(), app.runUntil(condition, 10000));
    }

    /** Logs in from the launcher and opens the settings tab. */
    private void settingsTab() {
        // There is no @Before here, so each test decides when the main screen is created. The
        // notice test needs this because it must change app_info first.
        main = app.mainScreen();
        main.findViewById(R.id.ivSetting).performClick();
    }

    /** Taps the settings row and waits for the dialog it adds under the tag. */
    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T open(int row, String tag) {
        // The row is tapped by its visible label from the string resource. The wait needs both the
        // fragment and its view, since the tag resolves before the view exists. The unchecked cast
        // trusts the caller's T, so a mismatch throws ClassCastException where the result is
        // assigned.
        app.click(main.getString(row));
        FragmentManager fragments = main.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return (T) fragments.findFragmentByTag(tag);
    }

    /** A copy of the stand-in's row, read while no request changes the tables. */
    private JsonObject row(String table, int id) {
        // Deep-copies the row found by id so that later writes to the table cannot change the
        // object under test.
        synchronized (app.backend) {
            return app.backend.find(table, id).deepCopy();
        }
    }

    private List<JsonObject> rows(String table) {
        synchronized (app.backend) {
            return app.backend.rows(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /**
     * getAsString returns the text form of numbers and booleans too, so ids compare as "11" and a
     * switched-off flag as "false".
     */
    private static String text(JsonObject row, String field) {
        return row.get(field).getAsString();
    }

    @Test
    public void theSettingsTabListsItsRowsAndHidesThePrinterRowWithoutAPrinter() {
        settingsTab();
        for (int row : new int[]{R.string.setting_account, R.string.setting_profile, R.string.setting_store_profile,
                R.string.setting_default_schedule, R.string.setting_daily_schedule, R.string.setting_service_items,
                R.string.setting_credit_card_report, R.string.setting_contact, R.string.setting_manage_service_items}) {
            // Each of the nine rows must show its label. The label doubles as the failure message.
            assertTrue(main.getString(row), app.shows(main.getString(row)));
        }
        // Without a printer, the printer test row must be GONE and its label must not show.
        assertEquals(View.GONE, main.findViewById(R.id.ll_printer_test_root).getVisibility());
        assertFalse(app.shows(main.getString(R.string.setting_printer_test)));
    }

    @Test
    public void theCreditCardReportLoadsItsPageAndContactShowsTheVersionAndTheLineButton() {
        settingsTab();
        app.click(main.getString(R.string.setting_credit_card_report));
        // The report dialog is added to SettingFragment's child fragment manager, not the
        // activity's, so it is looked up there.
        Fragment settings = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingFragment).findFirst().get();
        waitFor(() -> settings.getChildFragmentManager().findFragmentByTag("WebViewDialogFragment") != null);
        View report = settings.getChildFragmentManager().findFragmentByTag("WebViewDialogFragment").requireView();
        assertEquals("http://www.salon-portal.example/cc", shadowOf(views(report, WebView.class).get(0)).getLastLoadedUrl());
        assertTrue(app.shows(main.getString(R.string.setting_credit_card_report)));
        report.findViewById(R.id.material_menu_button).performClick();

        View contact = open(R.string.setting_contact, "SettingContactDialogFragment").requireView();
        // The contact text must end with a newline followed by the exact version line.
        assertTrue(((TextView) contact.findViewById(R.id.tv_setting_contact_content_text)).getText().toString()
                .endsWith("\nV 24.4-264-"));
        WebView line = contact.findViewById(R.id.btn_line);
        // The button is a WebView whose loaded HTML must hold a link to the expected profile
        // address.
        assertTrue(shadowOf(line).getLastLoadData().data.contains("href=\"https://line.me/ti/p/%40example\""));
    }

    @Test
    public void theAccountChecksThePasswordFormThenChangesItAndTheEmail() {
        settingsTab();
        View form = open(R.string.setting_account, "SettingAccountDialogFragment").requireView();
        EditText current = form.findViewById(R.id.setting_current_password_field);
        EditText fresh = form.findViewById(R.id.setting_new_password_field);
        EditText confirm = form.findViewById(R.id.setting_confirm_password_field);
        View save = form.findViewById(R.id.setting_password_save_btn);
        form.findViewById(R.id.setting_password_change_btn).performClick();

        // Checks come in this order. A five-letter current password first trips the minimum-length
        // message. A current password of the right length but the wrong value gives
        // InvalidCurrentPassword. A confirmation that differs from the new password gives the
        // mismatch message. Only after all of these does the save go through.
        current.setText("short");
        fresh.setText("newpass1");
        confirm.setText("newpass1");
        save.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.PasswordMinimumLimit)));
        current.setText("secret9");
        save.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.InvalidCurrentPassword)));
        current.setText("secret1");
        confirm.setText("newpass2");
        save.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.PasswodNotMatch)));
        confirm.setText("newpass1");
        save.performClick();
        waitFor(() -> AppDriver.dialogShows(main.getString(R.string.PasswordChangedSuccess)));
        // Designer 101's stored password must become the new one.
        assertEquals("newpass1", text(row("designers", 101), "password"));

        EditText email = form.findViewById(R.id.setting_email_field);
        form.findViewById(R.id.setting_email_change_btn).performClick();
        // A value with no @ is refused with EmailInvalid. The change button is tapped again before
        // the valid address is entered and saved.
        email.setText("amy.example.com");
        form.findViewById(R.id.setting_email_save_btn).performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.EmailInvalid)));
        form.findViewById(R.id.setting_email_change_btn).performClick();
        email.setText("amy.lin@example.com");
        form.findViewById(R.id.setting_email_save_btn).performClick();
        waitFor(() -> AppDriver.dialogShows(main.getString(R.string.EmailChangedSuccess)));
        assertEquals("amy.lin@example.com", text(row("designers", 101), "email"));
    }

    @Test
    public void theProfileRefusesAnEmptyNameSavesTheNameAndASwitchAndEnlargesTheQrCode() {
        settingsTab();
        View profile = open(R.string.setting_profile, "SettingProfileDialogFragment").requireView();
        EditText name = profile.findViewById(R.id.et_setting_profile_name);
        // A blank name submitted with the IME Done action must be refused. Once the dialog's
        // button is tapped, the field must show the stored name again.
        name.setText(" ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppDriver.dialogShows(main.getString(R.string.setting_profile_name_empty)));
        app.click("確定");
        assertEquals("Amy Lin", name.getText().toString());

        name.setText("Amy Chen");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done with a real name saves it, and the test waits for the designer row to change.
        waitFor(() -> text(row("designers", 101), "name").equals("Amy Chen"));
        assertTrue(app.shows(main.getString(R.string.setting_profile_search)));
        View search = profile.findViewById(R.id.swc_setting_allow_search);
        assertTrue(search.isShown());
        search.performClick();
        // One click on the switch must store allow_search as false without touching the name saved
        // just before.
        waitFor(() -> text(row("designers", 101), "allow_search").equals("false"));
        assertEquals("Amy Chen", text(row("designers", 101), "name"));

        // Tapping the QR code shows the enlarged container, and tapping the container hides it
        // again.
        profile.findViewById(R.id.iv_designer_encode_id_qr_code).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fl_setting_container).getVisibility());
        profile.findViewById(R.id.fl_setting_container).performClick();
        assertEquals(View.GONE, profile.findViewById(R.id.fl_setting_container).getVisibility());
    }

    @Test
    public void theStoreProfileUploadsACroppedPhotoThenSavesItsFieldsAndServices() throws Exception {
        settingsTab();
        View store = open(R.string.setting_store_profile, "SettingStoreDialogFragment").requireView();
        EditText name = store.findViewById(R.id.edName);
        // The store's fields are filled only after it loads, so the test waits for the name before
        // reading the service checkboxes.
        waitFor(() -> name.getText().toString().equals("Lumen Hair Studio"));
        List<CheckBox> services = views(store, CheckBox.class);
        assertEquals(List.of("Cut", "Colour"), services.stream().map(c -> c.getText().toString()).collect(Collectors.toList()));
        assertTrue(services.get(0).isChecked());
        assertFalse(services.get(1).isChecked());

        // the photo slot opens the cropper; it hands back the cropped photo
        store.findViewById(R.id.iv_1).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(main.getCacheDir(), "front.jpg");
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, AppDriver.croppedPhoto(photo));
        waitFor(() -> "0".equals(store.findViewById(R.id.iv_1).getTag()));
        // There must be exactly one Store image. It must be tied to store 11 and byte-equal to the
        // photo.
        List<JsonObject> images = rows("designer_image_files").stream()
                .filter(i -> text(i, "table_class").equals("Store")).collect(Collectors.toList());
        assertEquals(1, images.size());
        JsonObject image = images.get(0);
        assertEquals("11", text(image, "foreign_id"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), app.backend.file(text(image, "path")));

        EditText phone = store.findViewById(R.id.edPhone);
        EditText description = store.findViewById(R.id.edDescription);
        name.setText("Lumen Hair & Nails");
        phone.setText("02-2700-0099");
        description.setText("Cuts, colour and nails");
        // Clicking the second checkbox checks Colour. After the save, store 11 must list services
        // 1 and 2.
        views(store, CheckBox.class).get(1).performClick();
        store.findViewById(R.id.nextStep).performClick();
        waitFor(() -> AppDriver.dialogShows(main.getString(R.string.success)));
        JsonObject saved = row("stores", 11);
        assertEquals("Lumen Hair & Nails", text(saved, "name"));
        assertEquals("02-2700-0099", text(saved, "phone"));
        assertEquals("Cuts, colour and nails", text(saved, "description"));
        assertEquals(Set.of("1", "2"), rows("store_services").stream()
                .filter(s -> text(s, "store_id").equals("11")).map(s -> text(s, "service_id")).collect(Collectors.toSet()));
    }

    @Test
    public void theDefaultScheduleSavesTheTemplateAndTheDaysOffAndRebuildsTheCalendar() {
        settingsTab();
        View schedule = open(R.string.setting_default_schedule, "SettingCalendarDialogFragment").requireView();
        // The template is usable only once the done button exists and the please-wait text is
        // gone.
        waitFor(() -> schedule.findViewById(R.id.btDone) != null && !app.shows(main.getString(R.string.alert_dialog_please_wait)));

        // Saturday moves from the weekend hours to the weekday hours
        schedule.findViewById(R.id.vSatWeekday).performClick();
        schedule.findViewById(R.id.btDone).performClick();
        waitFor(() -> AppDriver.dialogShows(main.getString(R.string.message_set_success)));
        JsonObject template = row("designer_opening_templates", 1);
        assertEquals("1_2_3_4_5_6", text(template, "weekday"));
        assertEquals("0", text(template, "weekend"));
        // TemporalAdjusters.next always gives a later Saturday, never today. That day's calendar
        // slots must then span 41 to 81.
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        assertEquals(List.of(41, 81), slotRange(saturday));

        // Sunday becomes a day off
        ((TabLayout) schedule.findViewById(R.id.tab_layout)).getTabAt(1).select();
        schedule.findViewById(R.id.bg_sunday).performClick();
        schedule.findViewById(R.id.btn_save).performClick();
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        waitFor(() -> rows("designer_calendars").stream().anyMatch(s -> text(s, "workingdate").equals(sunday.toString())
                && s.get("holiday").getAsBoolean()));
        // Exactly one days-off row is expected, for designer 101 at store 11 with weekend_id 0,
        // and Saturday must have no holiday rows.
        assertEquals(1, rows("designer_weekends").size());
        JsonObject off = rows("designer_weekends").get(0);
        assertEquals(List.of("101", "11", "0"), List.of(text(off, "designer_id"), text(off, "store_id"), text(off, "weekend_id")));
        assertTrue(rows("designer_calendars").stream().filter(s -> text(s, "workingdate").equals(saturday.toString()))
                .noneMatch(s -> s.get("holiday").getAsBoolean()));
    }

    /** The first and last time slot of the designer's calendar on the day. */
    private List<Integer> slotRange(LocalDate day) {
        // Rows are matched on designer 101 and the ISO date text that LocalDate.toString gives.
        // The sorted slot ids give the first and the last, for example [41, 81]. A day with no
        // rows makes get(0) throw, failing the test.
        List<Integer> slots = rows("designer_calendars").stream()
                .filter(s -> text(s, "designer_id").equals("101") && text(s, "workingdate").equals(day.toString()))
                .map(s -> s.get("booking_timeslot_id").getAsInt()).sorted().collect(Collectors.toList());
        return List.of(slots.get(0), slots.get(slots.size() - 1));
    }

    @Test
    public void theDailyCalendarShowsTheMonthWithTheDaysThatHaveBookings() {
        settingsTab();
        DialogFragment daily = open(R.string.setting_daily_schedule, "SettingCalendarDialogFragment");
        LocalDate today = LocalDate.now();
        Set<Integer> booked = new HashSet<>();
        // Only booked days in the current month are expected to be marked. On the 31st, for
        // example, today plus two falls in the next month and is left out. On the 1st, yesterday
        // is left out.
        for (LocalDate day : List.of(today.minusDays(1), today, today.plusDays(2))) {
            if (day.getMonth() == today.getMonth()) booked.add(day.getDayOfMonth());
        }
        // markedDays returns an empty set until the pager and the month page exist, so the wait
        // keeps retrying.
        waitFor(() -> markedDays(daily).equals(booked));
        // getMonthValue is 1-based and the array is 0-based, so March reads index 2.
        assertTrue(app.shows(main.getResources().getStringArray(R.array.month_names)[today.getMonthValue() - 1]));
        assertTrue(app.shows(main.getString(R.string.message_setting_booking)));
    }

    /** The days of the month page in front whose cell shows the bookings mark. */
    private static Set<Integer> markedDays(DialogFragment daily) {
        Set<Integer> marked = new HashSet<>();
        List<ViewPager> pagers = views(daily.requireView(), ViewPager.class);
        // Returns no marks while the pager or its adapter is missing. The caller then keeps
        // waiting.
        if (pagers.isEmpty() || pagers.get(0).getAdapter() == null) return marked;
        ViewPager pager = pagers.get(0);
        // Asks the adapter for the page at the current position. The cast requires the adapter's
        // pages to be fragments.
        Fragment month = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        if (month.getView() == null) return marked;
        GridView grid = views(month.getView(), GridView.class).get(0);
        for (int position = 0; position < grid.getAdapter().getCount(); position++) {
            // A null convertView makes the adapter build a fresh cell for each position. Cells
            // with empty day text are padding and are skipped.
            View cell = grid.getAdapter().getView(position, null, grid);
            CharSequence day = ((TextView) cell.findViewById(R.id.tv_row_calendar)).getText();
            if (day.length() > 0 && cell.findViewById(R.id.tvBookings).getVisibility() == View.VISIBLE) {
                marked.add(Integer.parseInt(day.toString()));
            }
        }
        return marked;
    }

    @Test
    public void theServicesShowTheDesignersItemsAndSaveANewPrice() {
        settingsTab();
        View services = open(R.string.setting_service_items, "SettingServiceDialogFragment").requireView();
        waitFor(() -> services.findViewById(R.id.stepServiceNext) != null
                && services.findViewById(R.id.stepServiceNext).getVisibility() == View.VISIBLE);
        // Clicks the Cut and Colour entries by label. After that, three item checkboxes and their
        // prices must be listed.
        app.click("Cut");
        app.click("Colour");
        List<CheckBox> items = views(services, CheckBox.class);
        List<EditText> prices = views(services, EditText.class);
        assertEquals(List.of("Women's cut", "Men's cut", "Full colour"),
                items.stream().map(c -> c.getText().toString()).collect(Collectors.toList()));
        assertEquals(List.of("800", "500", "2200"), prices.stream().map(p -> p.getText().toString()).collect(Collectors.toList()));

        // the user clears the price and types a new one
        EditText price = prices.get(0);
        price.getText().clear();
        price.append("9");
        price.append("5");
        price.append("0");
        services.findViewById(R.id.stepServiceNext).performClick();
        waitFor(() -> AppDriver.dialogShows(main.getString(R.string.UpdateSuccess)));
        // Only item 501 takes the new price of 950; item 502 keeps 500.
        assertEquals(950, row("designer_services", 501).get("price").getAsInt());
        assertEquals(500, row("designer_services", 502).get("price").getAsInt());
    }

    @Test
    public void theStoreServiceItemsListTheActiveOnesSwitchOneOffAndRenameOne() {
        settingsTab();
        View manage = open(R.string.setting_manage_service_items, "SettingServiceItemManageDialogFragment").requireView();
        // The list is ready once three switches show, one per active item, and all of them start
        // checked.
        waitFor(() -> views(manage, SwitchCompat.class).size() == 3);
        assertEquals(List.of("Women's cut", "$800", "Men's cut", "$500", "Full colour", "$2200"), rowTexts(manage));
        assertTrue(views(manage, SwitchCompat.class).stream().allMatch(SwitchCompat::isChecked));

        // Switching off the second item moves it to the end. Its switch is then third and off, and
        // template 1002 must be stored as inactive.
        views(manage, SwitchCompat.class).get(1).performClick();
        waitFor(() -> rowTexts(manage).equals(List.of("Women's cut", "$800", "Full colour", "$2200", "Men's cut", "$500")));
        assertFalse(views(manage, SwitchCompat.class).get(2).isChecked());
        assertFalse(row("store_service_item_templates", 1002).get("is_active").getAsBoolean());

        app.click("Women's cut");
        // A blank rename is refused with the empty-name message. After that message is
        // acknowledged, the rename is retried with a real name.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0).setText("  ");
        app.click(main.getString(android.R.string.ok));
        assertTrue(AppDriver.dialogShows(main.getString(R.string.service_item_manage_name_empty)));
        app.click(main.getString(R.string.ok));
        app.click("Women's cut");
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).get(0).setText("Ladies' cut");
        app.click(main.getString(android.R.string.ok));
        // The renamed item must lead the list and be stored as template 1001's item_name.
        waitFor(() -> rowTexts(manage).get(0).equals("Ladies' cut"));
        assertEquals("Ladies' cut", text(row("store_service_item_templates", 1001), "item_name"));
    }

    private static List<String> rowTexts(View manage) {
        // SwitchCompat is itself a TextView, so it is filtered out. The remaining texts alternate
        // between the item name and its price.
        return views(manage.findViewById(R.id.ll_service_item_templates), TextView.class).stream()
                .filter(t -> !(t instanceof SwitchCompat)).map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    @Test
    public void theNoticeShowsItsPageAtItsFullUrl() {
        // The kanban flag is set before mainScreen, so the app sees it as active at launch and
        // opens the notice dialog.
        app.backend.rows("app_info").get(0).getAsJsonObject("kanban").addProperty("is_active", true);
        main = app.mainScreen();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("KanbanDialogFragment") != null);
        WebView page = main.getSupportFragmentManager().findFragmentByTag("KanbanDialogFragment").requireView().findViewById(R.id.wv_yt);
        assertEquals("https://www.salon-portal.example/web/notice/1", shadowOf(page).getLastLoadedUrl());
    }
}
