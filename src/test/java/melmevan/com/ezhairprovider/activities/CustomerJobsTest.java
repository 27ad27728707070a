/*
 * Drives the running app under Robolectric through the customer list, the message centre and the
 * two comment screens. Each test checks what the screen shows and also the rows the backend holds
 * afterwards. Every test starts on the main screen that the AppDriver rule logs in to, and reaches
 * its screen by menu, tab or push. It acts through view clicks and through the dialog helpers
 * answer and pick. Each wait goes through waitFor, which fails with the screen's texts when its
 * condition is never met. Lookups such as list, names, messagePage and row search the current
 * screen again on each call, so they follow the app when it replaces a view.
 */
package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.comment.CommentViewPageDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Customers, messages and comments, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * The rule owns the app and its backend for the test; every helper reaches the screen, the top
     * activity and the backend rows through it.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * The logged-in main screen; menu and the message-centre helpers reach their screens through
     * its buttons and its fragment manager.
     */
    private MainActivity main;

    /**
     * Runs before each test, so every test begins on the main screen with the backend rows the
     * checks below expect.
     */
    @Before
    public void startBackendAndLogIn() throws Exception {
        main = app.mainScreen();
    }


    // ---- customer management

    @Test
    public void theCustomerListSearchesByNameAndByMobileAndFiltersByPriority() {
        // openCustomers returns only once the list holds at least one name, so names can be
        // compared at once.
        openCustomers();
        // Both customers are listed in this order; later steps compare against this order.
        assertEquals(List.of("Chen Mei", "Lee Wen"), names());

        // The search bar filters the list as its query changes; setQuery with submit false relies
        // on that, and waitFor polls until the rows change.
        SearchView search = app.screen().findViewById(R.id.searchBar);
        // Upper-case LEE still finds Lee Wen, so the name match here ignores case.
        search.setQuery("LEE", false);
        waitFor(() -> names().equals(List.of("Lee Wen")));
        // A mobile number, not a name, finds Chen Mei.
        search.setQuery("0933000301", false);
        waitFor(() -> names().equals(List.of("Chen Mei")));
        // An empty query brings both rows back in their first order.
        search.setQuery("", false);
        waitFor(() -> names().equals(List.of("Chen Mei", "Lee Wen")));

        // The priority field reacts to a touch-down event rather than a click, so a raw
        // ACTION_DOWN MotionEvent is built with this moment as both its down and event time.
        long now = SystemClock.uptimeMillis();
        app.screen().findViewById(R.id.vFriendPriority).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Picking this priority leaves only Lee Wen, and the picked label then shows in
        // tvFriendPriority.
        pick("中");
        waitFor(() -> names().equals(List.of("Lee Wen")));
        assertEquals("中", ((TextView) app.screen().findViewById(R.id.tvFriendPriority)).getText().toString());
    }

    @Test
    public void anAliasIsSavedAndAnEmptyOneLeavesTheName() {
        openCustomers();

        // The row's select view opens an input dialog; answer types the alias and presses the
        // dialog's last button.
        row(list(), "Chen Mei").findViewById(R.id.select).performClick();
        answer("Mei Mei");
        waitFor(() -> names().contains("Mei Mei"));
        // friend(201) reads the backend row, so this checks that the alias was saved and not only
        // shown.
        assertEquals("Mei Mei", friend(201).get("alias_name").getAsString());

        row(list(), "Mei Mei").findViewById(R.id.select).performClick();
        // An empty alias goes through the same dialog.
        answer("");
        // No change is expected, so there is nothing to wait for; the settle gives any request
        // time to land before the checks.
        app.settle(500);
        assertEquals("Mei Mei", friend(201).get("alias_name").getAsString());
        // The row keeps the saved alias and stays first.
        assertEquals(List.of("Mei Mei", "Lee Wen"), names());
    }

    @Test
    public void aCustomerIsAddedByHandAndAnotherEdited() throws Exception {
        openCustomers();

        // The form counts as ready only after its title shows and the membership spinner turns
        // visible; the offline case below opens the form without that spinner.
        app.screen().findViewById(R.id.fabAddFriend).performClick();
        waitFor(() -> app.shows("新增會員") && spinnerReady());
        type(R.id.et_member_alias, "Lin Hua");
        type(R.id.et_member_cellphone, "0912345678");
        type(R.id.et_member_line, "linhua");
        // tv_female picks the gender, which the backend row must then hold as user_gender false.
        app.screen().findViewById(R.id.tv_female).performClick();
        app.screen().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> names().contains("Lin Hua"));
        // The new customer is the last store_customers row; it must carry store 11 and the VIP
        // membership.
        List<JsonObject> customers = app.backend.rows("store_customers");
        JsonObject added = customers.get(customers.size() - 1);
        assertEquals("0912345678", added.get("mobile").getAsString());
        assertEquals("linhua", added.get("line").getAsString());
        assertFalse(added.get("user_gender").getAsBoolean());
        assertEquals(11, added.get("store_id").getAsInt());
        assertEquals("VIP", added.getAsJsonObject("membership_type").get("name").getAsString());
        List<JsonObject> friends = app.backend.rows("designer_friends");
        // The last designer_friends row must point at the new customer through store_customer_id.
        assertEquals(added.get("id"), friends.get(friends.size() - 1).get("store_customer_id"));

        // A plain row click opens the row's action list, and the edit item is chosen from it by
        // its text.
        row(list(), "Lee Wen").performClick();
        app.click("編輯顧客");
        waitFor(() -> app.shows("修改會員") && spinnerReady());
        // The edit form opens filled with the current alias.
        assertEquals("Lee Wen", ((EditText) app.screen().findViewById(R.id.et_member_alias)).getText().toString());
        type(R.id.et_member_alias, "Lee Wen-Ting");
        type(R.id.et_member_line, "leewt");
        app.screen().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> names().contains("Lee Wen-Ting"));
        // Row 402 must hold the new alias and line and keep its mobile and type_name, and friend
        // row 202 must hold the new alias too.
        JsonObject edited = app.backend.find("store_customers", 402);
        assertEquals("Lee Wen-Ting", edited.get("alias_name").getAsString());
        assertEquals("leewt", edited.get("line").getAsString());
        assertEquals("0933000302", edited.get("mobile").getAsString());
        assertEquals("Regular", edited.get("type_name").getAsString());
        assertEquals("Lee Wen-Ting", friend(202).get("alias_name").getAsString());

        // A failed save keeps the form open, when editing and when adding. Offline, the form still
        // opens, without the membership choice.
        row(list(), "Lee Wen-Ting").performClick();
        app.click("編輯顧客");
        waitFor(() -> app.shows("修改會員") && spinnerReady());
        // From here on requests fail, so both saves below take the error path.
        app.offline();
        failToSave("修改會員");
        app.screen().findViewById(R.id.fabAddFriend).performClick();
        // Offline the add form still opens.
        waitFor(() -> app.shows("新增會員"));
        // The settle gives the spinner a full second, so its staying hidden is not only slowness.
        app.settle(1000);
        assertFalse(spinnerReady());
        failToSave("新增會員");
    }

    /** Confirms the customer form in front, which fails, and closes it. */
    private void failToSave(String title) {
        // failToSave fills a new alias, confirms and expects the error text; after that dialog is
        // dismissed the form must still show the typed alias under the same title.
        type(R.id.et_member_alias, "Wu Lan");
        app.screen().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> app.shows("發生錯誤，請稍後再試。"));
        // The error shows as a dialog of its own; dismissing it must leave the form behind it.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("Wu Lan", ((EditText) app.screen().findViewById(R.id.et_member_alias)).getText().toString());
        assertTrue(app.shows(title));
        // The cancel icon closes the form, so the next step starts from the list again.
        app.screen().findViewById(R.id.iv_cancel).performClick();
        app.settle(300);
    }

    @Test
    public void theServiceRecordAndTheChatInviteOpenTheirPages() {
        openCustomers();

        row(list(), "Chen Mei").performClick();
        app.click("服務紀錄");
        // The service record opens a dialog with a WebView; its URL carries customer 401 and
        // designer 101.
        waitFor(() -> webViewUrl() != null);
        assertEquals(app.backend.url() + "/web/customers/401?designer_id=101", webViewUrl());
        // The record dialog must be dismissed before the row's invite can be reached.
        ShadowDialog.getLatestDialog().dismiss();

        // Only a member (Chen Mei) can be invited to a chat.
        assertEquals(View.GONE, row(list(), "Lee Wen").findViewById(R.id.invite).getVisibility());
        // The invite starts ChatViewActivity, titled with the customer's name, loading room
        // 101_301 with hide=true.
        row(list(), "Chen Mei").findViewById(R.id.invite).performClick();
        waitFor(() -> app.top() instanceof ChatViewActivity);
        assertEquals("Chen Mei", ((TextView) app.top().findViewById(R.id.tv_chat_title)).getText().toString());
        WebView page = app.top().findViewById(R.id.wv_chat);
        assertEquals(app.backend.url() + "/chatroom/101_301?sender=101&hide=true", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPopularCustomersDetailLeadsToTheirChatPage() {
        openCustomers();
        // Tab 1 holds the popular customers in their own RecyclerView.
        tabs().getTabAt(1).select();
        // The wait holds until Wang Yu is the first text the popular list shows.
        waitFor(() -> texts(app.screen().findViewById(R.id.popularRecyclerView)).startsWith("Wang Yu"));

        row(app.screen().findViewById(R.id.popularRecyclerView), "Wang Yu").performClick();
        // Zhongshan is text of the detail, so its showing marks the detail as loaded.
        waitFor(() -> app.shows("Zhongshan"));
        View detail = app.screen();
        assertEquals("Wang Yu", text(detail, R.id.tv_name));
        assertEquals("0933000303", text(detail, R.id.tv_phone));
        assertEquals("Student", text(detail, R.id.tv_job));
        // The booking count shows as text, here one booking.
        assertEquals("1", text(detail, R.id.tv_bookings));

        // The chat from the detail opens as a dialog WebView whose URL has no hide=true, unlike
        // the invite from the list.
        detail.findViewById(R.id.btn_to_chat).performClick();
        waitFor(() -> webViewUrl() != null);
        assertEquals(app.backend.url() + "/chatroom/101_303?sender=101", webViewUrl());
        assertTrue(app.shows("Wang Yu"));
    }

    @Test
    public void theAnalysisFindsCustomersAndPushesThemAMessage() {
        openCustomers();
        // Tab 2 is the analysis form; the wait covers the time until its search button exists.
        tabs().getTabAt(2).select();
        waitFor(() -> app.screen().findViewById(R.id.customer_analysis_btn_search) != null);

        // A name no customer has gives the message asking to widen the search.
        type(R.id.customer_analysis_field_name, "Nobody");
        app.screen().findViewById(R.id.customer_analysis_btn_search).performClick();
        waitFor(() -> "請放寬查詢條件".equals(text(app.screen(), R.id.search_result_text)));

        // Tapping the tab again brings the form back.
        tabs().getTabAt(2).select();
        assertEquals(View.VISIBLE, app.screen().findViewById(R.id.customer_analysis_search_layout).getVisibility());
        // With the name cleared and male chosen, the search yields a single customer, Lee Wen.
        type(R.id.customer_analysis_field_name, "");
        app.screen().findViewById(R.id.customer_analysis_sex_male).performClick();
        app.screen().findViewById(R.id.customer_analysis_btn_search).performClick();
        waitFor(() -> "人數 : 1".equals(text(app.screen(), R.id.search_result_text)));
        assertTrue(texts(app.screen().findViewById(R.id.recycler_view)).contains("Lee Wen"));

        // A blank message is not sent.
        app.screen().findViewById(R.id.search_result_send_push).performClick();
        // Three spaces count as blank; there is nothing to wait for, so a settle is followed by a
        // check that user_push_messages is still empty.
        answer("   ");
        app.settle(300);
        assertTrue(app.backend.rows("user_push_messages").isEmpty());

        app.screen().findViewById(R.id.search_result_send_push).performClick();
        answer("Autumn offer: 10% off");
        waitFor(() -> app.backend.rows("user_push_messages").size() == 1);
        JsonObject sent = app.backend.rows("user_push_messages").get(0);
        // The message goes to user 302, the single match of the search.
        assertEquals(302, sent.get("user_id").getAsInt());
        assertEquals("Autumn offer: 10% off", sent.get("content").getAsString());

        // Leaving while a search, or the popular list and the service choice, are on their way
        // (the server holds them) is safe.
        tabs().getTabAt(2).select();
        // The back view is taken before the block, because the page it belongs to is left inside
        // the block.
        View back = app.screen().findViewById(R.id.mv_friend_view_page_back);
        // While the test holds the backend's lock the server holds its answers, so the search is
        // still pending when back is pressed; the answers arrive only after the block ends.
        synchronized (app.backend) {
            app.screen().findViewById(R.id.customer_analysis_btn_search).performClick();
            back.performClick();
            app.settle(300);
        }
        // This settle lets the late answers land on the closed page.
        app.settle(1000);
        main.findViewById(R.id.menu_view).performClick();
        waitFor(() -> app.shows("顧客管理"));
        // The second round reopens the customer page under the lock, so the popular list and the
        // service choice are still pending when the page is closed.
        synchronized (app.backend) {
            app.click("顧客管理");
            // tabs() is null until the page exists.
            waitFor(() -> tabs() != null);
            View pageBack = app.screen().findViewById(R.id.mv_friend_view_page_back);
            tabs().getTabAt(2).select();
            app.settle(300);
            pageBack.performClick();
            app.settle(300);
        }
        // No assertion follows; the test passes if the late answers run without an error.
        app.settle(1000);
    }

    // ---- messages

    @Test
    public void theMessageCentreShowsReadsAndDeletesUserStoreAndSystemMessages() {
        // ivSales opens the message centre on its user page.
        main.findViewById(R.id.ivSales).performClick();
        waitFor(() -> app.shows("Thanks for today's cut!"));
        // The user page has been seen: its count is gone; the others keep theirs.
        waitFor(() -> tabTitles().equals(List.of("顧客", "店家 (1)", "系統 (1)", "聊天 (1)")));

        // A tap on a user message asks to delete it; confirming removes row 3 from
        // designer_push_messages and then from the page.
        app.click("Thanks for today's cut!");
        waitFor(() -> app.shows("確定要刪除這則訊息嗎？"));
        app.click("確定");
        waitFor(() -> app.backend.rows("designer_push_messages").stream().noneMatch(m -> m.get("id").getAsInt() == 3));
        waitFor(() -> !app.shows("Thanks for today's cut!"));

        // Tab 1 holds the store messages; a tap opens a read prompt, and its read button marks the
        // text with (已讀).
        messageTabs().getTabAt(1).select();
        waitFor(() -> app.shows("Friday at 9:30."));
        app.click("Friday at 9:30.");
        waitFor(() -> app.shows("您是否已經了解訊息，如果確定請按「已讀」按鍵"));
        app.click("已讀");
        waitFor(() -> app.shows("Friday at 9:30.(已讀)"));
        // The feedback is the second row of designer_push_message_feedback, so one row is expected
        // to exist before; it ties message 2 to Amy Lin.
        JsonObject feedback = app.backend.rows("designer_push_message_feedback").get(1);
        assertEquals("2", feedback.get("designer_push_message_id").getAsString());
        assertEquals("Amy Lin", feedback.get("designer_name").getAsString());
        assertTrue(feedback.get("is_read").getAsBoolean());

        // Tapping the message again, now read, shows a dialog that names both Ben Wu and Amy Lin.
        app.click("Friday at 9:30.(已讀)");
        waitFor(() -> app.shows("Ben Wu") && app.shows("Amy Lin"));
        ShadowDialog.getLatestDialog().dismiss();

        // Here deletion needs a long click; performLongClick returns true only when a listener
        // handles it.
        assertTrue(row(messagePage(), "Friday at 9:30.(已讀)").performLongClick());
        waitFor(() -> app.shows("確定要刪除這則訊息嗎？"));
        app.click("確定");
        // This delete shows a dialog of its own when it is done, which is dismissed before the row
        // must be gone.
        waitFor(() -> app.shows("已刪除"));
        assertTrue(app.backend.rows("designer_push_messages").stream().noneMatch(m -> m.get("id").getAsInt() == 2));
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> !app.shows("Friday at 9:30.(已讀)"));

        // Tab 2 holds the system messages.
        messageTabs().getTabAt(2).select();
        waitFor(() -> app.shows("Your calendar is ready."));
        row(messagePage(), "Your calendar is ready.").performLongClick();
        waitFor(() -> app.shows("確定要刪除這則訊息嗎？"));
        app.click("確定");
        // With this last message gone, designer_push_messages is empty and the store and system
        // tabs lose their counts.
        waitFor(() -> app.backend.rows("designer_push_messages").isEmpty());
        waitFor(() -> !app.shows("Your calendar is ready."));
        waitFor(() -> tabTitles().equals(List.of("顧客", "店家", "系統", "聊天 (1)")));
    }

    @Test
    public void theChatRoomsAreListedSearchedAndOpenedAndTheirRecordsRead() {
        main.findViewById(R.id.ivSales).performClick();
        waitFor(() -> messageTabs() != null);
        // Tab 3 lists the chat rooms.
        messageTabs().getTabAt(3).select();
        // The last message of each room shows under its name.
        waitFor(() -> chatNames().equals(List.of("Chen Mei", "Lee Wen")));
        assertTrue(app.shows("See you today!"));
        assertTrue(app.shows("Can I come earlier?"));
        // The room list has been seen: the designer's chat records are read.
        waitFor(() -> app.backend.rows("chat_room_records").stream().allMatch(c -> c.get("is_read").getAsBoolean()));
        waitFor(() -> tabTitles().get(3).equals("聊天"));

        // The chat page has its own search bar.
        SearchView search = app.screen().findViewById(R.id.search_main_bar);
        // The query earlier matches only the text of Lee Wen's last message, not a name.
        search.setQuery("earlier", false);
        waitFor(() -> chatNames().equals(List.of("Lee Wen")));

        row(chatList(), "Lee Wen").performClick();
        waitFor(() -> app.top() instanceof ChatViewActivity);
        // Opening the room starts ChatViewActivity on room 101_302 with hide=true.
        assertEquals("Lee Wen", ((TextView) app.top().findViewById(R.id.tv_chat_title)).getText().toString());
        WebView page = app.top().findViewById(R.id.wv_chat);
        assertEquals(app.backend.url() + "/chatroom/101_302?sender=101&hide=true", shadowOf(page).getLastLoadedUrl());
    }

    // ---- comments

    @Test
    public void aBookingCommentIsAnsweredAndTheAnswerEditedAndDeleted() {
        // The booking comments are reached by their item in the main menu.
        menu("預約評論");
        waitFor(() -> app.shows("Lovely cut, thank you!"));
        assertTrue(app.shows("Chen Mei"));

        // An empty answer is not sent.
        row(comments(), "Lovely cut, thank you!").findViewById(R.id.rate_item_card).performClick();
        // An empty answer leaves only the original row in designer_boards.
        answer("");
        app.settle(300);
        assertEquals(1, app.backend.rows("designer_boards").size());

        row(comments(), "Lovely cut, thank you!").findViewById(R.id.rate_item_card).performClick();
        answer("Thank you, Mei!");
        waitFor(() -> app.shows("Thank you, Mei!") && app.shows("Amy Lin"));
        // The reply is the second designer_boards row, owned by Designers, answering row 1 with
        // foreign_id 9003.
        JsonObject answer = app.backend.rows("designer_boards").get(1);
        assertEquals("Designers", answer.get("owner_type").getAsString());
        assertEquals(1, answer.get("reply_id").getAsInt());
        assertEquals(9003, answer.get("foreign_id").getAsInt());

        // A tap on the designer's own reply opens the input again, to edit it.
        row(comments(), "Thank you, Mei!").findViewById(R.id.rate_item_card).performClick();
        answer("Thank you, see you soon!");
        waitFor(() -> app.shows("Thank you, see you soon!"));
        // The same JsonObject is read again, so the edit changed that row in place rather than
        // adding a row.
        assertEquals("Thank you, see you soon!", answer.get("content").getAsString());

        // A tap on the reply now offers the delete item, and deleting it leaves one row.
        row(comments(), "Thank you, see you soon!").findViewById(R.id.rate_item_card).performClick();
        app.click("刪除");
        waitFor(() -> !app.shows("Thank you, see you soon!"));
        assertEquals(1, app.backend.rows("designer_boards").size());
    }

    @Test
    public void collectionCommentsFromAPushAreSentAnsweredEditedAndDeleted() {
        // tapPush hands the app a type 3 push for collection 77, which opens that collection's
        // comments.
        app.tapPush("{\"type\":3,\"designer_collection_id\":77}");
        waitFor(() -> app.shows("How long does this style take?"));
        View sendButton = app.screen().findViewById(R.id.tv_collection_comment_send);

        // Sending an empty input shows a prompt dialog and adds no row.
        sendButton.performClick();
        waitFor(() -> app.shows("請輸入留言內容"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(1, app.backend.rows("designer_collection_boards").size());

        // A send with no reply target stores reply_id 0.
        type(R.id.et_collection_comment_input, "Thanks for asking!");
        sendButton.performClick();
        waitFor(() -> app.shows("Thanks for asking!"));
        assertEquals(0, app.backend.rows("designer_collection_boards").get(1).get("reply_id").getAsInt());

        // The commenter's icon sets the reply target, and the input's hint then names the
        // commenter.
        row(collectionComments(), "How long does this style take?").findViewById(R.id.imageViewIcon).performClick();
        assertEquals("回覆 Lee Wen", ((EditText) app.screen().findViewById(R.id.et_collection_comment_input)).getHint().toString());
        type(R.id.et_collection_comment_input, "About two hours.");
        sendButton.performClick();
        waitFor(() -> app.shows("About two hours."));
        // The reply is the third row: it answers row 1 of collection 77 and is owned by designer
        // 101.
        JsonObject reply = app.backend.rows("designer_collection_boards").get(2);
        assertEquals(1, reply.get("reply_id").getAsInt());
        assertEquals(77, reply.get("designer_collection_id").getAsInt());
        assertEquals(101, reply.get("owner_id").getAsInt());

        // A long click on a comment opens a list of actions; the edit item leads to an input
        // dialog that updates the same row object.
        row(collectionComments(), "About two hours.").performLongClick();
        pick("修改留言");
        answer("About three hours.");
        waitFor(() -> app.shows("About three hours."));
        assertEquals("About three hours.", reply.get("content").getAsString());

        // Deleting the first own comment leaves two rows in designer_collection_boards.
        row(collectionComments(), "Thanks for asking!").performLongClick();
        pick("刪除留言");
        waitFor(() -> !app.shows("Thanks for asking!"));
        assertEquals(2, app.backend.rows("designer_collection_boards").size());
    }

    // ---- helpers

    /** Runs the app until the condition holds; fails with what the screen shows after 5 s. */
    private void waitFor(BooleanSupplier condition) {
        // runUntil returns false once 5000 ms pass without the condition; app.describe() then
        // tells what the screen showed.
        if (!app.runUntil(condition, 5000)) throw new AssertionError("not reached; the screen shows:\n" + app.describe());
    }

    /** Opens the main menu and picks the item. */
    private void menu(String item) {
        // Waits for the item to show before clicking it, as the menu opens asynchronously.
        main.findViewById(R.id.menu_view).performClick();
        waitFor(() -> app.shows(item));
        app.click(item);
    }

    private void openCustomers() {
        menu("顧客管理");
        // Waits until the list exists and shows at least one name, so callers can read rows at
        // once.
        waitFor(() -> list() != null && !names().isEmpty());
    }

    private ViewGroup list() {
        // Null until the customer page is built.
        return app.screen().findViewById(R.id.recyclerview);
    }

    private List<String> names() {
        // Empty while the list is null, so waits on it keep polling.
        return shown(list(), R.id.name);
    }

    private TabLayout tabs() {
        // The customer page's tabs; null while the page is not built.
        return app.screen().findViewById(R.id.tab_layout);
    }

    private boolean spinnerReady() {
        // Visible only once the membership choice has loaded; offline it stays hidden.
        return app.screen().findViewById(R.id.spinner_membership).getVisibility() == View.VISIBLE;
    }

    private JsonObject friend(int id) {
        // get() throws when no row has the id, which fails the test.
        return app.backend.rows("designer_friends").stream().filter(f -> f.get("id").getAsInt() == id).findFirst().get();
    }

    /** The message centre's page of the main screen. */
    private View messagePage() {
        // Null until the message centre's fragment is attached and among the main screen's
        // fragments.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CommentViewPageDialogFragment) return page.getView();
        }
        return null;
    }

    private TabLayout messageTabs() {
        // Returns null while the message centre opens instead of failing, so waitFor can poll it.
        return messagePage() == null ? null : messagePage().findViewById(R.id.tab_layout);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a missing tab text into the text null instead of failing.
        for (int i = 0; i < messageTabs().getTabCount(); i++) titles.add(String.valueOf(messageTabs().getTabAt(i).getText()));
        return titles;
    }

    private ViewGroup chatList() {
        // The chat rooms are the recycler_view of the message centre's page.
        return messagePage().findViewById(R.id.recycler_view);
    }

    private List<String> chatNames() {
        // Empty while the chat list is not built, so the wait keeps polling.
        return chatList() == null ? List.of() : shown(chatList(), R.id.tv_customer_name);
    }

    private ViewGroup comments() {
        return app.screen().findViewById(R.id.rv_booking_comment);
    }

    private ViewGroup collectionComments() {
        return app.screen().findViewById(R.id.rv_collection_comments);
    }

    /** The URL that the WebView of the dialog in front loaded, or null. */
    private String webViewUrl() {
        // Takes the first WebView under the screen; null when there is none, which the waits read
        // as not yet loaded.
        List<WebView> pages = views(app.screen(), WebView.class);
        return pages.isEmpty() ? null : shadowOf(pages.get(0)).getLastLoadedUrl();
    }

    /**
     * Sets the text directly without key events; the field must be on the current screen.
     */
    private void type(int field, String text) {
        ((EditText) app.screen().findViewById(field)).setText(text);
    }

    /** Types the text into the input dialog in front and presses its positive button. */
    private void answer(String text) {
        // The latest dialog must still be showing; its first EditText takes the text, and its last
        // Button is pressed as the confirming one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(text);
        List<Button> buttons = views(dialog.getWindow().getDecorView(), Button.class);
        buttons.get(buttons.size() - 1).performClick();
        // The 100 ms settle lets the click's work start before the caller checks.
        app.settle(100);
    }

    /** Picks the item of the list dialog in front. */
    private void pick(String item) {
        // Waits for the item's text before looking for the list, since the list dialog opens
        // asynchronously.
        waitFor(() -> app.shows(item));
        // Takes the first ListView on the screen and compares each adapter item by String.valueOf.
        ListView menu = views(app.screen(), ListView.class).get(0);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                // The click passes the child at the same index, with i as both position and id.
                menu.performItemClick(menu.getChildAt(i), i, i);
                return;
            }
        }
        // Reached when no adapter item equals the text.
        throw new AssertionError("no item " + item);
    }

    /** The row (a child of a list under root) that shows the text. */
    private static View row(View root, String text) {
        // ListViews are searched before RecyclerViews, each row in order, and the first match
        // wins.
        List<ViewGroup> lists = new ArrayList<>(views(root, ListView.class));
        lists.addAll(views(root, RecyclerView.class));
        for (ViewGroup list : lists) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The text plus a newline is sought in the row's lines, so it must end a line: Lee
                // Wen does not match a row showing only Lee Wen-Ting, whose line is Lee Wen-Ting
                // followed by the newline.
                if (texts(list.getChildAt(i)).contains(text + "\n")) return list.getChildAt(i);
            }
        }
        // The failure lists every text under the root, to show what was there.
        throw new AssertionError("no row shows " + text + " in\n" + texts(root));
    }

    /** The texts of the views with the id in the list's rows, in order. */
    private static List<String> shown(ViewGroup list, int id) {
        List<String> shown = new ArrayList<>();
        // A missing list gives an empty result, so waits can poll before the list exists.
        if (list == null) return shown;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of this id are skipped, so they add no entry.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) shown.add(view.getText().toString());
        }
        return shown;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Null when the view is missing, so a comparison against it fails instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    /** The texts of the visible text views under the view, one per line. */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // A missing root gives the empty text.
        if (root == null) return "";
        for (TextView view : views(root, TextView.class)) {
            // isShown leaves out views hidden themselves or through a parent, and empty texts are
            // skipped.
            if (view.isShown() && view.getText().length() > 0) out.append(view.getText()).append('\n');
        }
        return out.toString();
    }
}
