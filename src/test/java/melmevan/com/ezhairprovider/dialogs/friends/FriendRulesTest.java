package melmevan.com.ezhairprovider.dialogs.friends;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;

import friend.FriendViewPageFragment;

import java.time.Duration;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The customer list's priority filter and search, and adding a customer by hand. */
@RunWith(RobolectricTestRunner.class)
public class FriendRulesTest {

    private Backend backend;
    private AppCompatActivity activity;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = DialogTestHost.startBackend();
        DialogTestHost.logIn();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        DialogTestHost.stopBackend(backend);
    }

    private static int rows(FriendListDialogFragment list) {
        RecyclerView.Adapter<?> adapter = list.recyclerView == null ? null : list.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void priorityMenuPositionFiltersTheListAndSearchIgnoresCase() {
        FriendListDialogFragment list = new FriendListDialogFragment();
        list.show(activity.getSupportFragmentManager(), "FriendListDialogFragment");
        waitUntil(() -> rows(list) == 2, Duration.ofMillis(100));

        list.searchBar.setQuery("LEE", false);
        assertEquals(1, rows(list));
        list.searchBar.setQuery("", false);
        assertEquals(2, rows(list));

        long now = SystemClock.uptimeMillis();
        list.vFriendPriority.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ListView menu = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        // Position 0 is "all"; position 1 is the first priority of the array.
        assertEquals(activity.getString(R.string.talent_title_all), menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 1, 1);

        assertEquals(activity.getResources().getStringArray(R.array.list_friend_priority)[0], list.tvFriendPriority.getText().toString());
        assertEquals(1, list.priority);
        waitUntil(() -> rows(list) == 1, Duration.ofMillis(100));
    }

    @Test
    public void customerManagementOpensTheAnalysisPageAndItsTabAgainBringsTheFormBack() {
        FriendViewPageFragment pages = new FriendViewPageFragment();
        pages.show(activity.getSupportFragmentManager(), "FriendViewPageFragment");
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = pages.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());

        tabs.getTabAt(2).select();
        waitUntil(() -> analysisPage(pages) != null && analysisPage(pages).getView() != null, Duration.ofMillis(100));
        View form = analysisPage(pages).getView().findViewById(R.id.customer_analysis_search_layout);
        form.setVisibility(View.GONE);
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, form.getVisibility());
    }

    private static CustomerAnalysisFragment analysisPage(FriendViewPageFragment pages) {
        for (Fragment page : pages.getChildFragmentManager().getFragments()) {
            if (page instanceof CustomerAnalysisFragment) return (CustomerAnalysisFragment) page;
        }
        return null;
    }

    @Test
    public void aCustomerNeedsANameAndATenDigitMobileStartingWith09() {
        AddFriendFromPhoneBookDialogFragment add = new AddFriendFromPhoneBookDialogFragment();
        add.show(activity.getSupportFragmentManager(), "AddFriendFromPhoneBookDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        add.friendName.setText("");
        add.friendPhone.setText("0912345678");
        assertFalse(add.validateInput());
        assertNotNull(add.friendName.getError());

        add.friendName.setText("Chen Mei");
        for (String phone : new String[]{"912345678", "09123456789", "0812345678", "09-2345678"}) {
            add.friendPhone.setError(null);
            add.friendPhone.setText(phone);
            assertFalse(phone, add.validateInput());
            assertNotNull(phone, add.friendPhone.getError());
        }
        add.friendPhone.setError(null);
        add.friendPhone.setText("0912345678");
        assertTrue(add.validateInput());
        assertNull(add.friendPhone.getError());
    }

    @Test
    public void thePhoneBookButtonOpensTheContactsListForPicking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddFriendFromPhoneBookDialogFragment add = new AddFriendFromPhoneBookDialogFragment();
        add.show(activity.getSupportFragmentManager(), "AddFriendFromPhoneBookDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        add.openPhoneBook.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FriendListDialogFragment contacts = (FriendListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FriendListDialogFragment");
        assertNotNull(contacts);
        assertEquals(add, contacts.selectionListener);
    }
}
