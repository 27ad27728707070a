package melmevan.com.ezhairprovider.dialogs.setting;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.logIn;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.show;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.profile.dialogs.AccountSettingsDialog;

import backend.Backend;

import com.google.gson.JsonObject;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.SessionManager;

/** The settings rules: which profile rows the store permits, saving the profile, the password form. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private JsonObject designerRow() {
        return backend.find("designers", SessionManager.getInstance().getDesigner().getId());
    }

    @Test
    public void profileRowsFollowTheFirstPermissionTemplateAndSearchAlwaysShows() {
        Designer designer = RetrofitServiceFactory.createGson().fromJson("{\"id\":7,\"name\":\"Amy\","
                + "\"cvms_permission_advance_templates\":[{\"allow_app_overtime\":1,\"allow_app_overlap\":0,"
                + "\"allow_app_deposite\":1,\"allow_app_schedule\":0,\"allow_app_chat\":true},"
                + "{\"allow_app_black\":1}]}", Designer.class);
        SessionManager.getInstance().setDesigner(designer);
        SettingProfileDialogFragment profile = show(new SettingProfileDialogFragment());

        assertEquals(View.VISIBLE, profile.rlSettingProfileBookingOverTimeRoot.getVisibility());
        assertEquals(View.GONE, profile.rlSettingProfileAllowOverlapRoot.getVisibility());
        assertEquals(View.GONE, profile.rlSettingProfileAllowBlackBookingRoot.getVisibility());
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowDepositRoot.getVisibility());
        assertEquals(View.GONE, profile.rlSettingProfileAutoScheduleRoot.getVisibility());
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowChatRoot.getVisibility());
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowSearchRoot.getVisibility());
    }

    @Test
    public void aSwitchSavesTheWholeProfileAndAnEmptyNameIsRefused() throws Exception {
        logIn();
        SettingProfileDialogFragment profile = show(new SettingProfileDialogFragment());

        profile.allowDeposit.setChecked(true);
        waitUntil(() -> designerRow().get("allow_deposit").getAsInt() == 1);
        assertEquals("Amy Lin", designerRow().get("name").getAsString());
        assertEquals("amy@example.com", designerRow().get("email").getAsString());
        assertEquals(1, designerRow().get("allow_chat").getAsInt());
        waitUntil(() -> SessionManager.getInstance().getDesigner().getAllowDeposit() == 1);

        profile.nameEditText.setText(" ");
        profile.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(latestDialogTexts().contains(text(R.string.setting_profile_name_empty)));
        assertEquals("Amy Lin", profile.nameEditText.getText().toString());
    }

    @Test
    public void passwordChangeChecksLengthCurrentAndConfirmationThenKeepsTheNewOne() throws Exception {
        logIn();
        View form = show(new AccountSettingsDialog()).getView();
        EditText current = form.findViewById(R.id.setting_current_password_field);
        EditText fresh = form.findViewById(R.id.setting_new_password_field);
        EditText confirm = form.findViewById(R.id.setting_confirm_password_field);
        View save = form.findViewById(R.id.setting_password_save_btn);
        form.findViewById(R.id.setting_password_change_btn).performClick();

        current.setText("short");
        fresh.setText("newpass1");
        confirm.setText("newpass1");
        save.performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.PasswordMinimumLimit)));

        current.setText("secret9");
        save.performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.InvalidCurrentPassword)));

        current.setText("secret1");
        confirm.setText("newpass2");
        save.performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.PasswodNotMatch)));

        confirm.setText("newpass1");
        save.performClick();
        waitUntil(() -> "newpass1".equals(SessionManager.getInstance().getDesigner().getPassword()));
        assertEquals("newpass1", designerRow().get("password").getAsString());
    }
}
