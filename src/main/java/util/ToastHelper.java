package util;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast; without a context (a detached screen) nothing is shown. */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, duration).show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }
}
