package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.pointAt;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.runUntil;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.Locale;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import util.SessionManager;

/**
 * The punch clock's rules: a type first, the store's Wi-Fi where it asks for one, a camera, and
 * then the punch with its photo. The host has no camera, so the photo is handed to the screen's
 * picture callback as the camera would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PunchActivityTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private volatile boolean punchAccepted = true;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            byte[] answer = (exchange.getRequestURI().getPath().equals("/store_punches.json")
                    ? "{\"success\":" + punchAccepted + ",\"data\":{\"id\":31,\"type\":2}}"
                    : "{\"success\":true}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
        server.stop(0);
    }

    @Test
    public void confirmNeedsATypeThenTheStoresWifiThenACamera() {
        PunchActivity activity = start("{\"id\":11,\"punches_use_wifi\":true,\"punches_wifi_ssid\":\"Salon\"}");
        click(activity.tvConfirm);
        assertEquals(activity.getString(R.string.punch_choose_type), latestDialogText());

        click(activity.tvLeave);
        assertTrue(activity.tvLeave.isSelected());
        assertFalse(activity.tvPunchIn.isSelected());
        click(activity.tvConfirm);
        // the host is on no Wi-Fi at all
        assertEquals(activity.getString(R.string.punch_wrong_wifi, "Salon"), latestDialogText());

        PunchActivity anywhere = start("{\"id\":11,\"punches_use_wifi\":false}");
        click(anywhere.tvPunchIn);
        click(anywhere.tvConfirm);
        assertEquals(activity.getString(R.string.punch_camera_unavailable), latestDialogText());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aPhotoSendsThePunchAndThenUploadsItToTheNewRecord() throws Exception {
        PunchActivity activity = start("{\"id\":11,\"punches_use_wifi\":false}");
        click(activity.tvCameBack);
        activity.onPictureTaken(photo(), null);
        awaitDialog(activity.getString(R.string.punch_done));
        assertEquals("POST /store_punches.json {\"designer_id\":\"5\",\"language\":\"" + Locale.getDefault().getLanguage()
                + "\",\"lat\":\"\",\"lng\":\"\",\"store_id\":\"11\",\"type\":\"3\"}", requests.get(0));
        assertTrue(requests.get(1).startsWith("POST /designer_image_files/storePunchImages/31.json "));
        assertTrue(requests.get(1).contains("filename=\"punch.jpg\"\r\nContent-Type: image/jpeg"));

        // a refused punch uploads nothing
        punchAccepted = false;
        requests.clear();
        activity.onPictureTaken(photo(), null);
        awaitDialog(activity.getString(R.string.punch_failed));
        assertEquals(1, requests.size());
    }

    private static PunchActivity start(String store) {
        SessionManager.getInstance().setDesigner(new Gson().fromJson(
                "{\"id\":5,\"name\":\"Lin\",\"store_id\":11,\"store\":" + store + "}", Designer.class));
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap, then the main looper runs (the bound buttons ignore taps until it has). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private static void awaitDialog(String text) {
        runUntil(() -> text.equals(latestDialogText()), Duration.ZERO, 4000);
        assertEquals(text, latestDialogText());
    }

    /** The content of the latest message dialog (its first text; the button follows). */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return texts(dialog).stream().filter(t -> !t.isEmpty()).findFirst().orElse(null);
    }
}
