/*
 * Launches the app through the AppDriver rule and drives the main screen's calendar popup, main
 * menu, log-out and push handling. It checks which items show under the designer's rights and
 * which screen or URL each item opens. Rights and app settings are changed by editing the
 * backend's JSON rows, and they take effect on the next app.launch, which is why several tests
 * start the app twice. opened waits for a tagged DialogFragment to show and its wait dialog to go,
 * close dismisses it, and back finishes a started activity and waits for the main screen.
 * loadedUrl reads the last URL that a dialog's WebView loaded.
 */
package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import util.SessionManager;

/** The main screen's menus from the launcher against the backend stand-in: calendar menu, main menu, log out, pushes. */
@RunWith(RobolectricTestRunner.class)
public class MainMenusTest {

    /**
     * The rule owns the launched app and its backend; the tests edit the backend rows through it
     * before each launch.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theCalendarMenuShowsItsItemsByPageAndPermissionAndOpensEachScreen() {
        MainActivity main = app.mainScreen();
        PopupMenu menu = calendarMenu(main);
        // With the designer's rights as given, the popup shows three items.
        assertEquals(Arrays.asList("店家週曆", "月曆", "我的週曆"), visibleTitles(menu));

        choose(menu, "店家週曆");
        close(opened(main, "StoreCalendarDialogFragment"));
        choose(calendarMenu(main), "月曆");
        // The monthly page's URL carries the current year and month in the device's default
        // locale, then 1, store 11, and designer 101 both as designer_id and as login_designer.
        DialogFragment month = opened(main, "MonthlyWebViewDialogFragment");
        assertEquals(app.backend.url() + "/web/bookings/monthly/" + new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(new Date())
                + "/1?store_id=11&designer_id=101&login_designer=101", loadedUrl(month));
        close(month);
        choose(calendarMenu(main), "我的週曆");
        close(opened(main, "DesignerWeekViewDialogFragment"));

        // On the reservation page the popup hides its month item.
        main.findViewById(R.id.ivReservation).performClick();
        assertEquals(Arrays.asList("店家週曆", "我的週曆"), visibleTitles(calendarMenu(main)));
        // On the store page the calendar button itself is gone.
        main.findViewById(R.id.ivStore).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ivCalendar).getVisibility());

        // without the right to see all reservations, the next start shows no calendar menu
        rights().addProperty("allow_all_reservation", false);
        // The new start has 15 s to load the designer; the last condition checks that the changed
        // right reached the session.
        Activity again = app.launch();
        assertTrue(app.runUntil(() -> again.findViewById(R.id.ivCalendar) != null
                && again.findViewById(R.id.ivCalendar).getVisibility() == View.GONE
                && !SessionManager.getInstance().getDesigner().getCvmsPermissionAdvanceTemplates().get(0).getAllowAllReservation(), 15000));
    }

    @Test
    public void theMainMenuShowsItsBadgeAndItemsByPermissionAndOpensEachScreen() {
        // The rows are changed before mainScreen, so the first start already uses them: the
        // friends and punch items hide, group 236 shows the event QR item, and comment_active 0
        // makes the comment item show the pause message.
        rights().addProperty("allow_display_designer_friends", false);
        rights().addProperty("allow_punch", false);
        designer().getAsJsonObject("group_store").addProperty("group_id", 236);
        app.backend.rows("app_info").get(0).addProperty("comment_active", 0);
        app.backend.rows("app_info").get(0).addProperty("comment_active_message", "預約評論暫停中");
        MainActivity main = app.mainScreen();
        View menu = mainMenu(main);
        assertEquals(View.GONE, menu.findViewById(R.id.newMsgCount).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.customer_management).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.punch).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.udnEventScanQrcode).getVisibility());
        app.click("預約評論");
        assertTrue(app.runUntil(() -> app.shows("預約評論暫停中"), 5000));
        // Closes the pause message so the menu can be opened again.
        app.click(main.getString(R.string.close));
        mainMenu(main);
        app.click("活動 QR Code");
        // back waits for the scan activity, finishes it and waits for the main screen again.
        back(main, UdnEventQrCodeScanActivity.class);

        // the next start, with the seeded rights: a chat that came since the last look shows on the badge
        rights().addProperty("allow_display_designer_friends", true);
        rights().addProperty("allow_punch", true);
        designer().getAsJsonObject("group_store").addProperty("group_id", 0);
        app.backend.rows("app_info").get(0).addProperty("comment_active", 1);
        // The unread chat from 303 to 101 is stamped now with an offset, so it falls after the
        // last look and the badge reads 1.
        app.backend.insert("chat_room_records", Backend.obj("type", "designer", "sender", 303, "receiver", 101,
                "message", "Running late", "is_read", false,
                "created", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx"))));
        MainActivity again = (MainActivity) app.launch();
        assertTrue(app.runUntil(() -> again.findViewById(R.id.viewPager) != null, 15000));
        // The settle gives the unread count time to arrive before the menu is read.
        app.settle(1000);
        menu = mainMenu(again);
        assertEquals("1", ((TextView) menu.findViewById(R.id.newMsgCount)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.customer_management).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.punch).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.udnEventScanQrcode).getVisibility());

        app.click("預約評論");
        close(opened(again, "BookingCommentDialogFragment"));
        mainMenu(again);
        app.click("顧客管理");
        close(opened(again, "FriendViewPageFragment"));
        // The last cvms_sessions row belongs to this start; the leave page must send its id in the
        // ezpretty_session header.
        String session = app.backend.rows("cvms_sessions").get(app.backend.rows("cvms_sessions").size() - 1).get("session_id").getAsString();
        mainMenu(again);
        app.click("請假申請");
        DialogFragment leave = opened(again, "WebViewDialogFragment");
        assertEquals(app.backend.url() + "/glowstudio/glowstudio/leave/d101", loadedUrl(leave));
        assertEquals(session, shadowOf(webView(leave)).getLastAdditionalHttpHeaders().get("ezpretty_session"));
        close(leave);
        mainMenu(again);
        app.click("報表");
        DialogFragment report = opened(again, "WebViewDialogFragment");
        assertEquals(app.backend.url() + "/web/report/101", loadedUrl(report));
        close(report);
        mainMenu(again);
        app.click("趨勢");
        DialogFragment trend = opened(again, "WebViewDialogFragment");
        assertEquals(app.backend.url() + "/web/trend/index", loadedUrl(trend));
        close(trend);
        mainMenu(again);
        app.click("分享");
        close(opened(again, "ShareDialogFragment"));
        mainMenu(again);
        app.click("掃描");
        back(again, QRCodeScanActivity.class);
        mainMenu(again);
        app.click("上下班打卡");
        back(again, PunchActivity.class);
    }

    @Test
    public void aDesignerLogsOutAndSwitchesBetweenTheSavedAccounts() {
        // The second designer is a deep copy of the first with a new login and name; insert
        // returns the stored row with its id.
        JsonObject bea = designer().deepCopy();
        bea.addProperty("username", "designer2");
        bea.addProperty("password", "secret2");
        bea.addProperty("name", "Bea Wu");
        int beaId = app.backend.insert("designers", bea).get("id").getAsInt();
        // A calendar row for today at store 11 is added for her as well.
        app.backend.insert("designer_calendars", Backend.obj("designer_id", beaId, "store_id", 11,
                "workingdate", LocalDate.now().toString(), "booking_timeslot_id", 41, "holiday", false, "status", true));
        MainActivity main = app.mainScreen();

        mainMenu(main);
        app.click("登出");
        assertTrue(app.shows(main.getString(R.string.main_logout_title)));
        // Cancelling the log-out prompt keeps the session.
        app.click(main.getString(R.string.common_cancel));
        assertTrue(SessionManager.getInstance().isLoggedIn());
        mainMenu(main);
        app.click("登出");
        app.click(main.getString(R.string.confirm_logout));
        // Confirming returns to IndexActivity with its login form; app.exits then counts one.
        assertTrue(app.runUntil(() -> app.top() instanceof IndexActivity && app.top().findViewById(R.id.username) != null, 10000));
        assertEquals(1, app.exits);
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // with a second account saved on the device, the menu's log-out opens the saved accounts
        // (whose switch, removal and log-out run in SignUpJobsTest)
        MainActivity second = logInFromHere("designer2", "secret2");
        assertEquals(beaId, SessionManager.getInstance().getDesigner().getId());
        mainMenu(second);
        app.click("登出");
        // With two accounts saved, log-out lists both; choosing Amy Lin starts a new MainActivity
        // as designer 101.
        assertTrue(app.runUntil(() -> app.shows("Amy Lin") && app.shows("Bea Wu"), 5000));
        app.click("Amy Lin");
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top() != second
                && app.top().findViewById(R.id.viewPager) != null, 15000));
        assertEquals(101, SessionManager.getInstance().getDesigner().getId());
    }

    @Test
    public void pushesOpenTheirScreensWhileTheAppRunsAndFromTheLaunch() {
        MainActivity main = app.mainScreen();
        // A working date two days ahead; the booking screen shows it with its dashes replaced by
        // slashes.
        String day = LocalDate.now().plusDays(2).toString();
        // A type 2 push names booking 9004 on that date and opens the booking dialog.
        push(main, "{\"type\":2,\"id\":9004,\"workingdate\":\"" + day + "\"}");
        assertTrue(app.runUntil(() -> app.shows(day.replace('-', '/')), 5000));
        close(opened(main, "BookingDialogFragment"));
        push(main, "{\"type\":1}");
        // A type 1 push opens the message centre on page 2, and a type 7 push on page 1.
        DialogFragment system = opened(main, "CommentViewPageDialogFragment");
        assertEquals(2, commentPage(system));
        close(system);
        push(main, "{\"type\":7}");
        DialogFragment store = opened(main, "CommentViewPageDialogFragment");
        assertEquals(1, commentPage(store));
        close(store);
        // Closed while the unread counts are on their way (the server holds them), it drops them.
        synchronized (app.backend) {
            push(main, "{\"type\":1}");
            close(opened(main, "CommentViewPageDialogFragment"));
        }
        app.settle(1000);
        // After the settle, no log line may say the fragment was not attached to a context.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("not attached to a context")));
        push(main, "{\"type\":3,\"designer_collection_id\":7}");
        DialogFragment comments = opened(main, "CollectionCommentDialogFragment");
        // A type 3 push passes its collection id to the comment dialog as the collection_id
        // argument.
        assertEquals(7, comments.requireArguments().getInt("collection_id"));
        close(comments);
        push(main, "{\"type\":4}");
        // A type 4 push opens the booking comments.
        close(opened(main, "BookingCommentDialogFragment"));
        // A type 6 push opens the room named by chatroom_id in a WebView with sender 101, titled
        // with user_name.
        push(main, "{\"type\":6,\"chatroom_id\":\"55\",\"user_name\":\"Chen Mei\"}");
        DialogFragment chat = opened(main, "WebViewDialogFragment");
        assertEquals(app.backend.url() + "/chatroom/55?sender=101", loadedUrl(chat));
        assertTrue(app.shows("Chen Mei"));
        close(chat);

        // a tap on a push while the app is closed starts the launcher with it
        Bundle extras = new Bundle();
        // The push travels as the customData extra of the launch, as from a tap while the app is
        // closed.
        extras.putString("customData", "{\"type\":6,\"chatroom_id\":\"56\",\"user_name\":\"Lee Wen\"}");
        MainActivity launched = (MainActivity) app.launch(extras);
        // The launch has 15 s to log in before the chat dialog appears.
        assertTrue(app.runUntil(() -> launched.getSupportFragmentManager().findFragmentByTag("WebViewDialogFragment") != null, 15000));
        assertTrue(app.runUntil(() -> app.shows("Lee Wen"), 5000));
        assertEquals(app.backend.url() + "/chatroom/56?sender=101",
                loadedUrl((DialogFragment) launched.getSupportFragmentManager().findFragmentByTag("WebViewDialogFragment")));
    }

    private JsonObject designer() {
        // The first designer row, the one the app logs in as; tests change it in place.
        return app.backend.rows("designers").get(0);
    }

    private JsonObject rights() {
        // The first permission template of that designer; tests change its rights in place before
        // a launch.
        return designer().getAsJsonArray("cvms_permission_advance_templates").get(0).getAsJsonObject();
    }

    /**
     * Expects the login form to be on top; waits until the new main screen has its view pager and
     * lets it settle before returning it.
     */
    private MainActivity logInFromHere(String username, String password) {
        ((EditText) app.top().findViewById(R.id.username)).setText(username);
        ((EditText) app.top().findViewById(R.id.password)).setText(password);
        app.top().findViewById(R.id.login_button).performClick();
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.viewPager) != null, 15000));
        app.settle(1000);
        return (MainActivity) app.top();
    }

    /** Opens the main menu by its button and answers its content. */
    private View mainMenu(MainActivity main) {
        // Waits for the log-out text and the logout view, which show that the menu is open, and
        // returns that screen.
        main.findViewById(R.id.menu_view).performClick();
        assertTrue(app.runUntil(() -> app.shows("登出") && app.screen().findViewById(R.id.logout) != null, 5000));
        return app.screen();
    }

    private PopupMenu calendarMenu(MainActivity main) {
        main.findViewById(R.id.ivCalendar).performClick();
        // The latest popup Robolectric saw is the one the click opened.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static List<String> visibleTitles(PopupMenu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            // Hidden items are left out, so the list reflects the page and the rights.
            if (menu.getMenu().getItem(i).isVisible()) {
                titles.add(menu.getMenu().getItem(i).getTitle().toString());
            }
        }
        return titles;
    }

    /** Taps the menu item that shows the title. */
    private static void choose(PopupMenu menu, String title) {
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            // Only a visible item whose title matches can be chosen.
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                // The popup's listener is called directly, as a tap on the item would.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private void push(MainActivity main, String customData) {
        // onNewIntent is called directly with the push as customData, as when a push arrives while
        // the app runs.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("customData", customData));
    }

    /** Waits for the dialog screen with the tag to show and to end its first load. */
    private DialogFragment opened(MainActivity main, String tag) {
        // The fragment must exist, be a DialogFragment and show its dialog; the tag names the
        // screen in a failure.
        assertTrue(tag, app.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing(), 10000));
        app.settle(300);
        // Waits up to 5 s for the please-wait dialog to go; the result is not checked, so a
        // lingering one does not fail here.
        app.runUntil(() -> !AppDriver.dialogShows(main.getString(R.string.alert_dialog_please_wait)), 5000);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void close(DialogFragment dialog) {
        dialog.dismiss();
        // The settle lets the dismissal finish before the next step.
        app.settle(100);
    }

    /** Waits for the screen to open, then goes back to the main screen. */
    private void back(MainActivity main, Class<? extends Activity> screen) {
        // The simple name of the expected activity names it in a failure.
        assertTrue(screen.getSimpleName(), app.runUntil(() -> screen.isInstance(app.top()), 10000));
        app.settle(300);
        // Finishing the started activity must bring the same main screen back on top.
        app.top().finish();
        assertTrue(app.runUntil(() -> app.top() == main, 5000));
    }

    /** The dialog's web view that loaded a page. */
    private static WebView webView(DialogFragment dialog) {
        // Only a WebView that has loaded a URL counts; the first such one is returned.
        for (WebView view : views(dialog.getDialog().getWindow().getDecorView(), WebView.class)) {
            if (shadowOf(view).getLastLoadedUrl() != null) {
                return view;
            }
        }
        // Reached when no WebView in the dialog has loaded a page.
        throw new AssertionError("no page loaded");
    }

    private static String loadedUrl(DialogFragment dialog) {
        // The URL of the first WebView in the dialog that loaded one.
        return shadowOf(webView(dialog)).getLastLoadedUrl();
    }

    private static int commentPage(DialogFragment dialog) {
        // The current item of the first ViewPager2 in the dialog is the page that the push chose.
        List<ViewPager2> pagers = views(dialog.getDialog().getWindow().getDecorView(), ViewPager2.class);
        assertNotNull(pagers.get(0));
        return pagers.get(0).getCurrentItem();
    }
}
