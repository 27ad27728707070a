/*
 * Drives the whole app from launch through the AppDriver rule against a backend whose rows the
 * test seeds, edits and reads through app.backend. Each test opens the main screen and then
 * reaches one feature: the day pager, closing and opening slots, adding, cancelling and notifying
 * bookings, the drawn week boards, the monthly WebView and its JavaScript bridge, the bookings
 * tab, and the daily slot settings. Loading is asynchronous, so nearly every step waits with
 * app.runUntil up to 5000 ms before asserting. The helpers locate views by their shown text, climb
 * to clickable parents, capture the text a custom view draws, and look up backend rows by
 * designer, day and time slot. The tall screen qualifier gives lists room to lay out more rows, so
 * more of them can be found by text.
 */
package melmevan.com.ezhairprovider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alamkanak.weekview.WeekView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapters.CalendarHost;
import backend.Backend;
import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.dialogs.MonthlyWebViewDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The calendars and bookings from the main screen, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CalendarJobsTest {

    /**
     * Formats a day the way the main screen's month title shows it: year, then zero-padded month
     * and day, separated by slashes.
     */
    private static final DateTimeFormatter SLASHES = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Rule
    public final AppDriver app = new AppDriver();
    private final LocalDate today = LocalDate.now();



    @Test
    public void theCalendarTabShowsEachDaysSlotsAndBookingsFromTheStripBySwipingAndBackToToday() throws Exception {
        // Wang Yu's booking moves to a day of this week that is neither today nor yesterday
        Calendar weekStart = Calendar.getInstance();
        // Steps back to the locale's first day of the week by adding the difference of the two
        // weekday numbers. For example, with Sunday (1) first and Wednesday (4) today, it adds -3
        // days.
        weekStart.add(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek() - weekStart.get(Calendar.DAY_OF_WEEK));
        // Calendar months start at 0, hence the +1 for LocalDate.
        LocalDate firstDay = LocalDate.of(weekStart.get(Calendar.YEAR), weekStart.get(Calendar.MONTH) + 1,
                weekStart.get(Calendar.DAY_OF_MONTH));
        int cell = 0;
        // Skips any cell that is today or yesterday, so the moved booking lands on a page not
        // covered by the other checks; at most two consecutive cells are skipped.
        while (firstDay.plusDays(cell).equals(today) || firstDay.plusDays(cell).equals(today.minusDays(1))) {
            cell++;
        }
        LocalDate other = firstDay.plusDays(cell);
        // The backend row is edited before the main screen opens, so the first load already sees
        // the new date.
        booking(9004).addProperty("workingdate", other.toString());
        MainActivity main = app.mainScreen();

        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        assertEquals(today.format(SLASHES), title(main));
        assertTrue(dayTexts().containsAll(Arrays.asList("12:00", "Chen Mei", "已確認", "Women's cut", "Lee Wen", "待確認", "Full colour")));

        ViewPager weekPager = main.findViewById(R.id.weekPager);
        // Takes the grid of the week page currently shown in the strip; child index cell is then
        // taken as the day cell offsets from firstDay.
        GridView week = ((CalendarHost) weekPager.getAdapter()).getWeekFragment(weekPager.getCurrentItem()).requireView()
                .findViewById(R.id.week_gridView);
        week.getChildAt(cell).performClick();
        assertTrue(app.runUntil(() -> title(main).equals(other.format(SLASHES)) && dayShows("Wang Yu"), 5000));
        assertFalse(dayShows("Lee Wen"));

        app.click("今天");
        assertTrue(app.runUntil(() -> title(main).equals(today.format(SLASHES)) && dayShows("Lee Wen"), 5000));

        // a swipe to the right shows yesterday, with its completed booking
        ViewPager2 days = main.findViewById(R.id.dayPager);
        // A fake drag to the right by 60% of the width is enough for ViewPager2 to settle on the
        // previous page, which the title check then confirms is yesterday.
        days.beginFakeDrag();
        days.fakeDragBy(days.getWidth() * 0.6f);
        days.endFakeDrag();
        assertTrue(app.runUntil(() -> title(main).equals(today.minusDays(1).format(SLASHES)) && dayShows("Men's cut"), 5000));
        assertTrue(dayTexts().containsAll(Arrays.asList("Chen Mei", "已完成", "30min")));

        // Offline, a day whose lists fail to load is left without its spinner.
        app.offline();
        // Two more swipes while offline; the title must still move to each earlier day even though
        // its lists fail to load.
        for (int i = 2; i <= 3; i++) {
            days.beginFakeDrag();
            days.fakeDragBy(days.getWidth() * 0.6f);
            days.endFakeDrag();
            LocalDate day = today.minusDays(i);
            assertTrue(app.runUntil(() -> title(main).equals(day.format(SLASHES)), 5000));
        }
        // Settling lets the failed requests finish before the spinner of the last page is checked.
        app.settle(1000);
        assertEquals(View.GONE, dayPage().findViewById(R.id.pb_loading_indicator).getVisibility());
    }

    @Test
    public void aSlotIsClosedAndOpenedAgain() {
        app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        // Row 50 of designer 101 is the backend row behind the 12:15 slot; the test holds the live
        // JsonObject and watches its status field.
        JsonObject slot = slotRow(101, today, 50);

        slotRow("12:15").findViewById(R.id.statusIcon).performClick();
        // The confirmation text embeds the slash-formatted date and the slot time.
        assertEquals(Arrays.asList("關閉時段", "要關閉 " + today.format(SLASHES) + " 12:15 的預約嗎？", "取消", "確定"),
                DialogTestHost.latestDialogTexts());
        app.click("取消");
        app.settle(300);
        // After cancel and a settle, the backend row is still open.
        assertTrue(slot.get("status").getAsBoolean());

        slotRow("12:15").findViewById(R.id.statusIcon).performClick();
        app.click("確定");
        assertTrue(app.runUntil(() -> !slot.get("status").getAsBoolean(), 5000));

        slotRow("12:15").findViewById(R.id.statusIcon).performClick();
        // Once closed, the same icon offers the opposite action, shown by the dialog's new title.
        assertEquals("開放時段", DialogTestHost.latestDialogTexts().get(0));
        app.click("確定");
        assertTrue(app.runUntil(() -> slot.get("status").getAsBoolean(), 5000));
    }

    @Test
    public void aBookingIsAddedFromThePlusButtonOnceItHasANameAMobileAndServices() {
        app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        // The add button opens the form; the wait ends when a service name is drawn, meaning the
        // service list has loaded.
        dayPage().findViewById(R.id.btnAdd).performClick();
        assertTrue(app.runUntil(() -> app.shows("Full colour"), 5000));
        View form = app.screen();
        EditText name = form.findViewById(R.id.name);
        EditText mobile = form.findViewById(R.id.mobile);
        // The count taken before any confirm lets the test prove that failed validations write
        // nothing, and is the index of the row that is finally added.
        int bookings = app.backend.rows("designer_bookings").size();

        // Validation runs in order: a missing name sets an error on the name field, then a missing
        // mobile sets one on the mobile field, then a form without any service shows a dialog.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("顧客姓名", String.valueOf(name.getError()));
        name.setText("Hsu Ann");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("顧客手機", String.valueOf(mobile.getError()));
        mobile.setText("0955000123");
        form.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.dialogShows("請輸入姓名、手機號碼，並至少選擇一項服務。"));
        app.click("確定");
        assertEquals(bookings, app.backend.rows("designer_bookings").size());

        // the user taps the check boxes of two services and picks 13:30
        tap(checkBoxOf(form, "Women's cut"));
        tap(checkBoxOf(form, "Full colour"));
        Spinner time = form.findViewById(R.id.timeSpinner);
        // Picks the time by its text, so the test does not depend on where 13:30 sits in the
        // spinner.
        for (int i = 0; i < time.getCount(); i++) {
            if (time.getItemAtPosition(i).equals("13:30")) time.setSelection(i);
        }
        app.settle(200);
        form.findViewById(R.id.btn_confirm).performClick();

        assertTrue(app.runUntil(() -> AppDriver.dialogShows("已新增預約"), 5000));
        // The new booking is appended, so it sits at the index equal to the earlier count.
        JsonObject added = app.backend.rows("designer_bookings").get(bookings);
        assertEquals("Hsu Ann", added.get("user_name").getAsString());
        assertEquals("0955000123", added.get("user_phone").getAsString());
        assertEquals(today.toString(), added.get("workingdate").getAsString());
        // Slot ids step by one per 15 minutes: 12:00 is 49 and 12:15 is 50, so 13:30 is 49 + 90 /
        // 15 = 55.
        assertEquals(55, added.get("booking_timeslot_id").getAsInt());
        // 180 minutes is what the day page later shows as 3.0hr for the two chosen services.
        assertEquals(180, added.get("elapsed_time").getAsInt());
        assertEquals(3000, added.get("total_fee").getAsInt());
        List<String> services = new ArrayList<>();
        for (JsonObject s : app.backend.rows("designer_booking_services")) {
            // Service rows are matched to the booking by its id and kept in backend order, which
            // must follow the order the boxes were tapped.
            if (s.get("designer_booking_id").equals(added.get("id"))) services.add(s.get("item_name").getAsString());
        }
        assertEquals(Arrays.asList("Women's cut", "Full colour"), services);
        assertTrue(app.runUntil(() -> dayShows("Hsu Ann"), 5000));
        assertTrue(dayTexts().containsAll(Arrays.asList("Women's cut+Full colour", "3.0hr")));
    }

    @Test
    public void aBookingIsAddedFromAFreeSlotForACustomerPickedFromTheFriendList() {
        app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        // Tapping a free slot's header opens its sheet; choosing to add a booking opens the form
        // with the spinner preset to that slot's time.
        slotRow("12:00").findViewById(R.id.headerContainer).performClick();
        app.click("新增預約");
        assertTrue(app.runUntil(() -> app.shows("Full colour"), 5000));
        View form = app.screen();
        assertEquals("12:00", ((Spinner) form.findViewById(R.id.timeSpinner)).getSelectedItem());

        // The friend list dialog is found by its text; picking a customer there fills name, mobile
        // and member type in the form.
        form.findViewById(R.id.btn_add_friend).performClick();
        assertTrue(app.runUntil(() -> showing("已送出邀請") != null, 5000));
        clickIn(showing("已送出邀請"), "Lee Wen");
        assertTrue(app.runUntil(() -> "Regular".equals(((Spinner) form.findViewById(R.id.chooseMemberTypeSpinner)).getSelectedItem()), 5000));
        assertEquals("Lee Wen", ((TextView) form.findViewById(R.id.name)).getText().toString());
        assertEquals("0933000302", ((TextView) form.findViewById(R.id.mobile)).getText().toString());
        tap(checkBoxOf(form, "Men's cut"));
        form.findViewById(R.id.btn_confirm).performClick();

        assertTrue(app.runUntil(() -> AppDriver.dialogShows("已新增預約"), 5000));
        JsonObject added = app.backend.rows("designer_bookings").get(app.backend.rows("designer_bookings").size() - 1);
        // Slot 49 is 12:00, the free slot the form was opened from.
        assertEquals(49, added.get("booking_timeslot_id").getAsInt());
        assertEquals(302, added.get("user_id").getAsInt());
        // The booking carries the picked customer's store record as a nested object, and dbnewold
        // comes back false for this customer.
        assertEquals(402, added.getAsJsonObject("store_customer").get("id").getAsInt());
        assertFalse(added.get("dbnewold").getAsBoolean());
        assertTrue(app.runUntil(() -> dayTexts().containsAll(Arrays.asList("Men's cut", "30min")), 5000));
    }

    @Test
    public void theSlotAndBookingSheetsOfferTheRowsOfTheirStatus() {
        FragmentActivity main = app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));

        // A free slot's sheet lists a heading with the time followed by its actions.
        slotRow("12:30").findViewById(R.id.headerContainer).performClick();
        assertEquals(Arrays.asList("時段 12:30", "新增預約", "新增結帳", "取消"), sheetTexts());
        app.click("取消");

        List<String> confirmed = openBookingSheet("Chen Mei");
        // The three sheets differ by the booking's status; each check pairs actions that must
        // appear with ones that must not.
        assertTrue(confirmed.containsAll(Arrays.asList("編輯顧客", "預約詳情", "退款", "取消預約", "顧客卡", "傳送完成通知", "去結帳")));
        assertFalse(confirmed.contains("完成結帳"));
        app.click("取消");

        List<String> pending = openBookingSheet("Lee Wen");
        assertTrue(pending.containsAll(Arrays.asList("Allergic to ammonia", "預約詳情", "完成結帳", "取消預約", "傳送完成通知")));
        assertFalse(pending.contains("退款"));
        app.click("預約詳情");
        // The detail screen is a fragment that may sit under another fragment, so it is searched
        // recursively and then dismissed so it does not cover later steps.
        assertTrue(app.runUntil(() -> fragment(main.getSupportFragmentManager(), "MessageDetailFragment") != null, 5000));
        ((DialogFragment) fragment(main.getSupportFragmentManager(), "MessageDetailFragment")).dismiss();

        ViewPager2 days = main.findViewById(R.id.dayPager);
        // Moving the pager back one page shows yesterday, the same page the earlier swipe reached.
        days.setCurrentItem(days.getCurrentItem() - 1);
        assertTrue(app.runUntil(() -> dayShows("Men's cut"), 5000));
        List<String> completed = openBookingSheet("Chen Mei");
        assertTrue(completed.containsAll(Arrays.asList("顧客卡", "傳送完成通知", "修改結帳")));
        assertFalse(completed.contains("取消預約"));
        assertFalse(completed.contains("預約詳情"));
    }

    @Test
    public void theDoneNoticeOfABookingIsSent() throws Exception {
        app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        openBookingSheet("Chen Mei");
        app.click("傳送完成通知");

        assertTrue(app.runUntil(() -> AppDriver.dialogShows("已傳送完成通知給 Chen Mei"), 5000));
        // The first push-message row must name booking 9001 and its customer, with today's ISO
        // date inside the message text.
        JsonObject notice = app.backend.rows("user_push_messages").get(0);
        assertEquals(9001, notice.get("designer_booking_id").getAsInt());
        assertEquals(301, notice.get("user_id").getAsInt());
        assertEquals("Chen Mei 您好，感謝您 " + today + " 的光臨，期待再次為您服務。", notice.get("message").getAsString());

        // Offline, the notice fails and the app goes on.
        ShadowDialog.getLatestDialog().dismiss();
        app.offline();
        openBookingSheet("Chen Mei");
        app.click("傳送完成通知");
        app.settle(1000);
        // Still one row: the offline attempt adds nothing and the test carries on without a crash.
        assertEquals(1, app.backend.rows("user_push_messages").size());
    }

    @Test
    public void aBookingIsCancelledWithAReason() {
        app.mainScreen();
        assertTrue(app.runUntil(() -> dayShows("Lee Wen"), 5000));
        // The row is the live backend object, so later status reads see the app's writes.
        JsonObject booking = booking(9001);

        // closing the reason dialog keeps the booking
        openBookingSheet("Chen Mei");
        app.click("取消預約");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("取消原因"), 5000));
        EditText reason = ShadowDialog.getLatestDialog().findViewById(R.id.inputText);
        // The reason box is prefilled with a message that includes today's ISO date and the
        // booking's 11:00 time.
        assertEquals("Chen Mei 您好，您 " + today + " 11:00 的預約已取消，歡迎再次預約。", reason.getText().toString());
        app.click("關閉");
        app.settle(500);
        // Closing the dialog leaves the status at 2.
        assertEquals(2, booking.get("status").getAsInt());

        openBookingSheet("Chen Mei");
        app.click("取消預約");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("取消原因"), 5000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputText)).setText("顧客改期");
        app.click("以此原因取消預約");

        // Cancelling sets status 5 and stores the edited reason; the day page then drops the
        // cancelled customer.
        assertTrue(app.runUntil(() -> booking.get("status").getAsInt() == 5, 5000));
        assertEquals("顧客改期", booking.get("cancel_reason").getAsString());
        assertTrue(app.runUntil(() -> dayShows("Lee Wen") && !dayShows("Chen Mei"), 5000));
    }

    @Test
    public void theStoreBoardShowsOneColumnPerDesignerWithTheirBookings() throws Exception {
        // a booking of the store's second designer, Ben Wu, today
        JsonObject booking = app.backend.insert("designer_bookings", Backend.obj("designer_id", 102, "store_id", 11, "status", 2,
                "workingdate", today.toString(), "booking_timeslot_id", 53, "elapsed_time", 120, "people", 1, "user_name", "Lin Hao"));
        app.backend.insert("designer_booking_services", Backend.obj("designer_booking_id", booking.get("id"), "item_name", "Full colour",
                "name", "Colour", "price", 2200, "total_fee", 2200, "operation_designer_id", 102));
        app.mainScreen();
        chooseFromCalendarMenu("店家週曆");
        // The board is a WeekView, so its names exist only as drawn text and are captured through
        // drawn.
        assertTrue(app.runUntil(() -> drawn(weekView()).contains("Ben Wu"), 5000));
        List<String> board = drawn(weekView());
        assertTrue(board.containsAll(Arrays.asList("Amy Lin", "Ben Wu", "Chen Mei", "Women's cut", "Lin Hao", "Full colour")));
        // the columns are drawn from the left: the store's first designer, then the second
        assertTrue(board.indexOf("Chen Mei") < board.indexOf("Lin Hao"));
        assertTrue(board.indexOf("Amy Lin") < board.indexOf("Ben Wu"));

        // yesterday, from the date strip: the completed booking
        app.click(new SimpleDateFormat("EEE\ndd", Locale.getDefault()).format(Date.from(today.minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant())));
        assertTrue(app.runUntil(() -> drawn(weekView()).contains("Men's cut"), 5000));
        assertFalse(drawn(weekView()).contains("Lee Wen"));

        // Offline, a day that fails to load leaves the board uncovered.
        View loading = app.screen().findViewById(R.id.loadingContainer);
        app.offline();
        app.click(new SimpleDateFormat("EEE\ndd", Locale.getDefault()).format(Date.from(today.minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant())));
        app.settle(1000);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void theDesignerWeekViewShowsThreeDaysWithTheirBookings() {
        app.mainScreen();
        chooseFromCalendarMenu("我的週曆");
        // the days shown load as the screen draws them
        assertTrue(app.runUntil(() -> String.join("|", drawn(weekView())).contains("Wang Yu"), 5000));
        String week = String.join("|", drawn(weekView()));
        for (int i = 0; i < 3; i++) {
            // Day headers use the month and day without zero padding, each after a space.
            assertTrue(week.contains(" " + today.plusDays(i).getMonthValue() + "/" + today.plusDays(i).getDayOfMonth()));
        }
        assertTrue(week.contains("Chen Mei|Women's cut"));
        assertTrue(week.contains("Lee Wen[N]|Full colour"));
        assertTrue(week.contains("Wang Yu[N]|Women's cut"));
    }

    @Test
    public void theMonthlyPageLoadsItsUrlAndEachPageCallOpensItsScreen() {
        FragmentActivity main = app.mainScreen();
        chooseFromCalendarMenu("月曆");
        assertTrue(app.runUntil(() -> loadedWebView(app.screen()) != null, 5000));
        WebView page = loadedWebView(app.screen());
        // The URL combines the backend's address, the year and month, page 1, store 11 and
        // designer 101.
        assertEquals(app.backend.url() + "/web/bookings/monthly/" + today.format(DateTimeFormatter.ofPattern("yyyy/MM"))
                + "/1?store_id=11&designer_id=101&login_designer=101", shadowOf(page).getLastLoadedUrl());
        // Robolectric keeps the object registered under "Android", so calling its methods stands
        // in for the page's JavaScript calls.
        MonthlyWebViewDialogFragment.JsBridge bridge = (MonthlyWebViewDialogFragment.JsBridge) shadowOf(page).getJavascriptInterface("Android");
        FragmentManager fm = main.getSupportFragmentManager();

        bridge.cancelBooking("9001");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("以此原因取消預約"), 5000));
        app.click("關閉");

        bridge.addNewCheckout(today.toString());
        assertTrue(app.runUntil(() -> fragment(fm, "AddCheckoutWebViewDialogFragment") != null, 5000));
        assertTrue(shadowOf(loadedWebView(fragment(fm, "AddCheckoutWebViewDialogFragment").requireView())).getLastLoadedUrl()
                .startsWith(app.backend.url() + "/web/bookingCheckout/add?login_designer_id=101&designer_id=101&workingdate=" + today));

        bridge.editbooking("9001");
        assertTrue(app.runUntil(() -> fragment(fm, "MessageDetailFragment") != null, 5000));

        // addbooking takes the day and the designer id joined by an underscore.
        bridge.addbooking(today + "_101");
        assertTrue(app.runUntil(() -> fragment(fm, "AddCustomerDialogFragment") != null
                && DialogTestHost.views(fragment(fm, "AddCustomerDialogFragment").requireView(), TextView.class).stream()
                .anyMatch(t -> t.getText().toString().equals("Women's cut")), 5000));

        bridge.bookingCheckout("9001");
        assertTrue(app.runUntil(() -> fragment(fm, "EditCheckoutWebViewDialogFragment") != null, 5000));
        assertTrue(shadowOf(loadedWebView(fragment(fm, "EditCheckoutWebViewDialogFragment").requireView())).getLastLoadedUrl()
                .contains("/web/bookingCheckout/edit/9001?login_designer_id=101"));

        bridge.editCustomer("9001");
        // The customer dialog counts as open only once it shows the booking's customer phone
        // number.
        assertTrue(app.runUntil(() -> fragment(fm, "QuickManageFriendDialogFragment") != null
                && AppDriver.dialogShows("0933000301"), 5000));
    }

    @Test
    public void theBookingsTabListsTheBookingsByStatusWithTheirCounts() {
        MainActivity main = app.mainScreen();
        // Opening the tab first shows a help dialog, which must be dismissed before the tabs can
        // be read.
        main.findViewById(R.id.ivReservation).performClick();
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("此處依狀態列出預約，點選一筆即可查看詳情。"), 5000));
        app.click("確定");

        ViewPager tabs = main.findViewById(R.id.pager);
        List<String> badges = new ArrayList<>();
        for (TextView badge : DialogTestHost.views(main.findViewById(R.id.tabs), TextView.class)) {
            // A badge adds its text when shown and an empty string otherwise, so the list always
            // has one entry per badge view in tab order.
            if (badge.getId() == R.id.tv_badge_count) badges.add(badge.isShown() ? badge.getText().toString() : "");
        }
        assertEquals(Arrays.asList("1", "1", "", "", ""), badges);
        assertEquals(Arrays.asList("Chen Mei"), customers(tabs, 0));
        assertEquals(Arrays.asList("Chen Mei"), customers(tabs, 1));
        assertEquals(Arrays.asList(), customers(tabs, 2));
        assertTrue(customers(tabs, 3).containsAll(Arrays.asList("Lee Wen", "Wang Yu")));
        app.click("全部");
        // The last tab fills only after its title is clicked, so the test waits for four names.
        assertTrue(app.runUntil(() -> customers(tabs, 4).size() == 4, 5000));
    }

    @Test
    public void oneDaysSlotsAreEditedFromTheDailyCalendarSettings() {
        MainActivity main = app.mainScreen();
        main.findViewById(R.id.ivSetting).performClick();
        app.click("每日時段設定");
        // Three days ahead is used as a day without bookings.
        LocalDate free = today.plusDays(3);
        assertTrue(app.runUntil(() -> showing("點選日期即可設定當天的時段。") != null
                && !DialogTestHost.views(showing("點選日期即可設定當天的時段。"), GridView.class).isEmpty(), 5000));

        // slot by slot: 12:00 closes
        openDay(free);
        assertTrue(app.runUntil(() -> AppDriver.dialogShows(free.format(DateTimeFormatter.ofPattern("MM/dd")) + " 時段"), 5000));
        assertTrue(app.runUntil(() -> app.shows("12:00"), 5000));
        View day = app.screen();
        app.click("逐一設定時段");
        app.click("12:00");
        app.click("確定");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("已儲存"), 5000));
        // Only slot 49 (12:00) is closed, and no slot of that day is off.
        assertEquals("49", slotStates(free, false));
        assertEquals("", slotStates(free, null));
        ShadowDialog.getLatestDialog().dismiss();
        // Tapping the toolbar menu icon on the captured day view comes before the next openDay.
        day.findViewById(R.id.toolbar_material_menu).performClick();

        // the whole day off
        openDay(free);
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("整天公休"), 5000));
        app.click("整天公休");
        app.click("確定");
        // Every slot of the day becomes off: some holiday rows exist and none are left open or
        // closed.
        assertTrue(app.runUntil(() -> !slotStates(free, null).isEmpty() && slotStates(free, true).isEmpty()
                && slotStates(free, false).isEmpty(), 5000));
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("已儲存"), 5000));
        app.click("確定");

        // the whole day closed, on a day with a booking: the user confirms the warning
        LocalDate booked = today.plusDays(2);
        openDay(booked);
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("整天關閉預約"), 5000));
        app.click("整天關閉預約");
        app.click("確定");
        assertTrue(app.runUntil(() -> AppDriver.dialogShows("警告"), 5000));
        app.click("確定");
        // Closing the whole day leaves no open slot and at least one closed one.
        assertTrue(app.runUntil(() -> slotStates(booked, true).isEmpty() && !slotStates(booked, false).isEmpty(), 5000));
    }

    // ---- the screen

    private View dayPage() {
        // The pager's first child is its inner RecyclerView. Its holder for the current page can
        // be null before layout, so the method returns null and dayTexts turns that into an empty
        // list that runUntil keeps polling.
        ViewPager2 pager = app.top().findViewById(R.id.dayPager);
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem());
        return page == null ? null : page.itemView;
    }

    private List<String> dayTexts() {
        return dayPage() == null ? new ArrayList<>() : texts(dayPage());
    }

    private boolean dayShows(String text) {
        return dayTexts().contains(text);
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.monthTitle)).getText().toString();
    }

    /** The shown texts under root, in view order. */
    private static List<String> texts(View root) {
        // Hidden views and empty texts are skipped, so only text a user could read is returned.
        List<String> out = new ArrayList<>();
        for (TextView text : DialogTestHost.views(root, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first shown TextView whose text matches exactly; the error lists everything
     * shown to help find a mismatch.
     */
    private static View shown(View root, String text) {
        for (TextView view : DialogTestHost.views(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) return view;
        }
        throw new AssertionError("nothing shows " + text + ": " + texts(root));
    }

    private static void clickIn(View root, String text) {
        View view = shown(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** The day page's row of the slot at the time. */
    private View slotRow(String time) {
        View view = shown(dayPage(), time);
        while (view.getId() != R.id.headerContainer) view = (View) view.getParent();
        return (View) view.getParent();
    }

    private List<String> openBookingSheet(String customer) {
        clickIn(dayPage(), customer);
        return sheetTexts();
    }

    private static List<String> sheetTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The check box on the row of the service. */
    private static View checkBoxOf(View form, String service) {
        // The box is looked up in the service label's parent, so each row's box is found next to
        // its own name.
        return ((View) shown(form, service).getParent()).findViewById(R.id.checkBox);
    }

    /** A finger's tap on the middle of the view, through its window. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates because the touches are dispatched from the
        // root view; the up follows 50 ms after the down.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(100);
    }

    /** The showing dialog that holds the text, or null. */
    private static View showing(String text) {
        // Only dialogs still showing count, and the decor view of the first one with the text is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) return dialog.getWindow().getDecorView();
        }
        return null;
    }

    private static Fragment fragment(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            // Searches depth first through child fragment managers; the isAdded check skips a
            // removed fragment that still holds the tag.
            if (tag.equals(f.getTag()) && f.isAdded()) return f;
            Fragment inner = fragment(f.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    private void chooseFromCalendarMenu(String title) {
        app.top().findViewById(R.id.ivCalendar).performClick();
        // Only a visible item with an exactly matching title is chosen; its listener is invoked
        // directly and the menu dismissed.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                menu.dismiss();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private WeekView weekView() {
        return DialogTestHost.views(app.screen(), WeekView.class).get(0);
    }

    /**
     * Returns the first WebView that has loaded any URL, so the wait ends only once the page load
     * has been requested.
     */
    private static WebView loadedWebView(View root) {
        for (WebView view : DialogTestHost.views(root, WebView.class)) {
            if (shadowOf(view).getLastLoadedUrl() != null) return view;
        }
        return null;
    }

    /** The texts a view draws, as the screen would show them. */
    private static List<String> drawn(View view) {
        List<String> out = new ArrayList<>();
        // A Canvas whose text overloads record the string instead of painting it; the bitmap is at
        // least 1 by 1 because createBitmap rejects a zero size before the view is laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                out.add(new String(text, index, count));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                out.add(text.substring(start, end));
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                out.add(text.subSequence(start, end).toString());
            }

            @Override
            public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y,
                    boolean isRtl, Paint paint) {
                out.add(new String(text, index, count));
            }

            @Override
            public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y,
                    boolean isRtl, Paint paint) {
                out.add(text.subSequence(start, end).toString());
            }
        };
        view.draw(canvas);
        return out;
    }

    /** Taps the day in the month pages of the daily calendar settings. */
    private void openDay(LocalDate day) {
        for (GridView grid : DialogTestHost.views(showing("點選日期即可設定當天的時段。"), GridView.class)) {
            for (int p = 0; p < grid.getCount(); p++) {
                Calendar date = (Calendar) grid.getItemAtPosition(p);
                // Cells can be null, for padding, and are skipped; matching on year and day of
                // year finds the day in any month page. Subtracting the first visible position
                // turns the adapter position into a child index.
                if (date != null && date.get(Calendar.YEAR) == day.getYear() && date.get(Calendar.DAY_OF_YEAR) == day.getDayOfYear()) {
                    grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The customer names on one page of the bookings tab. */
    private static List<String> customers(ViewPager tabs, int page) {
        // Asks the adapter for the page's fragment and reads the user-name fields from its view.
        Fragment fragment = (Fragment) tabs.getAdapter().instantiateItem(tabs, page);
        List<String> names = new ArrayList<>();
        for (TextView text : DialogTestHost.views(fragment.requireView(), TextView.class)) {
            if (text.getId() == R.id.textView_userName) names.add(text.getText().toString());
        }
        return names;
    }

    // ---- the stand-in's rows

    private JsonObject booking(int id) {
        for (JsonObject row : app.backend.rows("designer_bookings")) {
            if (row.get("id").getAsInt() == id) return row;
        }
        throw new AssertionError("no booking " + id);
    }

    /**
     * Overload that finds the backend slot row by designer, day and time-slot id, as opposed to
     * the on-screen row found by time.
     */
    private JsonObject slotRow(int designer, LocalDate day, int timeslot) {
        for (JsonObject row : app.backend.rows("designer_calendars")) {
            if (row.get("designer_id").getAsInt() == designer && row.get("workingdate").getAsString().equals(day.toString())
                    && row.get("booking_timeslot_id").getAsInt() == timeslot) return row;
        }
        throw new AssertionError("no slot " + timeslot + " on " + day);
    }

    /** The time slots of designer1's day that are open (status true), closed (false) or off (null: holiday), space separated. */
    private String slotStates(LocalDate day, Boolean open) {
        List<String> ids = new ArrayList<>();
        for (JsonObject row : app.backend.rows("designer_calendars")) {
            if (row.get("designer_id").getAsInt() != 101 || !row.get("workingdate").getAsString().equals(day.toString())) continue;
            boolean holiday = row.get("holiday").getAsBoolean();
            // With open null, holiday rows count; otherwise non-holiday rows whose status equals
            // open count. For example, a non-holiday row with status false is counted only when
            // open is false.
            if (open == null ? holiday : !holiday && row.get("status").getAsBoolean() == open) ids.add(row.get("booking_timeslot_id").getAsString());
        }
        return String.join(" ", ids);
    }
}
