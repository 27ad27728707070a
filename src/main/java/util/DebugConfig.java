package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import melmevan.com.ezhairprovider.util.MelmeVanApplication;

/** Whether this is a debuggable build, in which caught errors are also sent to crash reporting. */
public final class DebugConfig {

    private DebugConfig() {
    }

    public static boolean isEnabled() {
        Context context = MelmeVanApplication.getAppContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isEnabled();
    }
}
