package melmevan.com.ezhairprovider.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

import melmevan.com.ezhairprovider.model.AppInfo;

import util.SessionManager;

/**
 * The app's Application: keeps the application context, the app-init data and the push token
 * that the screens share, and loads the saved session at start.
 */
public class MelmeVanApplication extends Application {

    /** Filled from APPInit when the app starts; null until it answers. */
    public static AppInfo appInfo;

    public static String pushToken;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        SessionManager.load(this);
        String backend = RetrofitServiceFactory.backendUrl();
        if (backend != null) {
            NetWorkDataProvider.baseUrl = backend;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Draws an encoded code: set modules black, the rest white, one pixel each. */
    public static Bitmap createBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
