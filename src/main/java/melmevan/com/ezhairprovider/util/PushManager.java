package melmevan.com.ezhairprovider.util;

import android.content.Context;
import android.os.Build;

import logging.AppLogger;

import melmevan.com.ezhairprovider.request.PushRequest;

import retrofit.RetrofitError;
import util.SessionManager;

/**
 * Keeps the device's push token and registers it for the logged-in designer, as the login and
 * the setup wizards do: when the token arrives and again when the stores are reloaded.
 */
public class PushManager {

    private String token;

    /** The application context is not kept: the session and the API are the app's singletons. */
    public PushManager(Context appContext) {
    }

    public void updateToken(String fcmToken) {
        token = fcmToken;
        refresh();
    }

    public void refresh() {
        SessionManager session = SessionManager.getInstance();
        if (token == null || !session.isLoggedIn()) {
            return;
        }
        final PushRequest request = new PushRequest()
                .setDesigner_id(session.getDesigner().getId())
                .setDevice(Build.DEVICE)
                .setOs("Android")
                .setOs_version(Build.VERSION.RELEASE)
                .setBrand(Build.BRAND)
                .setToken(token);
        new Thread(() -> {
            try {
                NetWorkDataProvider.getInstance().api.postPush(request);
            } catch (RetrofitError error) {
                AppLogger.error("push registration failed: " + error.getMessage());
            }
        }).start();
    }
}
