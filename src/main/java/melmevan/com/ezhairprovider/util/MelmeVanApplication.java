package melmevan.com.ezhairprovider.util;

import android.app.Application;
import android.content.Context;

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
}
