/*
 * Checks that the login form of IndexActivity refuses a too-short username, a wrong password and a
 * designer whose service type differs from the session's, and that none of these leaves a session.
 * Each test gets its own backend, started before and stopped after, and location permission is
 * granted before the activity is built. logIn fills both fields, clicks the button and runs the
 * main looper idle. Results are read from the texts of the latest dialog.
 */
package melmevan.com.ezhairprovider.activities;

import android.Manifest;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.idle;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import app.booking.ServiceTypeFragments;

import backend.Backend;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.SessionManager;

/** The screen MainActivity starts without a session: the login form's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegistrationTest {

    private Backend backend;
    /**
     * Built and set up afresh before each test; logIn types into and clicks its views.
     */
    private IndexActivity activity;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        // Granted before the activity is built, so its start already finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        // Stops the backend started for this test, so the next test starts its own.
        DialogTestHost.stopBackend(backend);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void logIn(String username, String password) {
        type(R.id.username, username);
        type(R.id.password, password);
        activity.findViewById(R.id.login_button).performClick();
        // idle runs the work the click posted, so a refusal made on the device shows at once.
        idle();
    }

    @Test
    public void shortInputAWrongPasswordAndAnotherServiceTypeAreRefused() throws Exception {
        // des is too short for the rule behind username_lower_5, so the refusal is checked without
        // a wait.
        logIn("des", "secret1");
        assertTrue(latestDialogTexts().contains(activity.getString(R.string.username_lower_5)));

        String refused = activity.getString(R.string.wrong_username_pass);
        // The wrong password is refused only by the backend's answer, hence waitUntil.
        logIn("designer1", "wrong-1");
        waitUntil(() -> latestDialogTexts().contains(refused));

        // the seeded designer offers hair (type 1); a session set to nails refuses her
        SessionManager.getInstance().setServiceTypeId(ServiceTypeFragments.NAIL);
        // reset clears the earlier refusal dialog, so the wait below cannot pass on it.
        ShadowDialog.reset();
        logIn("designer1", "secret1");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && latestDialogTexts().contains(refused));

        // After all three refusals the form is still open and no designer is stored.
        assertFalse(activity.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals(null, SessionManager.getInstance().getDesigner());
    }
}
