package melmevan.com.ezhairprovider.dialogs.comment;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import backend.Backend;

import com.google.android.material.tabs.TabLayout;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.response.GetUnreadPushMessagesResponse;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message centre against the backend stand-in: pages load when shown, rows, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = DialogTestHost.startBackend();
        DialogTestHost.logIn();
    }

    @After
    public void stopBackend() {
        DialogTestHost.stopBackend(backend);
    }

    @Test
    public void theStorePageLoadsWhenShownAndItsLongPressIsNotAlsoAClick() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentViewPageDialogFragment host = new CommentViewPageDialogFragment().setCurrentPageIndex(1);
        host.show(activity.getSupportFragmentManager(), "CommentViewPageDialogFragment");

        waitUntil(() -> host.getView() != null && host.getChildFragmentManager().findFragmentByTag("f1") != null
                && host.getChildFragmentManager().findFragmentByTag("f1").getView() != null);
        View page = host.getChildFragmentManager().findFragmentByTag("f1").getView();
        ListView list = page.findViewById(R.id.listView);
        // Nothing but the page coming to the front starts this load.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        TabLayout tabs = host.getView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_user_message), tabs.getTabAt(0).getText().toString());
        assertTrue(tabs.getTabAt(3).getText().toString().startsWith(activity.getString(R.string.tab_chat_room)));

        View row = list.getChildAt(0);
        assertTrue("the long press is consumed", row.performLongClick());
        assertTrue(shownText().contains(activity.getString(R.string.default_delete_confirm_msg)));
        ShadowDialog.getLatestDialog().dismiss();
        // The seeded store message is unread: a click asks to confirm reading it.
        row.performClick();
        assertTrue(shownText().contains("您是否已經了解訊息"));
    }

    /** The texts of the dialog shown last, one per line. */
    private static String shownText() {
        shadowOf(Looper.getMainLooper()).idle();
        return String.join("\n", latestDialogTexts());
    }

    @Test
    public void unreadCountsShowOnTheirTabsAndZeroShowsNone() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentViewPageDialogFragment host = new CommentViewPageDialogFragment();
        host.show(activity.getSupportFragmentManager(), "CommentViewPageDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        host.showUnreadCounts(RetrofitServiceFactory.createGson().fromJson(
                "{\"success\":true,\"data\":{\"user\":0,\"store\":3,\"chat\":1}}", GetUnreadPushMessagesResponse.class));

        TabLayout tabs = host.getView().findViewById(R.id.tab_layout);
        assertEquals(activity.getString(R.string.tab_user_message), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tab_store_message) + " (3)", tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.tab_system_message), tabs.getTabAt(2).getText().toString());
        assertEquals(activity.getString(R.string.tab_chat_room) + " (1)", tabs.getTabAt(3).getText().toString());
    }
}
