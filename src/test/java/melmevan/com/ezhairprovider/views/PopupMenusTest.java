/*
 * Shows a CollectionTagsPopupWindow on a Robolectric activity and drives it through its chips. The
 * chips of the keys in the checked map must start ticked. The confirm button must hand the
 * listener the tags chosen at that moment and then close the popup. Tags are parsed with
 * RetrofitServiceFactory's Gson.
 */
package melmevan.com.ezhairprovider.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import melmevan.com.ezhairprovider.response.CollectionTagsData;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collection tag picker (the main menu runs from the launcher in activities/MainMenusTest). */
@RunWith(RobolectricTestRunner.class)
public class PopupMenusTest {

    private final Gson gson = RetrofitServiceFactory.createGson();

    /**
     * Setting the anchor as content view attaches it to the activity's window before the popup is
     * shown from it.
     */
    private View anchorIn(Activity activity, String tag) {
        View anchor = new View(activity);
        anchor.setTag(tag);
        activity.setContentView(anchor);
        return anchor;
    }

    @Test
    public void tagPickerStartsFromTheCheckedKeysAndConfirmsTheChosenTags() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<CollectionTagsData> tags = gson.fromJson("[{\"id\":1,\"name\":\"Bob\"},{\"id\":2,\"name\":\"Perm\"}]",
                new TypeToken<List<CollectionTagsData>>() { }.getType());
        HashMap<String, String> checked = new HashMap<>();
        // Keys are tag ids as strings, so "2" marks the tag with id 2 as already chosen.
        checked.put("2", "Perm");
        List<HashMap<Integer, CollectionTagsData>> confirmed = new ArrayList<>();
        CollectionTagsPopupWindow picker = new CollectionTagsPopupWindow(activity, anchorIn(activity, null), tags, checked)
                .setTagsListener(confirmed::add);
        picker.show();

        Chip bob = (Chip) picker.chipGroup.getChildAt(0);
        Chip perm = (Chip) picker.chipGroup.getChildAt(1);
        assertFalse(bob.isChecked());
        assertTrue(perm.isChecked());
        // Each click toggles its chip: Bob becomes checked and Perm unchecked, so only id 1 is
        // chosen when confirm is pressed.
        bob.performClick();
        perm.performClick();
        picker.btnConfirm.performClick();

        // Exactly one callback means confirm fires the listener once, with a map keyed by tag id.
        assertEquals(1, confirmed.size());
        assertEquals(Collections.singleton(1), confirmed.get(0).keySet());
        assertFalse(picker.popupWindow.isShowing());
    }
}
