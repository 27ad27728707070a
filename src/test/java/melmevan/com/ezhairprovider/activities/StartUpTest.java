/*
 * Tests that drive the app from its launcher through the `AppDriver` rule, covering the app-info
 * fetch, the location gate, the update and notice dialogs, the login form, the first screens and
 * the back-office link. Each test first edits the backend's rows (`app_info`, `designers`,
 * `designer_calendars`, and so on), because the app reads them only when it starts. It then
 * launches and calls `runUntil` to run the app until a condition on the top activity or a shown
 * text holds. `runUntil` returns false on a timeout, which is why every wait sits inside
 * `assertTrue`. The helpers at the end fill the login form, read the last started intent and find
 * the notice fragment.
 */
package melmevan.com.ezhairprovider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.salon.StepActivity;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.SessionManager;

/** The app from its launcher against the backend stand-in: start-up, its gates, the login and the first screens. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own driver,
     * with default backend rows and an exit count that starts at zero.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void startsWithTheAppInfoAndTheLoginScreenWhichWaitsForLocationOrEndsTheApp() {
        // The value is set before the launch so that the start-up fetch of `app_info` returns it,
        // and it is then read back through `MelmeVanApplication.appInfo`.
        app.backend.rows("app_info").get(0).addProperty("comment_active_message", "評論開放中");
        // With location refused, the login form never inflates, so `R.id.username` is still null
        // while the permission prompt shows.
        app.refuse(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = app.launch();

        assertTrue(app.runUntil(() -> app.shows(main.getString(R.string.please_authorize_permission_first)), 10000));
        assertEquals("評論開放中", MelmeVanApplication.appInfo.getCommentActiveMessage());
        assertTrue(app.top() instanceof IndexActivity);
        assertNull(app.top().findViewById(R.id.username));
        // Confirming the prompt ends the app, and `app.exits` counts each exit.
        app.click(main.getString(R.string.dialog_ok_hint));
        assertTrue(app.runUntil(() -> app.exits == 1, 5000));

        // allowed in the phone's settings, the next start shows the login form
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission granted above still holds on this second launch, so the gate passes and
        // the login form appears.
        app.launch();
        assertTrue(app.runUntil(() -> app.top() instanceof IndexActivity && app.top().findViewById(R.id.username) != null, 10000));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // Back on the login form quits the app
        app.top().onBackPressed();
        // The count reaches 2 because the exit from the first launch still counts.
        assertTrue(app.runUntil(() -> app.exits == 2, 5000));
    }

    @Test
    public void anUpdateWaitsOverTheMainScreenUntilLaterAndARequiredOneSendsToTheStore() {
        JsonObject info = app.backend.rows("app_info").get(0);
        // This row is the same object the backend serves, so later edits to `info` reach the next
        // launch without being fetched again.
        info.addProperty("currentversion", 30);
        MainActivity main = app.mainScreen();
        assertTrue(app.shows(main.getString(R.string.main_update_title)));
        app.click(main.getString(R.string.main_update_later));
        assertFalse(app.shows(main.getString(R.string.main_update_title)));

        // `currentversion` stays at 30 from above, so this launch meets both version fields, and
        // the required-update dialog is the one that shows.
        info.addProperty("minversion", 99);
        Activity again = app.launch();
        assertTrue(app.runUntil(() -> app.shows(again.getString(R.string.main_update_required_title)), 10000));
        app.click(again.getString(R.string.common_submit));
        // Submitting starts a Play Store intent for the app's own package, yet the dialog stays up
        // (next line), so there is no way past a required update.
        assertEquals("market://details?id=" + again.getPackageName(), lastStarted().getDataString());
        assertTrue(app.shows(again.getString(R.string.main_update_required_title)));
    }

    @Test
    public void theNoticeIsShownOnceUntilItsIdChanges() {
        JsonObject kanban = app.backend.rows("app_info").get(0).getAsJsonObject("kanban");
        kanban.addProperty("is_active", true);
        FragmentActivity main = (FragmentActivity) app.launch();
        assertTrue(app.runUntil(() -> notice(main) != null, 10000));
        View notice = notice(main).requireView();
        ((CheckBox) notice.findViewById(R.id.cb_not_show)).setChecked(true);
        notice.findViewById(R.id.iv_close).performClick();

        FragmentActivity second = (FragmentActivity) app.launch();
        // The result is not asserted: this only waits for the index screen, and then checks that
        // no notice came up for the same id.
        app.runUntil(() -> app.top() instanceof IndexActivity, 10000);
        assertNull(notice(second));

        // A new id counts as a new notice, so it shows again despite the earlier "don't show".
        kanban.addProperty("id", 2);
        FragmentActivity third = (FragmentActivity) app.launch();
        assertTrue(app.runUntil(() -> notice(third) != null, 10000));
    }

    @Test
    public void theLoginChecksItsFieldsRefusesAWrongPasswordAndOpensTheFiveTabs() {
        // The three-letter username is refused with the `username_lower_5` message; the
        // five-character password on the next try gets `password_lower_6`.
        app.logIn("amy", "secret1");
        Activity login = app.top();
        assertTrue(app.runUntil(() -> app.shows(login.getString(R.string.username_lower_5)), 5000));
        app.click(login.getString(R.string.ok));
        submit("designer1", "12345");
        assertTrue(app.shows(login.getString(R.string.password_lower_6)));
        app.click(login.getString(R.string.ok));
        // A wrong password comes back from the backend as `wrong_username_pass` and leaves the
        // session logged out.
        submit("designer1", "wrong-password");
        assertTrue(app.runUntil(() -> app.shows(login.getString(R.string.wrong_username_pass)), 5000));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        app.click(login.getString(R.string.ok));

        submit("designer1", "secret1");
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.viewPager) != null, 15000));
        // Designer 101 and the store "Lumen Hair Studio" are the backend's seed rows for
        // `designer1`.
        assertEquals(101, SessionManager.getInstance().getDesigner().getId());
        assertTrue(app.runUntil(() -> !SessionManager.getInstance().getStores().isEmpty(), 5000));
        assertEquals("Lumen Hair Studio", SessionManager.getInstance().getStores().get(0).getName());
        MainActivity main = (MainActivity) app.top();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        String[] titles = main.getResources().getStringArray(R.array.page_title_items);
        int[] tabs = {R.id.ivHome, R.id.ivReservation, R.id.ivSales, R.id.ivStore, R.id.ivSetting};
        // The loop walks the tabs from the last one to the first, so every click moves the pager:
        // the first click leaves page 0, and the final click brings it back.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // The short settle lets the click's page switch and title update run before the
            // asserts.
            app.settle(100);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
        }
    }

    @Test
    public void aDesignerWithoutACalendarGetsTheSetupIntroThatOpensTheWizard() {
        // With no calendar rows, the main screen shows the setup intro (`tvStartStep`) in place of
        // the tab pager.
        app.backend.rows("designer_calendars").clear();
        app.logIn("designer1", "secret1");

        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.top().findViewById(R.id.tvStartStep) != null, 15000));
        assertNull(app.top().findViewById(R.id.viewPager));
        app.top().findViewById(R.id.tvStartStep).performClick();
        assertTrue(app.runUntil(() -> app.top() instanceof StepActivity, 5000));
    }

    @Test
    public void simpleActiveSetsUpServicesOpeningHoursAndTheCalendarThenOpensTheMainScreen() {
        // With `simple_active` on and all three tables empty, the app creates the setup rows
        // itself: one service from template 1001 at price 1000, an opening template for store 11
        // on all seven weekday numbers, and calendar slots that include today's slot 89 for
        // designer 101.
        app.backend.rows("app_info").get(0).addProperty("simple_active", true);
        app.backend.rows("designer_calendars").clear();
        app.backend.rows("designer_opening_templates").clear();
        app.backend.rows("designer_services").clear();
        app.mainScreen();

        List<JsonObject> services = app.backend.rows("designer_services");
        assertEquals(1, services.size());
        assertEquals(1001, services.get(0).get("store_service_item_template_id").getAsInt());
        assertEquals(1000, services.get(0).get("price").getAsInt());
        JsonObject template = app.backend.rows("designer_opening_templates").get(0);
        assertEquals("1_2_3_4_5_6_0", template.get("weekday").getAsString());
        assertEquals(11, template.get("store_id").getAsInt());
        String today = LocalDate.now().toString();
        assertTrue(app.backend.rows("designer_calendars").stream().anyMatch(slot -> slot.get("designer_id").getAsInt() == 101
                && slot.get("workingdate").getAsString().equals(today) && slot.get("booking_timeslot_id").getAsInt() == 89));
    }

    @Test
    public void anInactiveDesignerIsLoggedOut() {
        // An inactive designer still logs in, and only then gets the error dialog.
        app.backend.rows("designers").get(0).addProperty("is_active", false);
        app.logIn("designer1", "secret1");

        assertTrue(app.runUntil(() -> app.shows("發生錯誤，請重新登入"), 15000));
        // the user reads the dialog while the tabs behind it finish loading
        app.settle(1500);
        app.click(app.top().getString(R.string.confirm_logout));
        assertTrue(app.runUntil(() -> app.top() instanceof IndexActivity && app.top().findViewById(R.id.username) != null, 10000));
        // Logging out here counts as one exit of the app, and it lands on a fresh login form.
        assertEquals(1, app.exits);
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void theBackOfficeLinkOpensTheBrowserWithTheDesignersAccount() {
        MainActivity main = app.mainScreen();
        main.findViewById(R.id.tvCVMS).performClick();

        Intent link = lastStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The browser link carries the account name and password as query parameters on the
        // backend's `/cvms` path.
        assertEquals(app.backend.url() + "/cvms?ac=designer1&pw=secret1", link.getDataString());
    }

    /**
     * Needs the login form to be the top activity; it fills both fields and taps the login button
     * in one step.
     */
    private void submit(String username, String password) {
        ((EditText) app.top().findViewById(R.id.username)).setText(username);
        ((EditText) app.top().findViewById(R.id.password)).setText(password);
        app.top().findViewById(R.id.login_button).performClick();
    }

    /** The activity that the app started last. */
    private static Intent lastStarted() {
        // The record lives on the application's shadow, so starts from any of the app's activities
        // are seen here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static DialogFragment notice(FragmentActivity main) {
        // Looks the notice up by its fragment tag, which gives null when no notice is added.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("KanbanDialogFragment");
    }
}
