package melmevan.com.ezhairprovider.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import backend.Backend;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import util.SessionManager;

/** Runs the app's dialogs against the backend stand-in, with the seeded designer logged in. */
public final class DialogTestHost {

    private DialogTestHost() {
    }

    /** Starts the stand-in and points the app's API at it. */
    public static Backend startBackend() throws IOException {
        Backend backend = Backend.start(0);
        pointAt(backend.url());
        return backend;
    }

    /** Points the app's API at url: the setting, which wins over the app's own host, and a rebuilt api. */
    public static void pointAt(String url) {
        System.setProperty(RetrofitServiceFactory.BACKEND_PROPERTY, url);
        NetWorkDataProvider.getInstance().resetDomain();
    }

    public static void stopBackend(Backend backend) {
        System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
        backend.stop();
    }

    /** Logs designer1 in and makes her the session's designer. */
    public static Designer logIn() {
        Designer designer = NetWorkDataProvider.getInstance().api
                .login(new LoginRequest().userName("designer1").password("secret1")).toBlocking().first().getData();
        SessionManager.getInstance().setDesigner(designer);
        return designer;
    }

    public static <T extends DialogFragment> T show(T dialog) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "under-test");
        idle();
        return dialog;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests and the main thread run until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, Duration.ZERO);
    }

    /** The same, the main thread's clock moving on by clockStep each round (for delayed posts). */
    public static void waitUntil(BooleanSupplier condition, Duration clockStep) {
        if (!runUntil(condition, clockStep, 10_000)) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Runs the main looper (the background work posts to it) until the condition holds; false on time-out. */
    public static boolean runUntil(BooleanSupplier condition, Duration clockStep, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the dialog shown last, such as a hint. */
    public static List<String> latestDialogTexts() {
        return texts(ShadowDialog.getLatestDialog());
    }

    /** The dialog's texts in view order: title, content, buttons. */
    public static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The views of the type in the tree under root, root first, in view order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
