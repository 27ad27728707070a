/*
 * Checks which rows the profile settings dialog shows for a designer's permission templates. A
 * designer is parsed from JSON with two templates and put in the session, then the dialog is shown
 * through DialogTestHost.show, which builds its own activity and idles the looper. Only the first
 * template's flags decide the rows, and the search row shows with no flag at all.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.show;
import static org.junit.Assert.assertEquals;

import android.view.View;

import backend.Backend;

import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.SessionManager;

/** The settings rules: which profile rows the store permits. */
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

    @Test
    public void profileRowsFollowTheFirstPermissionTemplateAndSearchAlwaysShows() {
        // Parsed with the factory's Gson rather than a plain one, so the flags, given as 1, 0 or
        // true, are read with its settings.
        Designer designer = RetrofitServiceFactory.createGson().fromJson("{\"id\":7,\"name\":\"Amy\","
                + "\"cvms_permission_advance_templates\":[{\"allow_app_overtime\":1,\"allow_app_overlap\":0,"
                + "\"allow_app_deposite\":1,\"allow_app_schedule\":0,\"allow_app_chat\":true},"
                + "{\"allow_app_black\":1}]}", Designer.class);
        SessionManager.getInstance().setDesigner(designer);
        SettingProfileDialogFragment profile = show(new SettingProfileDialogFragment());

        // A 1 in the first template shows the row; the 0 below hides the overlap row.
        assertEquals(View.VISIBLE, profile.rlSettingProfileBookingOverTimeRoot.getVisibility());
        assertEquals(View.GONE, profile.rlSettingProfileAllowOverlapRoot.getVisibility());
        // Hidden although allow_app_black is 1, because that flag sits only in the second
        // template.
        assertEquals(View.GONE, profile.rlSettingProfileAllowBlackBookingRoot.getVisibility());
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowDepositRoot.getVisibility());
        assertEquals(View.GONE, profile.rlSettingProfileAutoScheduleRoot.getVisibility());
        // The boolean true shows the row just as 1 does.
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowChatRoot.getVisibility());
        // Neither template has a search flag, yet the row shows.
        assertEquals(View.VISIBLE, profile.rlSettingProfileAllowSearchRoot.getVisibility());
    }
}
