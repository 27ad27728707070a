package melmevan.com.ezhairprovider.dialogs.friends;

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
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;

import friend.FriendViewPageFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.SessionManager;

/** The customer list's priority filter and search, and adding a customer by hand. */
@RunWith(RobolectricTestRunner.class)
public class FriendRulesTest {

    private Backend backend;
    private AppCompatActivity activity;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = Backend.start(0);
        System.setProperty(RetrofitServiceFactory.BACKEND_PROPERTY, backend.url());
        NetWorkDataProvider.getInstance().api = new NetWorkDataProvider().api;
        SessionManager.getInstance().setDesigner(NetWorkDataProvider.getInstance().api
                .login(new LoginRequest().userName("designer1").password("secret1")).toBlocking().first().getData());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
        backend.stop();
    }

    /** Runs the main looper until the condition holds; the lists load on other threads. */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }

    private static int rows(FriendListDialogFragment list) {
        RecyclerView.Adapter<?> adapter = list.recyclerView == null ? null : list.recyclerView.getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void priorityMenuPositionFiltersTheListAndSearchIgnoresCase() {
        FriendListDialogFragment list = new FriendListDialogFragment();
        list.show(activity.getSupportFragmentManager(), "FriendListDialogFragment");
        idleUntil(() -> rows(list) == 2);

        list.searchBar.setQuery("LEE", false);
        assertEquals(1, rows(list));
        list.searchBar.setQuery("", false);
        assertEquals(2, rows(list));

        long now = SystemClock.uptimeMillis();
        list.vFriendPriority.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 0 is "all"; position 1 is the first priority of the array.
        assertEquals(activity.getString(R.string.talent_title_all), menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 1, 1);

        assertEquals(activity.getResources().getStringArray(R.array.list_friend_priority)[0], list.tvFriendPriority.getText().toString());
        assertEquals(1, list.priority);
        idleUntil(() -> rows(list) == 1);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customerManagementOpensTheAnalysisPageAndItsTabAgainBringsTheFormBack() {
        FriendViewPageFragment pages = new FriendViewPageFragment();
        pages.show(activity.getSupportFragmentManager(), "FriendViewPageFragment");
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = pages.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());

        tabs.getTabAt(2).select();
        idleUntil(() -> analysisPage(pages) != null && analysisPage(pages).getView() != null);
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
