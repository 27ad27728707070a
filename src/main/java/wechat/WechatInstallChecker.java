package wechat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import java.util.Collection;

import logging.AppLogger;

/** Whether the WeChat app is on the device, with the small helpers the screens share. */
public final class WechatInstallChecker {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WechatInstallChecker() {
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Logs at start whether sharing to WeChat will be offered. */
    public static void check(Activity activity) {
        AppLogger.log("WeChat installed: " + isInstalled(activity));
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
