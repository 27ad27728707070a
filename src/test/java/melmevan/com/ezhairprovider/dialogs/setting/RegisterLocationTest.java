package melmevan.com.ezhairprovider.dialogs.setting;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.fragments.login.register.RegisterDesignerFragment;
import melmevan.com.ezhairprovider.fragments.login.register.StoreFilterFragment;
import melmevan.com.ezhairprovider.model.GlobalArea;
import melmevan.com.ezhairprovider.model.Nation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The designer registration form: its required fields and the store fields after a location. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLocationTest {

    private Backend backend;
    private RegisterDesignerFragment form;
    private View view;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        Nation nation = new Nation();
        nation.setId(1);
        nation.setPhonePrefix("886");
        form = new RegisterDesignerFragment().setAccountInfo("0912345678", "secret9", nation);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        view = form.getView();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    /** Picks a location as the location dialog reports it. */
    private void pick(String city, String area) {
        view.findViewById(R.id.location_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectLocationDialogFragment dialog = (SelectLocationDialogFragment)
                form.getParentFragmentManager().findFragmentByTag("SelectLocationDialogFragment");
        GlobalArea picked = new GlobalArea();
        picked.setCity(city);
        picked.setArea(area);
        ShadowDialog.reset();
        dialog.listener.onAreaSelected(picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void fieldsAreRequiredInScreenOrder() {
        view.findViewById(R.id.footer).performClick();
        assertEquals(form.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.name_input)).setText("Mia");
        view.findViewById(R.id.footer).performClick();
        assertEquals(form.getString(R.string.empty_birthday), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedCityOffersItsBundledAreasThenEnablesTheStoreFieldsAndListsItsStores() throws Exception {
        View storeName = view.findViewById(R.id.store_name_input);
        assertFalse(storeName.isEnabled());
        pick("Taipei", "Da-an");
        ListView areas = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (listIn(shown.getWindow().getDecorView()) != null) areas = listIn(shown.getWindow().getDecorView());
        }
        assertEquals("Xinyi", areas.getAdapter().getItem(1));
        assertFalse(storeName.isEnabled());

        shadowOf(areas).performItemClick(0);
        assertTrue(storeName.isEnabled());
        waitUntil(() -> form.getChildFragmentManager().findFragmentByTag("StoreFilterFragment") instanceof StoreFilterFragment);
    }

    @Test
    public void aCityWithoutBundledAreasEnablesTheStoreFieldsAtOnce() {
        pick("Hsinchu", "East");
        assertTrue(view.findViewById(R.id.store_name_input).isEnabled());
        assertTrue(view.findViewById(R.id.store_address_input).isEnabled());
    }
}
