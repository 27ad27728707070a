package melmevan.com.ezhairprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import backend.Backend;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a person would on the Robolectric host: the backend stand-in with the setting
 * pointing at it, the manifest's launcher activity, every activity that one starts (results go
 * back to the starter when it finishes), the text the screen shows and a picture of it.
 */
public final class AppDriver {

    public final Backend backend;
    private final Deque<Activity> stack = new ArrayDeque<>();

    public AppDriver() throws IOException {
        backend = DialogTestHost.startBackend();
    }

    public void stop() {
        DialogTestHost.stopBackend(backend);
    }

    /** Starts the activity that the manifest names as the launcher. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(intent);
        return top();
    }

    public Activity top() {
        return stack.peek();
    }

    /** Runs the main looper (the background work posts to it) until the condition holds. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        return DialogTestHost.runUntil(() -> {
            follow();
            return condition.getAsBoolean();
        }, Duration.ZERO, timeoutMillis);
    }

    /** Runs the app for a while, so that start-up settles. */
    public void settle(long millis) {
        runUntil(() -> false, millis);
    }

    private void follow() {
        Activity current = top();
        ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getPackageName().equals(current.getPackageName())) {
            start(next.intent);
            return;
        }
        if (current.isFinishing() && stack.size() > 1) {
            ShadowActivity finished = shadowOf(stack.pop());
            shadowOf(top()).receiveResult(current.getIntent(), finished.getResultCode(), finished.getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The root view that is in front: a showing dialog, else the top activity's window. */
    public View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The texts, hints and buttons that the screen shows, one per line. */
    public String describe() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        describe(screen(), out);
        return out.toString();
    }

    /** Whether a showing dialog holds the text. */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            StringBuilder out = new StringBuilder();
            if (dialog.isShowing()) {
                describe(dialog.getWindow().getDecorView(), out);
            }
            if (out.indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("  [").append(kind).append("] ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public File screenshot(String path) throws IOException {
        View root = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
