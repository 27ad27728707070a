/*
 * Drives the portfolio tab end to end under Robolectric. Before each test the main screen that
 * AppDriver provides taps the store icon, and the test keeps the WebView of the
 * WebViewCollectionFragment that the tab adds. Calls from the page's script are imitated by
 * invoking methods, through reflection, on the JavaScript interface registered as "Android". Those
 * calls open either the collection editor dialog or the edit and delete choices. The tests then
 * work those views and poll, through runUntil, until the backend tables show the result. Table
 * rows are read as deep copies taken while holding the backend's monitor.
 */
package melmevan.com.ezhairprovider.fragments;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The portfolio tab from the launcher against the backend stand-in: its page, and the collection editor its page opens. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {

    /**
     * The rule supplies mainScreen, runUntil, shows, click, settle, describe and the backend that
     * every helper and test below relies on.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    private MainActivity main;
    private WebView page;

    /**
     * Runs before every test, so each test starts on the portfolio tab. The get() on the stream
     * throws if the tab added no WebViewCollectionFragment, which fails setup before any assertion
     * runs.
     */
    @Before
    public void startBackend() throws Exception {
        main = app.mainScreen();
        main.findViewById(R.id.ivStore).performClick();
        Fragment portfolio = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewCollectionFragment).findFirst().get();
        // Takes the first WebView in the order that views returns them, so the fragment's view
        // must hold at least one.
        page = views(portfolio.requireView(), WebView.class).get(0);
    }


    /**
     * Waits up to 10 seconds. On timeout the assertion message is whatever app.describe() returns,
     * so a failed wait reports more than a bare false.
     */
    private void waitFor(BooleanSupplier condition) {
        assertTrue(app.describe(), app.runUntil(condition, 10000));
    }

    /** Calls what the page's script calls on window.Android. */
    private void pageCalls(String method, int collectionId) throws Exception {
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface, so this
        // returns the object the fragment registered. getMethod needs a public method that takes
        // exactly one int, and a renamed method or a changed signature throws
        // NoSuchMethodException here.
        Object android = shadowOf(page).getJavascriptInterface("Android");
        android.getClass().getMethod(method, int.class).invoke(android, collectionId);
    }

    /** The collection editor that the page opened, once its view is there. */
    private View editor() {
        // The dialog fragment can be found by tag before its view exists, so the wait checks both.
        // Only then can requireView not throw.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CollectionAddDialogFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("CollectionAddDialogFragment").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("CollectionAddDialogFragment").requireView();
    }

    /** A copy of the stand-in's collection, or null. */
    private JsonObject collection(int id) {
        // Returns the first row with that id, or null. Tests can therefore wait for a row to
        // appear after a save or to disappear after a delete.
        return rows("designer_collections").stream().filter(c -> c.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private List<JsonObject> rows(String table) {
        // Locks the same backend object that the settings tests lock. Each row is deep-copied so
        // that later writes to the tables cannot change an object that is being asserted on.
        synchronized (app.backend) {
            return app.backend.rows(table).stream().map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    private List<JsonObject> covers() {
        // Only image rows whose table_class is DesignerCollection count as collection covers;
        // images belonging to other tables are skipped.
        return rows("designer_image_files").stream()
                .filter(i -> i.get("table_class").getAsString().equals("DesignerCollection")).collect(Collectors.toList());
    }

    /**
     * Chip labels in the order views returns them. Used both for the choices in the tag popup and
     * for the tags shown in the editor.
     */
    private static List<String> chips(View root) {
        return views(root, Chip.class).stream().map(c -> c.getText().toString()).collect(Collectors.toList());
    }

    @Test
    public void thePortfolioTabLoadsTheDesignersPageWithTheSessionAndItsCallsOpenTheEditorAndTheEditSheet() throws Exception {
        // The expected address is built from the backend's base URL, with designer id 101 and
        // designer_mode=1.
        waitFor(() -> (app.backend.url() + "/web/collection/designers/101?designer_mode=1").equals(shadowOf(page).getLastLoadedUrl()));
        // The page must be loaded with the session id from the first cvms_sessions row, sent as
        // the ezpretty_session header.
        String session = rows("cvms_sessions").get(0).get("session_id").getAsString();
        assertEquals(session, shadowOf(page).getLastAdditionalHttpHeaders().get("ezpretty_session"));

        // Id 0 with addCollection opens the editor in add mode, confirmed by the heading text it
        // shows.
        pageCalls("addCollection", 0);
        assertTrue(app.runUntil(() -> app.shows("新增作品集"), 5000));
        editor().findViewById(R.id.close).performClick();

        pageCalls("editCollection", 1);
        // editCollection opens a choice dialog. The wait targets the delete entry, and the edit
        // entry must then already be showing.
        waitFor(() -> app.shows(main.getString(R.string.collection_delete)));
        assertTrue(app.shows(main.getString(R.string.collection_edit)));
        app.click(main.getString(R.string.cancel));
        // Switching to the home tab must leave about:blank as the last URL the portfolio WebView
        // loaded.
        main.findViewById(R.id.ivHome).performClick();
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theEditorNeedsMediaTakesTagsAYoutubeLinkACoverAndAVideoAndSavesTheCollection() throws Exception {
        pageCalls("addCollection", 0);
        View editor = editor();
        View submit = editor.findViewById(R.id.sure_submit);
        // An empty editor must be refused first with the cover-empty message, before any other
        // field is checked.
        submit.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.collection_cover_empty)));

        // the tags of the session's service type, picked in the popup
        editor.findViewById(R.id.edit_tags).performClick();
        // The tag picker is a PopupWindow, and Robolectric records the latest one on the
        // application's shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Of the three chips offered, indices 0 and 2 pick Layered and Bob. The editor's tag group
        // is compared as a set because its order is not asserted.
        assertEquals(List.of("Layered", "Short", "Bob"), chips(popup.getContentView()));
        views(popup.getContentView(), Chip.class).get(0).performClick();
        views(popup.getContentView(), Chip.class).get(2).performClick();
        popup.getContentView().findViewById(R.id.btnConfirm).performClick();
        assertEquals(Set.of("Layered", "Bob"), Set.copyOf(chips(editor.findViewById(R.id.collection_tags_group))));

        // a link that is no video shows nothing; a YouTube link shows its player
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(1).select();
        EditText link = editor.findViewById(R.id.collection_youtube_url_input);
        FrameLayout preview = editor.findViewById(R.id.collection_youtube_iframe_frame);
        link.setText("https://www.example.com/clip");
        // Gives the editor 300 ms to react to the text, then checks that a link outside YouTube
        // adds no preview.
        app.settle(300);
        assertEquals(0, preview.getChildCount());
        link.setText("https://youtu.be/Ab3dEf9hIjK");
        // A short youtu.be link must add exactly one WebView. Its loaded HTML must embed the same
        // video id on YouTube's embed address.
        waitFor(() -> preview.getChildCount() == 1);
        assertTrue(shadowOf((WebView) preview.getChildAt(0)).getLastLoadData().data
                .contains("src=\"https://www.youtube.com/embed/Ab3dEf9hIjK\""));

        // the cover photo from the cropper (the user let the app read photos before)
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        editor.findViewById(R.id.pick_image).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(main.getCacheDir(), "cover.jpg");
        // AppDriver.croppedPhoto builds the result for that file. The upload counts as done once
        // exactly one collection cover row exists.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, AppDriver.croppedPhoto(photo));
        waitFor(() -> covers().size() == 1);
        JsonObject cover = covers().get(0);
        // The stored file, read from the path the image row records, must equal the photo byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), app.backend.file(cover.get("path").getAsString()));

        // a clip from the video picker, uploaded to the address the stand-in gives
        ((TabLayout) editor.findViewById(R.id.tabLayout)).getTabAt(0).select();
        editor.findViewById(R.id.pick_video).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Tab 0 holds the video picker, which must start with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File clip = new File(main.getCacheDir(), "clip.mp4");
        // A small text body serves as the clip so that the uploaded file can be compared exactly
        // at the end.
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        waitFor(() -> "影片上傳成功".equals(ShadowToast.getTextOfLatestToast()));

        // With the cover and video in place, the refusals come next in order: content, then fee.
        submit.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.collection_content_empty)));
        ((EditText) editor.findViewById(R.id.content)).setText("Sleek bob with fringe");
        submit.performClick();
        assertTrue(AppDriver.dialogShows(main.getString(R.string.collection_fee_empty)));
        ((EditText) editor.findViewById(R.id.fee)).setText("1500");
        ((Spinner) editor.findViewById(R.id.time)).setSelection(3);
        editor.findViewById(R.id.male).performClick();
        submit.performClick();
        // The new collection is recognised by the appearance of the row with id 2.
        waitFor(() -> collection(2) != null);
        JsonObject saved = collection(2);
        assertEquals(101, saved.get("designer_id").getAsInt());
        assertEquals("Sleek bob with fringe", saved.get("content").getAsString());
        assertEquals(1500, saved.get("fee").getAsInt());
        assertEquals(90, saved.get("elapsed_time").getAsInt());
        assertEquals(1, saved.get("gender").getAsInt());
        // Tag ids are joined with underscores. The picked tags Layered and Bob must be saved as 1
        // and 3, in either order.
        assertEquals(Set.of("1", "3"), Set.of(saved.get("collections_tag_ids").getAsString().split("_")));
        assertEquals("https://youtu.be/Ab3dEf9hIjK", saved.get("youtube_url").getAsString());
        assertEquals(cover.get("id").getAsInt(), saved.get("designer_image_file_id").getAsInt());
        String video = saved.get("video_url").getAsString();
        // video_url is an absolute address under the backend's /files/. Removing the base URL
        // gives the path that backend.file reads, and that file must hold the clip's text.
        assertTrue(video.startsWith(app.backend.url() + "/files/"));
        assertEquals("a short clip", new String(app.backend.file(video.substring(app.backend.url().length())), StandardCharsets.UTF_8));
    }

    @Test
    public void anExistingCollectionIsLoadedSavedAndDeleted() throws Exception {
        pageCalls("editCollection", 1);
        waitFor(() -> app.shows(main.getString(R.string.collection_edit)));
        // Picking edit from the choice dialog opens the editor filled with collection 1.
        app.click(main.getString(R.string.collection_edit));
        View editor = editor();
        EditText content = editor.findViewById(R.id.content);
        // The fields are filled only after the collection loads, so nothing is checked until the
        // content field has text.
        waitFor(() -> content.length() > 0);
        assertTrue(app.shows("修改作品集"));
        assertEquals("Soft layered bob", content.getText().toString());
        assertEquals("1200", ((EditText) editor.findViewById(R.id.fee)).getText().toString());
        // The spinner's items are strings, so the selected item is compared with "60", not with a
        // number.
        assertEquals("60", ((Spinner) editor.findViewById(R.id.time)).getSelectedItem());
        assertEquals(Set.of("Layered", "Bob"), Set.copyOf(chips(editor.findViewById(R.id.collection_tags_group))));
        assertEquals("https://www.youtube.com/watch?v=Xb0bLayer01",
                ((EditText) editor.findViewById(R.id.collection_youtube_url_input)).getText().toString());

        content.setText("Soft layered bob, shoulder length");
        editor.findViewById(R.id.sure_submit).performClick();
        // Only the content changes. The save must keep the loaded fee, link and tags, and the tag
        // ids must be exactly "1_3", order included.
        waitFor(() -> collection(1).get("content").getAsString().equals("Soft layered bob, shoulder length"));
        assertEquals(1200, collection(1).get("fee").getAsInt());
        assertEquals("https://www.youtube.com/watch?v=Xb0bLayer01", collection(1).get("youtube_url").getAsString());
        assertEquals("1_3", collection(1).get("collections_tag_ids").getAsString());

        // A fresh page call brings back the choice dialog, this time for deleting.
        pageCalls("editCollection", 1);
        waitFor(() -> app.shows(main.getString(R.string.collection_delete)));
        app.click(main.getString(R.string.collection_delete));
        // Delete asks for confirmation, and the yes button confirms it. The row must then be gone
        // and the completion toast shown.
        app.click(main.getString(R.string.string_yes));
        waitFor(() -> collection(1) == null);
        waitFor(() -> "您的操作已完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(collection(1));
    }
}
