package designer.collection;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.latestDialogTexts;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.logIn;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.show;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.google.gson.JsonArray;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.SessionManager;

/** The collection editor's rules: what a submit needs, the fee of an edit, the tag list asked for. */
@RunWith(RobolectricTestRunner.class)
public class CollectionEditRulesTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = DialogTestHost.startBackend();
        backend.table("designer_collections");
        logIn();
    }

    @After
    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void submitNeedsMediaThenContentThenFeeAndTagsComeForTheSessionsServiceType() throws Exception {
        AtomicReference<String> askedServiceType = new AtomicReference<>();
        backend.on("GET", "/collections_tags.json", r -> {
            askedServiceType.set(r.q("service_type_id"));
            return new JsonArray();
        });
        SessionManager.getInstance().setServiceTypeId(2);
        CollectionEditFragment editor = show(new CollectionEditFragment());
        View view = editor.getView();

        view.findViewById(R.id.sure_submit).performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.collection_cover_empty)));

        editor.setImageFileId(9);
        view.findViewById(R.id.sure_submit).performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.collection_content_empty)));

        ((EditText) view.findViewById(R.id.content)).setText("Layered bob");
        view.findViewById(R.id.sure_submit).performClick();
        assertTrue(latestDialogTexts().contains(text(R.string.collection_fee_empty)));

        view.findViewById(R.id.edit_tags).performClick();
        waitUntil(() -> askedServiceType.get() != null);
        assertEquals("2", askedServiceType.get());
    }

    @Test
    public void anEditedCollectionKeepsItsWholeFeeAndTellsThePageItWasSaved() throws Exception {
        int id = backend.insert("designer_collections", Backend.obj("designer_id", 101, "content", "Layered bob",
                "fee", 1200.0, "elapsed_time", 60, "gender", 0, "video_url", "https://video.example/clip.mp4"))
                .get("id").getAsInt();
        AtomicInteger saved = new AtomicInteger();
        CollectionEditFragment editor = CollectionEditFragment.newInstance(id);
        editor.setSaveListener(saved::incrementAndGet);
        show(editor);
        EditText fee = editor.getView().findViewById(R.id.fee);
        waitUntil(() -> fee.length() > 0);
        assertEquals("1200", fee.getText().toString());

        editor.getView().findViewById(R.id.sure_submit).performClick();
        waitUntil(() -> saved.get() == 1);
        assertEquals(1200, backend.find("designer_collections", id).get("fee").getAsInt());
    }
}
