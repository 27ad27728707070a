package melmevan.com.ezhairprovider.activities;

import android.Manifest;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.idle;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.account.SignUpFragment;
import app.booking.ServiceTypeFragments;

import backend.Backend;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.fragments.login.register.RegisterDesignerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.SessionManager;

/** The screen MainActivity starts without a session: the login form and the registration steps. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegistrationTest {

    private Backend backend;
    private IndexActivity activity;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void logIn(String username, String password) {
        type(R.id.username, username);
        type(R.id.password, password);
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    @Test
    public void theRightPasswordFinishesWith4096AndTheSessionHoldsTheDesigner() throws Exception {
        logIn("designer1", "secret1");
        waitUntil(activity::isFinishing);

        assertEquals(4096, shadowOf(activity).getResultCode());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals(101, SessionManager.getInstance().getDesigner().getId());
        assertEquals(101, SessionManager.load(activity).getDesigner().getId());
    }

    @Test
    public void shortInputAWrongPasswordAndAnotherServiceTypeAreRefused() throws Exception {
        logIn("des", "secret1");
        assertTrue(latestDialogTexts().contains(activity.getString(R.string.username_lower_5)));

        String refused = activity.getString(R.string.wrong_username_pass);
        logIn("designer1", "wrong-1");
        waitUntil(() -> latestDialogTexts().contains(refused));

        // the seeded designer offers hair (type 1); a session set to nails refuses her
        SessionManager.getInstance().setServiceTypeId(ServiceTypeFragments.NAIL);
        ShadowDialog.reset();
        logIn("designer1", "secret1");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && latestDialogTexts().contains(refused));

        assertFalse(activity.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals(null, SessionManager.getInstance().getDesigner());
    }

    @Test
    public void registerLeadsThroughTheServiceTypeToTheSignUpFormsAndBackQuitsWith1() {
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.register).performClick();
        idle();
        assertTrue(fm.findFragmentById(R.id.main_container) instanceof ServiceTypeFragments.ServiceTypeFragment);

        activity.findViewById(R.id.service_type_hair).performClick();
        idle();
        assertEquals(ServiceTypeFragments.HAIR, SessionManager.getInstance().getServiceTypeId());
        assertTrue(fm.findFragmentById(R.id.root_layout_id) instanceof SignUpFragment);

        // the sign-up form's checks, in order, before it moves on
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        type(R.id.secondInput, "0912");
        type(R.id.thirdInput, "secret9");
        type(R.id.fourthInput, "secret8");
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(latestDialogTexts().contains(activity.getString(R.string.passwords_not_match)));
        type(R.id.thirdInput, "secret9");
        type(R.id.fourthInput, "secret9");
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals(activity.getString(R.string.msg_invalid_mobile_number), ShadowToast.getTextOfLatestToast());
        type(R.id.secondInput, "0912345678");
        activity.findViewById(R.id.saveButton).performClick();
        idle();
        assertTrue(fm.findFragmentById(R.id.root_layout_id) instanceof RegisterDesignerFragment);

        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
    }
}
