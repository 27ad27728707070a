package melmevan.com.ezhairprovider.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.response.CollectionTagsData;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu's item rules and the collection tag picker. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenusTest {

    private final Gson gson = RetrofitServiceFactory.createGson();

    private View anchorIn(Activity activity, String tag) {
        View anchor = new View(activity);
        anchor.setTag(tag);
        activity.setContentView(anchor);
        return anchor;
    }

    @Test
    public void mainMenuShowsItemsByPermissionAndPassesClicksOn() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No allow_display_designer_friends: the customer item is hidden instead of failing.
        Designer designer = gson.fromJson("{\"cvms_permission_advance_templates\":[{\"allow_punch\":false}],"
                + "\"group_store\":{\"group_id\":236}}", Designer.class);
        List<String> calls = new ArrayList<>();
        MainPopupWindow menu = new MainPopupWindow(activity, anchorIn(activity, "3"), designer)
                .setMenuListener((MainPopupWindow.MainMenuListener) Proxy.newProxyInstance(
                        getClass().getClassLoader(), new Class<?>[]{MainPopupWindow.MainMenuListener.class},
                        (proxy, method, args) -> calls.add(method.getName())));
        menu.show();

        View content = menu.popupWindow.getContentView();
        assertEquals("3", ((TextView) content.findViewById(R.id.newMsgCount)).getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.customer_management).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.punch).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.udnEventScanQrcode).getVisibility());

        content.findViewById(R.id.qr).performClick();
        assertEquals(Collections.singletonList("onQr"), calls);
        assertFalse(menu.popupWindow.isShowing());

        MainPopupWindow plain = new MainPopupWindow(activity, anchorIn(activity, "0"), null);
        plain.show();
        View plainContent = plain.popupWindow.getContentView();
        assertEquals(View.GONE, plainContent.findViewById(R.id.newMsgCount).getVisibility());
        assertEquals(View.VISIBLE, plainContent.findViewById(R.id.punch).getVisibility());
        assertEquals(View.GONE, plainContent.findViewById(R.id.udnEventScanQrcode).getVisibility());
    }

    @Test
    public void tagPickerStartsFromTheCheckedKeysAndConfirmsTheChosenTags() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CollectionTagsData> tags = gson.fromJson("[{\"id\":1,\"name\":\"Bob\"},{\"id\":2,\"name\":\"Perm\"}]",
                new TypeToken<List<CollectionTagsData>>() { }.getType());
        HashMap<String, String> checked = new HashMap<>();
        checked.put("2", "Perm");
        List<HashMap<Integer, CollectionTagsData>> confirmed = new ArrayList<>();
        CollectionTagsPopupWindow picker = new CollectionTagsPopupWindow(activity, anchorIn(activity, null), tags, checked)
                .setTagsListener(confirmed::add);
        picker.show();

        Chip bob = (Chip) picker.chipGroup.getChildAt(0);
        Chip perm = (Chip) picker.chipGroup.getChildAt(1);
        assertFalse(bob.isChecked());
        assertTrue(perm.isChecked());
        bob.performClick();
        perm.performClick();
        picker.btnConfirm.performClick();

        assertEquals(1, confirmed.size());
        assertEquals(Collections.singleton(1), confirmed.get(0).keySet());
        assertFalse(picker.popupWindow.isShowing());
    }
}
