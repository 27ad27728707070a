/*
 * Routes every method to one of android.util.Log's d, v, i, w or e calls, with many aliases that
 * only forward to another method. Messages pass through String.valueOf, so a null message is
 * logged as the text "null" instead of failing.
 */
package logging;

import android.util.Log;

/**
 * The app's log. Every name the code calls writes one line to the platform log under the
 * caller's tag, or the app's tag when none is given.
 */
public final class AppLogger {

    private static final String TAG = "MelmeVan";

    private AppLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        // The tagged debug aliases all end in logWithTag, which applies the fallback tag.
        logWithTag(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void debug(String tag, String message) {
        logWithTag(tag, message);
    }

    public static void d(String message) {
        log(message);
    }

    public static void logDebug(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag(tag), String.valueOf(message));
    }

    public static void logResponse(String message) {
        // Responses are logged at verbose level, not debug.
        verbose(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    /**
     * Passing the throwable lets the platform log append its stack trace after the message.
     */
    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void logError(String message) {
        error(message);
    }

    private static String tag(String tag) {
        // Null and empty tags both fall back to the app tag, so tag("") and tag(null) each give
        // "MelmeVan".
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
