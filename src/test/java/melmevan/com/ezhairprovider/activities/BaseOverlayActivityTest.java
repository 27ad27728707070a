/*
 * Tests two services that BaseOverlayActivity gives every screen: refusing touches flagged as
 * partly obscured, and turning a Retrofit error into a dialog. The overlay test launches a plain
 * and an opted-in activity through start, which records into the shared touches list which content
 * view received a touch. The error test gets a real RetrofitError from a local HttpServer that
 * answers 503. It then posts that error with code 153 to the activity's uiHandler and to a
 * fragment's mainHandler, and checks each resulting dialog for the status text.
 */
package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit.RetrofitError;

/** The services every screen inherits: the overlay guard and the shared error path. */
@RunWith(RobolectricTestRunner.class)
public class BaseOverlayActivityTest {

    /**
     * Overrides both overlay hooks to return true, so a partly obscured touch is refused here but
     * passes on the plain base class.
     */
    public static class GuardedActivity extends BaseOverlayActivity {
        @Override
        protected boolean shouldCheckOverlay() {
            return true;
        }

        @Override
        protected boolean shouldBlockOnOverlay() {
            return true;
        }
    }

    /**
     * Gives the test a way to post an error into the fragment's mainHandler, mirroring the
     * activity's uiHandler path.
     */
    public static class PlainFragment extends BaseFragment {
        void fail(Object error) {
            Message.obtain(mainHandler, 153, error).sendToTarget();
        }
    }

    /**
     * Each content view's listener appends its activity's simple name, so the list size shows
     * whether a dispatch reached the content.
     */
    private final List<String> touches = new ArrayList<>();

    /**
     * Replaces the content with a bare View, then idles the main looper so work posted during
     * setup has run before the test touches it.
     */
    private BaseOverlayActivity start(Class<? extends BaseOverlayActivity> type) {
        BaseOverlayActivity activity = Robolectric.buildActivity(type).setup().get();
        View content = new View(activity);
        // The lambda returns List.add's result, which is always true, so the touch counts as
        // consumed when it gets through.
        content.setOnTouchListener((v, event) -> touches.add(type.getSimpleName()));
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds one pointer at (5, 5) as ACTION_DOWN; FLAG_WINDOW_IS_PARTIALLY_OBSCURED is what sets
     * it apart from an ordinary touch.
     */
    private static MotionEvent partlyCoveredTouch() {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = 5;
        coords[0].y = 5;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1,
                0, 0, 0, MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED);
    }

    @Test
    public void coveredTouchIsBlockedOnlyOnAScreenThatAsksForIt() {
        BaseOverlayActivity plain = start(BaseOverlayActivity.class);
        assertTrue(plain.dispatchTouchEvent(partlyCoveredTouch()));
        assertEquals(1, touches.size());

        BaseOverlayActivity guarded = start(GuardedActivity.class);
        // False, an unchanged count of 1 and a showing dialog together prove the touch was stopped
        // before the content view.
        assertFalse(guarded.dispatchTouchEvent(partlyCoveredTouch()));
        assertEquals(1, touches.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverErrorShowsTheServersStatusThroughTheBaseClasses() throws Exception {
        // Port 0 lets the system choose a free port; a length of -1 sends the 503 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        // Set before the provider is built and cleared in finally, so the address does not leak
        // into other tests even if the call fails.
        System.setProperty(RetrofitServiceFactory.BACKEND_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        RetrofitError error;
        try {
            new NetWorkDataProvider().api.checkCalendar(7);
            // Reached only if the call returns normally, which would mean no error was raised for
            // the 503.
            throw new AssertionError("the server answered 503");
        } catch (RetrofitError e) {
            error = e;
        } finally {
            System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
            server.stop(0);
        }

        BaseOverlayActivity activity = start(BaseOverlayActivity.class);
        // Code 153 carries the RetrofitError as the message object; idling runs the handler so its
        // dialog is showing.
        Message.obtain(activity.uiHandler, 153, error).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("503 Service Unavailable"));

        PlainFragment fragment = new PlainFragment();
        // commitNow attaches the fragment synchronously, so the fragment is attached by the time
        // fail posts to its mainHandler.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "plain").commitNow();
        fragment.fail(error);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment path is checked only for the reason phrase, not the numeric status.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Service Unavailable"));
    }
}
