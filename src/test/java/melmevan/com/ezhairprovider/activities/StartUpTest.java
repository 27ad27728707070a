package melmevan.com.ezhairprovider.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.SessionManager;

/** The app from its launcher against the backend stand-in: login, the main screen, the start-up rules. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private AppDriver app;

    @Before
    public void startBackend() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopBackend() {
        app.stop();
    }

    @Test
    public void logsInFromTheLauncherAndReachesTheMainScreenWithItsFiveTabs() throws Exception {
        app.logIn("designer1", "secret1");

        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity
                && app.top().findViewById(R.id.viewPager) != null, 15000));
        ViewPager pager = app.top().findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(101, SessionManager.getInstance().getDesigner().getId());
    }

    @Test
    public void aRefusedLoginStaysOnTheLoginScreen() throws Exception {
        app.logIn("designer1", "wrong-password");

        app.settle(1500);
        assertTrue(app.top() instanceof IndexActivity);
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void anAppOlderThanTheMinimumVersionIsToldToUpdate() throws Exception {
        app.backend.rows("app_info").get(0).addProperty("minversion", 99);
        Activity main = app.launch();

        assertTrue(app.runUntil(() -> AppDriver.dialogShows(main.getString(R.string.main_update_required_title)), 10000));
    }

    @Test
    public void theNoticeIsShownOnceUntilItsIdChanges() throws Exception {
        app.backend.rows("app_info").get(0).getAsJsonObject("kanban").addProperty("is_active", true);
        FragmentActivity main = (FragmentActivity) app.launch();
        assertTrue(app.runUntil(() -> notice(main) != null, 10000));
        View notice = notice(main).requireView();
        ((CheckBox) notice.findViewById(R.id.cb_not_show)).setChecked(true);
        notice.findViewById(R.id.iv_close).performClick();

        AppDriver again = new AppDriver();
        try {
            again.backend.rows("app_info").get(0).getAsJsonObject("kanban").addProperty("is_active", true);
            FragmentActivity second = (FragmentActivity) again.launch();
            again.settle(1500);
            assertEquals(null, notice(second));
        } finally {
            again.stop();
        }
    }

    private static DialogFragment notice(FragmentActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("KanbanDialogFragment");
    }

}
