package melmevan.com.ezhairprovider.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.CityArea;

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

    /** The cities the app knows, each with its areas, shipped as an asset. */
    static final String CITY_AREAS_ASSET = "city_areas.json";

    /**
     * Reads the bundled cities and their areas, in the file's order; an unreadable file gives an
     * empty list.
     */
    public static List<CityArea> loadCityAreas(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CITY_AREAS_ASSET),
                StandardCharsets.UTF_8)) {
            List<CityArea> cityAreas = new Gson().fromJson(reader,
                    new TypeToken<List<CityArea>>() {}.getType());
            return cityAreas != null ? cityAreas : new ArrayList<>();
        } catch (IOException e) {
            AppLogger.log("loadCityAreas: " + e);
            return new ArrayList<>();
        }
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
