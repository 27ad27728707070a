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
    public static Backend startBackend() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty(RetrofitServiceFactory.BACKEND_PROPERTY, backend.url());
        NetWorkDataProvider.getInstance().resetDomain();
        return backend;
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
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Lets the requests and the main thread run until the condition holds (at most 5 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The texts of the dialog shown last, such as a hint. */
    public static List<String> latestDialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
