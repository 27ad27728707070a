package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.idle;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.salon.StepActivity;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.fragments.StepServiceFragment;
import melmevan.com.ezhairprovider.fragments.StepTimeFragment;
import melmevan.com.ezhairprovider.fragments.WeekendFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.Weekend;
import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.request.nail.RegisterNailProfileRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import step.StepProfileFragment;

/** The first-time setup wizard: the rules of its steps and how it ends. */
@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    private Backend backend;
    private final List<View> clicked = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        DialogTestHost.logIn();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    private static View host(Fragment step) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();
        return step.getView();
    }

    private static void clickDialogButton(String text) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) view.performClick();
        }
    }

    @Test
    public void openingHoursNeedClosingAfterOpeningAndWriteTheChosenDays() {
        PostOpeningTemplatesRequest request = new PostOpeningTemplatesRequest();
        request.setOpeningTemplates(new OpeningTemplates());
        request.getOpeningTemplates().setWeekday_closed_time(7);
        View view = host(StepTimeFragment.newInstance().withRequest(request).withButton("", clicked::add));

        view.findViewById(R.id.btDone).performClick();
        assertTrue(latestDialogTexts().contains(view.getContext().getString(R.string.invalid_working_days)));
        request.getOpeningTemplates().setWeekday_closed_time(31);
        request.getOpeningTemplates().setWeekend_closed_time(6);
        view.findViewById(R.id.btDone).performClick();
        assertTrue(latestDialogTexts().contains(view.getContext().getString(R.string.invalid_working_days_weekend)));
        assertTrue(clicked.isEmpty());

        request.getOpeningTemplates().setWeekend_closed_time(31);
        view.findViewById(R.id.vSunWeekday).performClick();
        view.findViewById(R.id.btDone).performClick();
        assertEquals(1, clicked.size());
        assertEquals("1_2_3_4_5_6", request.getOpeningTemplates().getWeekday());
        assertEquals("0", request.getOpeningTemplates().getWeekend());
    }

    @Test
    public void servicesNeedOneCheckedItemAndDaysOffBecomeWeekendIds() throws Exception {
        List<DesignerService> services = new ArrayList<>();
        View view = host(StepServiceFragment.newInstance().setDesignerServices(services).setNextButton("", clicked::add));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitUntil(() -> view.findViewById(R.id.stepServiceNext).getVisibility() == View.VISIBLE);

        view.findViewById(R.id.stepServiceNext).performClick();
        assertTrue(latestDialogTexts().contains(view.getContext().getString(R.string.valid_service_selection_hint)));
        assertTrue(clicked.isEmpty());
        ((CheckBox) view.findViewById(R.id.template_check)).setChecked(true);
        view.findViewById(R.id.stepServiceNext).performClick();
        assertEquals(1, clicked.size());
        assertTrue(services.get(0).getServiceSubItems().get(0).isChecked());

        List<Weekend> weekends = new ArrayList<>();
        View days = host(WeekendFragment.newInstance().setWeekends(weekends).setSaveClickListener(clicked::add));
        days.findViewById(R.id.bg_sunday).performClick();
        days.findViewById(R.id.bg_saturday).performClick();
        days.findViewById(R.id.btn_save).performClick();
        assertEquals(2, weekends.size());
        assertEquals(0, weekends.get(0).getWeekendId());
        assertEquals(6, weekends.get(1).getWeekendId());
        assertEquals(101, weekends.get(1).getDesignerId());
    }

    @Test
    public void theNailProfileStepWritesTheWorkPlacesAndTheCheckedAreas() {
        RegisterNailProfileRequest profile = new RegisterNailProfileRequest();
        List<ServiceArea> areas = new ArrayList<>();
        ViewGroup view = (ViewGroup) host(StepProfileFragment.newInstance().setServiceAreas(areas)
                .setProfileRequest(profile).setNextButton("", clicked::add));
        ((CheckBox) view.findViewById(R.id.cb_oncall)).setChecked(true);
        ArrayList<View> xinyi = new ArrayList<>();
        view.findViewsWithText(xinyi, "Xinyi", View.FIND_VIEWS_WITH_TEXT);
        ((CheckBox) xinyi.get(0)).setChecked(true);
        view.findViewById(R.id.step_profile_next).performClick();

        assertEquals(1, clicked.size());
        assertEquals("{\"at_location\":0,\"at_store\":0,\"oncall\":1}", new Gson().toJson(profile));
        assertEquals(1, areas.size());
        assertEquals("Taipei", areas.get(0).getAddr_city());
        assertEquals("Xinyi", areas.get(0).getAddr_area());
        assertEquals(101, areas.get(0).getIdesigner_id());
    }

    @Test
    public void theSalonWizardEndsWith4097AfterThePushRegistrationAndShowsAFailedOne() throws Exception {
        StepActivity done = Robolectric.buildActivity(StepActivity.class).setup().get();
        done.workerHandler.sendEmptyMessage(65);
        String congratulations = done.getString(R.string.congratulations);
        waitUntil(() -> latestDialogTexts().contains(congratulations));
        clickDialogButton(done.getString(R.string.dialog_ok_hint));
        assertTrue(done.isFinishing());
        assertEquals(4097, shadowOf(done).getResultCode());

        DialogTestHost.pointAt(backend.url() + "/gone");
        StepActivity failed = Robolectric.buildActivity(StepActivity.class).setup().get();
        failed.workerHandler.sendEmptyMessage(65);
        waitUntil(() -> latestDialogTexts().stream().anyMatch(text -> text.contains("404")));
        assertFalse(failed.isFinishing());
    }
}
