package melmevan.com.ezhairprovider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.canhub.cropper.CropImage;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;
import melmevan.com.ezhairprovider.activities.IndexActivity;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a person would on the Robolectric host: the backend stand-in with the setting
 * pointing at it, the manifest's launcher activity, every activity that one starts (results go
 * back to the starter when it finishes; a new task clears the others), the text the screen shows
 * and a picture of it. When the app ends its process ({@code Runtime.exit}) the host's JVM stays:
 * the app's screens are dropped and an activity it started just before starts afresh, as a
 * restart does on a phone.
 */
public final class AppDriver extends ExternalResource {

    public Backend backend;
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Map<Activity, ActivityController<?>> controllers = new IdentityHashMap<>();
    private final Set<String> refused = new HashSet<>();
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** How many times the app ended its process. */
    public int exits;
    /** What the app's main thread threw and left uncaught: on a phone, each would end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    /** Starts the stand-in and points the app at it (a test's rule does so before each test). */
    @Override
    public void before() throws IOException {
        backend = DialogTestHost.startBackend();
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        ProcessEnd.guard(true);
    }

    @Override
    public void after() {
        ProcessEnd.guard(false);
        DialogTestHost.stopBackend(backend);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    /** The device goes offline: the app's requests go to a port where nothing listens. */
    public void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            DialogTestHost.pointAt("http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Starts the activity that the manifest names as the launcher. */
    public Activity launch() {
        return launch(new Bundle());
    }

    /** Starts the launcher with extras, as a tap on a push notification does. */
    public Activity launch(Bundle extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(intent.putExtras(extras));
        return top();
    }

    /** The user taps a push notification: the launcher activity (single top, in front) gets the
     *  launcher intent with the push's {@code customData}. */
    public void tapPush(String customData) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controllers.get(top()).newIntent(intent.putExtra("customData", customData));
    }

    /** From the launcher, types the username and password into the login screen and logs in. */
    public void logIn(String username, String password) {
        launch();
        if (!runUntil(() -> top() instanceof IndexActivity && top().findViewById(R.id.username) != null, 10000)) {
            throw new AssertionError("no login screen:\n" + describe());
        }
        ((EditText) top().findViewById(R.id.username)).setText(username);
        ((EditText) top().findViewById(R.id.password)).setText(password);
        top().findViewById(R.id.login_button).performClick();
    }

    /** Logs designer1 in from the launcher and waits for the main screen with its tabs. */
    public MainActivity mainScreen() {
        logIn("designer1", "secret1");
        if (!runUntil(() -> top() instanceof MainActivity && top().findViewById(R.id.viewPager) != null, 15000)) {
            throw new AssertionError("no main screen:\n" + describe());
        }
        settle(1000);
        return (MainActivity) top();
    }

    /** Clicks the view in front that shows the text (or the nearest clickable view holding it, or
     *  the list row holding it). */
    public void click(String text) {
        View view = find(screen(), text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + ":\n" + describe());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        try {
            view.performClick();
        } catch (ProcessEnd e) {
            // the app ended its process: the next run follows what it started before
        }
    }

    /** Whether the screen in front shows the text. */
    public boolean shows(String text) {
        return describe().contains(text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From now on the user refuses the permission when the app asks for it (one allowed before is
     *  taken back, as in the phone's settings); others are allowed. */
    public void refuse(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
        refused.add(permission);
    }

    public Activity top() {
        return stack.peek();
    }

    /** Runs the main looper (the background work posts to it) until the condition holds; its clock
     *  moves on as time passes on a phone, so that delayed posts run. */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                return DialogTestHost.runUntil(() -> {
                    follow();
                    return condition.getAsBoolean();
                }, Duration.ofMillis(10), Math.max(0, end - System.currentTimeMillis()));
            } catch (ProcessEnd e) {
                // the app ended its process: follow() drops its screens
            }
        }
    }

    /** Runs the app for a while, so that start-up settles. */
    public void settle(long millis) {
        runUntil(() -> false, millis);
    }

    private void follow() {
        if (ProcessEnd.ended) {
            ProcessEnd.ended = false;
            exits++;
            // the screens die with the process; of what it started in its last moments, the first runs
            Intent restart = null;
            for (ShadowActivity.IntentForResult started; top() != null
                    && (started = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                restart = started.intent.getComponent() != null ? started.intent : restart;
            }
            stack.clear();
            if (restart != null) {
                start(restart);
            }
            return;
        }
        Activity current = top();
        if (current == null) {
            return;
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked != null && answered.add(asked)) {
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String permission = asked.requestedPermissions[i];
                if (refused.contains(permission)) {
                    results[i] = PackageManager.PERMISSION_DENIED;
                } else {
                    shadowOf(current.getApplication()).grantPermissions(permission);
                }
            }
            current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getPackageName().equals(current.getPackageName())) {
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                stack.clear();
            }
            start(next.intent);
            return;
        }
        if (current.isFinishing() && stack.size() > 1) {
            controllers.remove(current);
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        stack.push(controller.get());
    }

    /** The root view that is in front: the top activity's showing popup, else the last shown dialog
     *  still showing, else the top activity's window. */
    public View screen() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && ofTopActivity(popup.getContentView().getContext())) {
            return popup.getContentView();
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ofTopActivity(shown.get(i).getContext())) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return top().getWindow().getDecorView();
    }

    /** Whether a window of this context belongs to the top activity (one of a finished or covered
     *  screen is not in front). */
    private boolean ofTopActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == top();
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

    /** What the cropper hands back to the app: a small photo, written to the file, as its crop. */
    public static Intent croppedPhoto(File photo) throws IOException {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, Uri.fromFile(photo),
                null, new float[0], new Rect(0, 0, 4, 4), 0, new Rect(0, 0, 4, 4), 1));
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

    /** Thrown where the app ends its process ({@code Runtime.exit}), so that the host's JVM stays. */
    private static final class ProcessEnd extends SecurityException {
        static volatile boolean ended;
        private static int drivers;
        private static Thread.UncaughtExceptionHandler uncaught;

        /** Turns the process end into this exception while a driver runs; what the app's own error
         *  handlers make of it on the way out (Rx reports it as uncaught) is dropped with the process. */
        static synchronized void guard(boolean on) {
            drivers += on ? 1 : -1;
            Thread main = Thread.currentThread();
            if (on && drivers == 1) {
                Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
                uncaught = before instanceof ThreadGroup ? null : before;
                main.setUncaughtExceptionHandler((thread, error) -> {
                    if (!ended) {
                        before.uncaughtException(thread, error);
                    }
                });
                System.setSecurityManager(new SecurityManager() {
                    @Override
                    public void checkPermission(Permission permission) {
                    }

                    @Override
                    public void checkPermission(Permission permission, Object context) {
                    }

                    @Override
                    public void checkExit(int status) {
                        ended = true;
                        throw new ProcessEnd();
                    }
                });
            } else if (!on && drivers == 0) {
                System.setSecurityManager(null);
                main.setUncaughtExceptionHandler(uncaught);
                ended = false;
            }
        }
    }
}
