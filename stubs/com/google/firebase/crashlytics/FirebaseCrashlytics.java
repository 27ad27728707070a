// Plain stand-in for Firebase Crashlytics (crash reporting is an outside service). Own code with
// the members the project calls: breadcrumbs, recorded exceptions and the user id go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Crash reporting without a service: every call writes a log line under the tag "Crashlytics". */
public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId = "";

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, userId + " " + message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal for " + userId, throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }
}
