/*
 * Checks that the salon setup wizard stays open and reports a failed request. Each test starts a
 * local backend and logs in first, and stops the backend afterwards. The app is then pointed at a
 * path on that backend that answers 404, so the wizard's request fails.
 */
package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertFalse;

import backend.Backend;

import melmevan.com.ezhairprovider.activities.salon.StepActivity;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-time setup wizard: a failed last step (SignUpJobsTest runs the wizards from the start). */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        DialogTestHost.logIn();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    @Test
    public void theSalonWizardShowsAFailedPushRegistration() throws Exception {
        // Sends later app requests to /gone so that the step's call fails; the wait below looks
        // for 404 in a dialog's text.
        DialogTestHost.pointAt(backend.url() + "/gone");
        StepActivity failed = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Posts message 65 straight to the activity's worker handler instead of stepping through
        // the wizard from its start.
        failed.workerHandler.sendEmptyMessage(65);
        waitUntil(() -> latestDialogTexts().stream().anyMatch(text -> text.contains("404")));
        // The failure must leave the wizard open rather than finish the activity.
        assertFalse(failed.isFinishing());
    }
}
