/*
 * Drives the provider app's sign-up and first-time setup end to end under Robolectric. An
 * AppDriver rule launches the app against an in-memory backend, taps views by their visible text
 * and polls with runUntil until a screen shows the expected text. Helpers chain into flows:
 * openRegister reaches the service-type question, fillAccount and fillDetails complete the two
 * sign-up forms, and startSetup logs in a seeded designer and enters the setup wizard. After each
 * flow the tests read the backend's tables through rows and select, and read SessionManager, to
 * check what the app saved.
 */
package melmevan.com.ezhairprovider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.LocalDesignerStore;
import util.SessionManager;

/** Sign-up from the login screen's 註冊 link, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    /**
     * JUnit applies the rule around each test method, and the tests reach the backend's tables
     * through app.backend.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @After
    public void stop() {
        // the screen's last requests end before the stand-in does, so none fails into the next test
        app.settle(800);
    }

    /** From the launcher to the login screen, then 註冊. */
    private void openRegister() {
        // The 10 s wait covers the launch until IndexActivity is on top and shows the 註冊 link.
        app.launch();
        assertTrue(app.runUntil(() -> app.top() instanceof IndexActivity && app.shows("註冊"), 10000));
        app.click("註冊");
        // The service-type question marks the register screen, and every sign-up test starts from
        // here.
        assertTrue(app.runUntil(() -> app.shows("您提供哪種服務？"), 5000));
    }

    /**
     * Sets the text in one call on the current screen, with no key events, so text watchers see a
     * single change.
     */
    private void type(int id, String text) {
        ((EditText) app.screen().findViewById(id)).setText(text);
    }

    private void await(String text) {
        // Polls for up to 5 s; on a timeout the error carries app.describe(), so a failure shows
        // what the screen held instead.
        if (!app.runUntil(() -> app.shows(text), 5000)) throw new AssertionError("no " + text + ":\n" + app.describe());
    }

    /** The sign-up form filled in and sent: terms accepted, the mobile number and the password twice. */
    private void fillAccount(String mobile) {
        // The default country label 台灣(886) shows that the form has loaded. The mobile number goes
        // to secondInput and the same password to both thirdInput and fourthInput, so the match
        // and length checks pass.
        await("台灣(886)");
        app.click("我同意使用條款");
        type(R.id.secondInput, mobile);
        type(R.id.thirdInput, "secret9");
        type(R.id.fourthInput, "secret9");
        app.click("下一步");
    }

    /** Picks a day in the birthday field's date picker. */
    private void pickBirthday(int id, int year) {
        app.screen().findViewById(id).performClick();
        // Takes the dialog that the click just opened; the cast fails if the field opened any
        // other kind of dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2, day 7 means 7 March; with the year
        // 1995 the field reads 1995-03-07.
        picker.updateDate(year, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short settle lets the date callback fill the field before the caller reads it.
        app.settle(100);
    }

    /** Region → city → area in the location picker. */
    private void pickLocation(int field, String region, String city, String area) {
        // Each level waits for its label before the tap, because each list appears only after the
        // previous choice. The three names are joined in the field, so North, Taipei, Xinyi gives
        // NorthTaipeiXinyi.
        app.screen().findViewById(field).performClick();
        await(region);
        app.click(region);
        await(city);
        app.click(city);
        await(area);
        app.click(area);
    }

    @Test
    public void theServiceTypeChoiceLeadsToItsFormAndBackToTheLogin() {
        openRegister();
        app.click("美甲");
        await("返回登入");
        // 美甲 stores service type 2 in SessionManager before its form opens; 美髮 below stores 1.
        assertEquals(2, SessionManager.getInstance().getServiceTypeId());
        app.click("返回登入");
        assertTrue(app.runUntil(() -> !app.shows("返回登入"), 5000));
        app.click("美髮");
        await("返回登入");
        assertEquals(1, SessionManager.getInstance().getServiceTypeId());

        app.click("返回登入");
        assertTrue(app.runUntil(() -> !app.shows("返回登入"), 5000));
        // Going back from the service-type question must land on IndexActivity with 登入 showing.
        app.top().onBackPressed();
        assertTrue(app.runUntil(() -> app.shows("登入") && !app.shows("您提供哪種服務？"), 5000));
        assertTrue(app.top() instanceof IndexActivity);
    }

    @Test
    public void theSignUpFormChecksItsFieldsAndShowsThePrivacyPage() {
        openRegister();
        app.click("美髮");
        await("台灣(886)");
        // The country picker lists 日本(81) and 香港(852); choosing 日本(81) must replace the default
        // label.
        app.click("台灣(886)");
        await("日本(81)");
        assertTrue(app.shows("香港(852)"));
        app.click("日本(81)");
        await("日本(81)");

        app.click("下一步");
        // Without the terms box ticked, the form refuses with a dialog rather than a toast.
        assertTrue(AppDriver.dialogShows("請先同意使用條款"));
        app.click("確定");
        app.click("我同意使用條款");
        type(R.id.secondInput, "0912");
        type(R.id.thirdInput, "secret9");
        // The mismatched passwords secret9 and secret8 raise a dialog, and the first password
        // field is then cleared.
        type(R.id.fourthInput, "secret8");
        app.click("下一步");
        assertTrue(AppDriver.dialogShows("兩次輸入的密碼不相同"));
        app.click("確定");
        assertEquals("", ((EditText) app.screen().findViewById(R.id.thirdInput)).getText().toString());
        type(R.id.thirdInput, "secret9");
        type(R.id.fourthInput, "secret9");
        app.click("下一步");
        // Once the passwords match, the 4-digit number 0912 is rejected as too short.
        assertEquals("手機號碼太短", ShadowToast.getTextOfLatestToast());
        type(R.id.secondInput, "0912345678");
        // A 5-character password fails the 6-character minimum named in the toast.
        type(R.id.thirdInput, "abc12");
        type(R.id.fourthInput, "abc12");
        app.click("下一步");
        assertEquals("密碼至少需要 6 個字元", ShadowToast.getTextOfLatestToast());

        app.click("隱私權政策");
        // The privacy page loads into a WebView on the current screen; the test waits until one is
        // attached before reading its last loaded URL.
        assertTrue(app.runUntil(() -> !DialogTestHost.views(app.screen(), WebView.class).isEmpty(), 5000));
        WebView page = DialogTestHost.views(app.screen(), WebView.class).get(0);
        assertEquals("https://www.salon-app.example/web/privacy.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theDesignerDetailsNeedANameAnAgeOf12AndARegionAndFindTheStore() {
        openRegister();
        app.click("美髮");
        fillAccount("0912345678");
        // 完成 marks the designer-details form, which is reached only after the account form passes.
        await("完成");

        app.click("完成");
        // With every field empty, the name is checked first.
        assertEquals("請輸入您的姓名", ShadowToast.getTextOfLatestToast());
        type(R.id.name_input, "Mia Chen");
        // A birthday five years back fails the 12-year minimum, and the rejection must leave the
        // field empty.
        pickBirthday(R.id.birthday_input, Calendar.getInstance().get(Calendar.YEAR) - 5);
        assertTrue(AppDriver.dialogShows("年齡須滿 12 歲"));
        app.click("確定");
        assertEquals("", ((EditText) app.screen().findViewById(R.id.birthday_input)).getText().toString());
        pickBirthday(R.id.birthday_input, 1995);
        assertEquals("1995-03-07", ((EditText) app.screen().findViewById(R.id.birthday_input)).getText().toString());
        app.click("完成");
        // With a name and a valid birthday set, the next check is the location.
        assertEquals("請選擇您的所在地區", ShadowToast.getTextOfLatestToast());

        // a city without bundled areas: its store fields open at once; no store there
        pickLocation(R.id.location_input, "North", "Hsinchu", "East");
        // The store field is enabled only once a location is set; waiting for it avoids reading
        // the screen before it updates.
        assertTrue(app.runUntil(() -> app.screen().findViewById(R.id.store_name_input) != null
                && app.screen().findViewById(R.id.store_name_input).isEnabled(), 5000));
        assertEquals("NorthHsinchuEast", ((EditText) app.screen().findViewById(R.id.location_input)).getText().toString());
        app.screen().findViewById(R.id.store_name_input).performClick();
        await("此地區沒有店家");
        // The menu button leaves the empty store list, so the next pickLocation can reach the
        // location field again.
        app.screen().findViewById(R.id.material_menu_button).performClick();

        pickLocation(R.id.location_input, "North", "Taipei", "Da-an");
        // For Taipei an area dialog, 選擇地區, follows the picker and also lists Songshan; tapping
        // Da-an there loads that area's stores.
        await("選擇地區");
        assertTrue(app.shows("Songshan"));
        app.click("Da-an");
        await("Lumen Hair Studio");
        SearchView search = app.screen().findViewById(R.id.searchview);
        // The search filters the store list by name. 'nails' hides Lumen Hair Studio and 'lumen'
        // brings it back, so the match is not exact on case. Passing false only sets the query and
        // does not submit it.
        search.setQuery("nails", false);
        assertTrue(app.runUntil(() -> !app.shows("Lumen Hair Studio"), 2000));
        search.setQuery("lumen", false);
        await("Lumen Hair Studio");
        app.click("Lumen Hair Studio");
        // Choosing a store fills in its address, 12 Park Road, and its name in the form.
        assertTrue(app.runUntil(() -> app.shows("12 Park Road"), 5000));
        assertEquals("Lumen Hair Studio", ((EditText) app.screen().findViewById(R.id.store_name_input)).getText().toString());
    }

    /** The designer details filled in: name, gender, birthday, and the store found in Taipei Da-an. */
    private void fillDetails() {
        await("完成");
        type(R.id.name_input, "Mia Chen");
        // 男 is saved as gender true, as the hair sign-up test asserts.
        app.click("男");
        pickBirthday(R.id.birthday_input, 1995);
        pickLocation(R.id.location_input, "North", "Taipei", "Da-an");
        await("選擇地區");
        app.click("Da-an");
        await("Lumen Hair Studio");
        app.click("Lumen Hair Studio");
        await("12 Park Road");
    }

    @Test
    public void aNewStoreIsCheckedSavedAndFilledIn() {
        openRegister();
        app.click("美髮");
        fillAccount("0912345678");
        // 新增店家 opens the create-store form from the designer-details step.
        await("新增店家");
        app.click("新增店家");
        await("建立店家");
        app.click("建立店家");
        // The create-store checks run in order: name, then area, then address.
        assertEquals("請輸入店家名稱", ShadowToast.getTextOfLatestToast());
        type(R.id.name, "Mia Hair Lab");
        app.click("建立店家");
        assertEquals("請選擇地區", ShadowToast.getTextOfLatestToast());
        // The address field stays disabled until an area is chosen.
        assertFalse(app.screen().findViewById(R.id.address).isEnabled());
        pickLocation(R.id.areaInput, "North", "Taipei", "Xinyi");
        assertTrue(app.runUntil(() -> app.shows("NorthTaipeiXinyi"), 5000));
        app.click("建立店家");
        assertEquals("請輸入地址", ShadowToast.getTextOfLatestToast());
        type(R.id.address, "5 Xinyi Road");
        app.click("建立店家");

        assertTrue(app.runUntil(() -> app.shows("Mia Hair Lab") && !app.shows("建立店家"), 5000));
        // The app's new store is the last row of the stores table. Its fields must split
        // NorthTaipeiXinyi into region, city and area, and carry service type 1 from 美髮.
        JsonObject store = app.backend.rows("stores").get(app.backend.rows("stores").size() - 1);
        assertEquals("Mia Hair Lab", store.get("name").getAsString());
        assertEquals("Taipei", store.get("addr_city").getAsString());
        assertEquals("Xinyi", store.get("addr_area").getAsString());
        assertEquals("North", store.get("region").getAsString());
        assertEquals(1, store.get("service_type_id").getAsInt());
        // After the save, the new store's location and address are copied back into the designer
        // form.
        assertEquals("NorthTaipeiXinyi", ((EditText) app.screen().findViewById(R.id.location_input)).getText().toString());
        assertEquals("5 Xinyi Road", ((EditText) app.screen().findViewById(R.id.store_address_input)).getText().toString());
    }

    @Test
    public void aHairDesignerSignsUpIsLoggedInAndMeetsTheSetupIntroButNotWithATakenUsername() {
        openRegister();
        app.click("美髮");
        fillAccount("designer1");
        fillDetails();
        // The designers count taken before the tap proves that the refused username designer1 adds
        // no row.
        int designers = app.backend.rows("designers").size();
        app.click("完成");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("此帳號無法註冊"), 5000));
        app.click("確定");
        assertEquals(designers, app.backend.rows("designers").size());

        // 返回 goes back to the account form with the passwords kept, so only the mobile number is
        // retyped.
        app.click("返回");
        await("下一步");
        type(R.id.secondInput, "0955123456");
        app.click("下一步");
        fillDetails();
        app.click("完成");

        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.shows("開始設定"), 10000));
        // On success the app logs in and opens MainActivity with the setup intro. The new row
        // carries the account, gender true from 男, store 11 for Lumen Hair Studio and prefix 886
        // from the default country.
        JsonObject designer = newest("designers");
        assertEquals("0955123456", designer.get("username").getAsString());
        assertEquals("secret9", designer.get("password").getAsString());
        assertEquals("Mia Chen", designer.get("name").getAsString());
        assertTrue(designer.get("gender").getAsBoolean());
        assertEquals(11, designer.get("store_id").getAsInt());
        assertEquals(1, designer.get("service_type_id").getAsInt());
        assertEquals("886", designer.get("prefix_number").getAsString());
        // The session's designer must be the row that was just created.
        assertEquals(designer.get("id").getAsInt(), SessionManager.getInstance().getDesigner().getId());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aNailDesignerSignsUpWithAccountThenProfileAndIsLedToTheNailWizard() {
        openRegister();
        app.click("美甲");
        fillAccount("0966123456");
        await("完成");
        app.click("完成");
        assertEquals("請輸入您的姓名", ShadowToast.getTextOfLatestToast());
        type(R.id.input_name, "Lily Wang");
        app.click("女");
        pickBirthday(R.id.input_birthday, 1998);
        // the area dialog's choice (Xinyi) replaces the picker's (Da-an)
        pickLocation(R.id.input_location, "North", "Taipei", "Da-an");
        await("選擇地區");
        app.click("Xinyi");
        // The store list follows the dialog's Xinyi, so Da-an's Lumen Hair Studio must be absent.
        await("Petal Nail Bar");
        assertFalse(app.shows("Lumen Hair Studio"));
        app.click("Petal Nail Bar");
        await("8 Songren Road");
        assertEquals("NorthTaipeiXinyi", ((EditText) app.screen().findViewById(R.id.input_location)).getText().toString());
        app.click("完成");

        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.shows("開始設定"), 10000));
        // 女 is saved as gender false, the birthday as 1998-03-07 and the store as 21 for Petal
        // Nail Bar, with service type 2 from 美甲.
        JsonObject designer = newest("designers");
        assertEquals("0966123456", designer.get("username").getAsString());
        assertEquals(2, designer.get("service_type_id").getAsInt());
        assertEquals("Lily Wang", designer.get("name").getAsString());
        assertFalse(designer.get("gender").getAsBoolean());
        assertEquals("1998-03-07", designer.get("birthday").getAsString());
        assertEquals(21, designer.get("store_id").getAsInt());
        assertEquals(designer.get("id").getAsInt(), SessionManager.getInstance().getDesigner().getId());

        // For service type 2, 開始設定 leads to the nail wizard, whose first step shows 服務地區.
        app.click("開始設定");
        assertTrue(app.runUntil(() -> app.top() instanceof melmevan.com.ezhairprovider.activities.nail.StepActivityNail
                && app.shows("服務地區"), 5000));
    }

    /** A designer of the stand-in, like designer1 but with no opening hours or calendar yet. */
    /** The row that the app added last to the stand-in's table. */
    private JsonObject newest(String table) {
        // Treats the last row as the newest because the app appends to the table; an empty table
        // throws.
        List<JsonObject> rows = app.backend.rows(table);
        return rows.get(rows.size() - 1);
    }

    /** The first row of the stand-in's table whose field holds the value. */
    private JsonObject row(String table, String field, Object value) {
        // The filter is passed as a map of strings, so ids go through String.valueOf; get(0)
        // throws if no row matches.
        return app.backend.select(table, Map.of(field, String.valueOf(value))).get(0);
    }

    private JsonObject seedDesigner(int id, String username, String name, int serviceType, int storeId) {
        // Copies the first designers row so that every other column keeps its seeded value, then
        // overrides id, login, name, service type and store. The password follows secret plus id,
        // so 190 gives secret190, which the startSetup calls rely on.
        JsonObject designer = app.backend.rows("designers").get(0).deepCopy();
        designer.addProperty("id", id);
        designer.addProperty("username", username);
        designer.addProperty("password", "secret" + id);
        designer.addProperty("name", name);
        designer.addProperty("service_type_id", serviceType);
        designer.addProperty("store_id", storeId);
        // Adds the row straight to the backend table, bypassing sign-up.
        app.backend.rows("designers").add(designer);
        return designer;
    }

    /** From the launcher: logged in, the setup intro, 開始設定. */
    private void startSetup(String username, String password) {
        app.logIn(username, password);
        // A freshly set-up designer lands on MainActivity with the setup intro, and 開始設定 opens the
        // wizard for their service type.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.shows("開始設定"), 10000));
        app.click("開始設定");
    }

    private void select(int spinner, int timeSlot) {
        ((Spinner) app.top().findViewById(spinner)).setSelection(timeSlot - 1);
        app.settle(50);
    }

    @Test
    public void theSalonWizardChecksServicesAndHoursAndSavesThemWithTheDaysOff() {
        // Designer 190 is a hair designer (type 1) at store 11, whose services include Cut.
        seedDesigner(190, "designer190", "Ben Wu", 1, 11);
        startSetup("designer190", "secret190");
        assertTrue(app.runUntil(() -> app.top() instanceof melmevan.com.ezhairprovider.activities.salon.StepActivity
                && app.shows("Cut") && app.top().findViewById(R.id.stepServiceNext).isShown(), 10000));
        app.top().findViewById(R.id.stepServiceNext).performClick();
        // Going on with no service picked is refused with a dialog.
        assertTrue(AppDriver.dialogShows("請至少選擇一項服務"));
        app.click("確定");
        app.click("Cut");
        app.click("Women's cut");
        app.settle(50);
        EditText price = DialogTestHost.views(app.top().findViewById(R.id.serviceItemRoot), EditText.class).get(0);
        // Types the price one key at a time, 9, 0, 0, so the field's handling of successive edits
        // must end at 900.
        for (String key : new String[]{"9", "0", "0"}) price.append(key);
        app.top().findViewById(R.id.stepServiceNext).performClick();

        // The hours step is ready once the closing spinner holds 96 slots.
        assertTrue(app.runUntil(() -> ((Spinner) app.top().findViewById(R.id.spinnerClosingWeekday)).getCount() == 96, 5000));
        select(R.id.spinnerOpeningWeekday, 41);
        select(R.id.spinnerClosingWeekday, 33);
        app.top().findViewById(R.id.btDone).performClick();
        // A closing slot of 33 before an opening slot of 41 is refused.
        assertTrue(AppDriver.dialogShows("結束營業時間必須晚於開始營業時間"));
        app.click("確定");
        // The weekday hours become slots 41 to 81, and the weekend hours slots 45 to 73.
        select(R.id.spinnerClosingWeekday, 81);
        select(R.id.spinnerOpeningWeekend, 45);
        select(R.id.spinnerClosingWeekend, 73);
        // Sunday leaves the weekday row for the weekend row
        app.top().findViewById(R.id.vSunWeekday).performClick();
        app.top().findViewById(R.id.btDone).performClick();

        // bg_saturday marks Saturday as a day off before the save.
        app.top().findViewById(R.id.bg_saturday).performClick();
        app.top().findViewById(R.id.btn_save).performClick();
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("您的行事曆已設定完成。"), 10000));

        JsonObject service = newest("designer_services");
        assertEquals(190, service.get("designer_id").getAsInt());
        // Template 1001 is the Women's cut item, saved with the typed price 900.
        assertEquals(1001, service.get("store_service_item_template_id").getAsInt());
        assertEquals(900, service.get("price").getAsInt());
        JsonObject template = row("designer_opening_templates", "designer_id", 190);
        assertEquals(190, template.get("designer_id").getAsInt());
        assertEquals(11, template.get("store_id").getAsInt());
        // With Sunday moved to the weekend row, the weekday field reads 1_2_3_4_5_6 and the
        // weekend field reads 0.
        assertEquals("1_2_3_4_5_6", template.get("weekday").getAsString());
        assertEquals("0", template.get("weekend").getAsString());
        assertEquals(41, template.get("weekday_opening_time").getAsInt());
        assertEquals(81, template.get("weekday_closed_time").getAsInt());
        assertEquals(73, template.get("weekend_closed_time").getAsInt());
        List<JsonObject> weekends = app.backend.rows("designer_weekends");
        assertEquals(1, weekends.size());
        // Saturday's day off is stored as weekend_id 6.
        assertEquals(6, weekends.get(0).get("weekend_id").getAsInt());
        assertEquals(190, weekends.get(0).get("designer_id").getAsInt());
        // the calendar: Sundays with the weekend hours, Saturdays off
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        // Slots count both ends. The next Sunday runs 45 to 73, 29 slots not marked holiday. The
        // Saturday six days later keeps the weekday range 41 to 81, 41 slots, all marked holiday.
        assertEquals(73 - 45 + 1, slots(190, sunday, false));
        assertEquals(81 - 41 + 1, slots(190, sunday.plusDays(6), true));

        app.click("確定");
        // Closing the success dialog leads on to the main screen's pager.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.viewPager) != null, 10000));
    }

    /** How many calendar slots the designer has on the day, holidays or not. */
    private long slots(int designer, LocalDate day, boolean holiday) {
        // Matches the date as LocalDate.toString() renders it, yyyy-MM-dd, together with the
        // designer id and the holiday flag.
        return app.backend.rows("designer_calendars").stream().filter(slot -> slot.get("designer_id").getAsInt() == designer
                && slot.get("workingdate").getAsString().equals(day.toString())
                && slot.get("holiday").getAsBoolean() == holiday).count();
    }

    @Test
    public void theNailWizardSavesTheProfileAreasServicesHoursAndDaysOff() {
        // Designer 191 is a nail designer (type 2) at store 21.
        seedDesigner(191, "designer191", "Lily Wang", 2, 21);
        // the login screen takes the service type this device last chose: 美甲, on the way to 註冊
        openRegister();
        app.click("美甲");
        await("返回登入");
        app.click("返回登入");
        assertTrue(app.runUntil(() -> !app.shows("返回登入"), 5000));
        // Back from the service-type question returns to the login screen, which now carries 美甲.
        app.top().onBackPressed();
        startSetup("designer191", "secret191");
        assertTrue(app.runUntil(() -> app.top() instanceof melmevan.com.ezhairprovider.activities.nail.StepActivityNail
                && app.shows("Xinyi"), 10000));

        ((CheckBox) app.top().findViewById(R.id.cb_at_store)).setChecked(true);
        ((CheckBox) app.top().findViewById(R.id.cb_oncall)).setChecked(true);
        // Tapping Xinyi and Da-an adds both service areas; the saved rows list Da-an first.
        app.click("Xinyi");
        app.click("Da-an");
        app.top().findViewById(R.id.step_profile_next).performClick();
        assertTrue(app.runUntil(() -> app.shows("Gel nails") && app.top().findViewById(R.id.stepServiceNext).isShown(), 10000));
        app.click("Gel nails");
        app.click("Gel manicure");
        app.settle(50);
        EditText price = DialogTestHost.views(app.top().findViewById(R.id.serviceItemRoot), EditText.class).get(0);
        // the whole price in one edit, as a paste or the keyboard's suggestion enters it
        price.append("1200");
        // The nail wizard goes from services to hours, just like the salon wizard.
        app.top().findViewById(R.id.stepServiceNext).performClick();
        assertTrue(app.runUntil(() -> ((Spinner) app.top().findViewById(R.id.spinnerClosingWeekday)).getCount() == 96, 5000));
        // The weekday hours are slots 45 to 85.
        select(R.id.spinnerOpeningWeekday, 45);
        select(R.id.spinnerClosingWeekday, 85);
        app.top().findViewById(R.id.btDone).performClick();
        // Monday is marked as a day off, which is saved as weekend_id 1.
        app.top().findViewById(R.id.bg_monday).performClick();
        app.top().findViewById(R.id.btn_save).performClick();
        // The nail wizard confirms with 註冊成功 rather than the salon wizard's calendar message.
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("註冊成功"), 10000));

        JsonObject designer = row("designers", "id", 191);
        // at_store and oncall follow the two ticked boxes, and at_location, never ticked, stays
        // false.
        assertTrue(designer.get("at_store").getAsBoolean());
        assertFalse(designer.get("at_location").getAsBoolean());
        assertTrue(designer.get("oncall").getAsBoolean());
        List<JsonObject> areas = app.backend.rows("designer_service_areas");
        // Both service areas are saved: Da-an first, then Xinyi, each with city Taipei and
        // designer 191.
        assertEquals(2, areas.size());
        assertEquals("Taipei", areas.get(0).get("addr_city").getAsString());
        assertEquals("Da-an", areas.get(0).get("addr_area").getAsString());
        assertEquals("Xinyi", areas.get(1).get("addr_area").getAsString());
        assertEquals(191, areas.get(1).get("designer_id").getAsInt());
        JsonObject service = newest("designer_services");
        // Template 2101 is Gel manicure, saved with price 1200 and service type 2.
        assertEquals(2101, service.get("store_service_item_template_id").getAsInt());
        assertEquals(1200, service.get("price").getAsInt());
        assertEquals(2, service.get("service_type_id").getAsInt());
        JsonObject template = row("designer_opening_templates", "designer_id", 191);
        assertEquals(191, template.get("designer_id").getAsInt());
        assertEquals(85, template.get("weekday_closed_time").getAsInt());
        assertEquals(1, app.backend.rows("designer_weekends").get(0).get("weekend_id").getAsInt());
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        // Monday is off, so all 41 of its slots, 45 to 85, are holidays.
        assertEquals(85 - 45 + 1, slots(191, monday, true));

        app.click("確定");
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.viewPager) != null, 10000));
    }

    /** Opens the main menu (the button at the top left) and taps its log-out row. */
    private void menuLogOut() {
        // Waits for MainActivity's menu button, since the menu can only open once the main screen
        // is built.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.menu_view) != null, 10000));
        app.top().findViewById(R.id.menu_view).performClick();
        assertTrue(app.runUntil(() -> app.screen().findViewById(R.id.logout) != null, 5000));
        app.screen().findViewById(R.id.logout).performClick();
        // Logging out from the menu first shows the saved-accounts dialog, headed 此裝置上的帳號.
        await("此裝置上的帳號");
    }

    @Test
    public void theSavedAccountsDialogListsThemSwitchesRemovesAndLogsOut() {
        seedDesigner(190, "designer190", "Ben Wu", 1, 11);
        // Gives designer 190 one calendar slot, copied from the last calendar row with the new id
        // 99001.
        JsonObject slot = app.backend.rows("designer_calendars").get(app.backend.rows("designer_calendars").size() - 1).deepCopy();
        slot.addProperty("id", 99001);
        slot.addProperty("designer_id", 190);
        app.backend.rows("designer_calendars").add(slot);
        app.mainScreen();
        // a logout restarts the app's process, which the test host can't: the test forgets the
        // session as the logout does and starts the app again
        SessionManager.getInstance().clear(app.top());
        app.logIn("designer190", "secret190");

        menuLogOut();
        // After the main screen and then Ben's login, the saved-accounts list holds both Amy Lin
        // and Ben Wu.
        assertTrue(app.shows("Amy Lin"));
        assertTrue(app.shows("Ben Wu"));
        app.click("Amy Lin");
        // Tapping a saved account switches the session to it; Amy Lin has id 101.
        assertTrue(app.runUntil(() -> SessionManager.getInstance().isLoggedIn()
                && SessionManager.getInstance().getDesigner().getId() == 101, 10000));

        menuLogOut();
        // The test does not fix the order of the rows, so it checks which one holds Ben Wu and
        // takes that row's remove icon.
        View benSlot = ((TextView) app.screen().findViewById(R.id.tv_designer1)).getText().toString().equals("Ben Wu")
                ? app.screen().findViewById(R.id.iv_remove_designer1) : app.screen().findViewById(R.id.iv_remove_designer2);
        benSlot.performClick();
        await("要從此裝置移除這個帳號嗎？");
        app.click("移除");
        // Removing the account drops Ben from the dialog and from LocalDesignerStore, leaving only
        // id 101.
        assertTrue(app.runUntil(() -> !app.shows("Ben Wu") && app.shows("Amy Lin"), 5000));
        assertEquals(1, LocalDesignerStore.load().getDesigners().size());
        assertEquals(101, LocalDesignerStore.load().getDesigners().get(0).getDesigner().getId());

        app.click("登出");
        // 登出 ends the session and returns to IndexActivity's login form.
        assertTrue(app.runUntil(() -> app.top() instanceof IndexActivity && app.top().findViewById(R.id.username) != null, 10000));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
