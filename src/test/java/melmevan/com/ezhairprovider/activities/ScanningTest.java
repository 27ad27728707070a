package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.idle;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.pointAt;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.runUntil;
import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.QrCodeDialogFragment;
import melmevan.com.ezhairprovider.dialogs.ScanGoodsDetailDialogFragment;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.RetrofitServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import util.SessionManager;

/**
 * Goods scanning and add-on QR redemption: what the scan screen does with each decoded code, and
 * which QR codes the add-on dialog looks up and lets the user redeem. Codes are real images,
 * encoded with ZXing, drawn by the app and read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanningTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            String answer;
            if (path.equals("/goods.json")) {
                answer = "{\"success\":true,\"data\":[{\"id\":3,\"goods_code_id\":\"4710001\",\"name\":\"Shampoo\",\"goods_cost\":250}]}";
            } else if (path.equals("/addon_service_purchase_orders/verification.json")) {
                answer = "{\"success\":true,\"data\":{\"status\":1,\"message\":\"redeemed\"}}";
            } else {
                // order 42 is unused (status 0); any other order was used already
                int status = path.contains("/42.json") ? 0 : 2;
                answer = "{\"success\":true,\"data\":{\"status\":" + status + ",\"message\":\"state " + status
                        + "\",\"addon_service_item_name\":\"Scalp care\",\"store\":{\"id\":11,\"name\":\"Main St\"},"
                        + "\"user\":{\"id\":7,\"name\":\"Amy\"}}}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        // a screen opens after the camera permission is answered, and a read code beeps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SessionManager.getInstance().setDesigner(new Gson().fromJson("{\"id\":5,\"name\":\"Lin\",\"store_id\":11}", Designer.class));
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
        server.stop(0);
    }

    @Test
    public void eachNewGoodsCodeOpensItsDetailButAddOnModeOnlyRecordsIt() throws Exception {
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        BarcodeCallback callback = field(activity, "scanCallback");

        // add-on mode: the code is taken as read, but no goods dialog opens, not even when the
        // same code comes again in goods mode
        activity.rbAddonServiceScan.setChecked(true);
        callback.barcodeResult(scan("4710001"));
        activity.rbGoodsScan.setChecked(true);
        callback.barcodeResult(scan("4710001"));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ScanGoodsDetailDialogFragment"));

        // goods mode, a new code: its detail opens and is looked up on the server
        callback.barcodeResult(scan("4710002"));
        idle();
        ScanGoodsDetailDialogFragment detail = (ScanGoodsDetailDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ScanGoodsDetailDialogFragment");
        assertEquals("4710002", detail.getArguments().getString("scanned_text"));
        await(() -> "Shampoo".equals(text(detail.getView(), R.id.tv_goods_name)));
        assertTrue(requested("GET /goods.json?Goods:goods_code_id=4710002"));
    }

    @Test
    public void onlyAnUnusedOrderOfThreePartsCanBeRedeemed() throws Exception {
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();

        // a code without three parts: a hint, and no lookup
        QrCodeDialogFragment bad = scanAddOn(activity, "42_11");
        assertTrue(content(ShadowDialog.getLatestDialog()).contains(activity.getString(R.string.message_qrcode_data_error)));
        bad.dismiss();
        assertTrue(requests.isEmpty());

        // an order used already: its state, and only cancel
        scanAddOn(activity, "43_11_7");
        MaterialDialog used = awaitDialog("state 2");
        assertNull(button(used, DialogAction.POSITIVE));
        button(used, DialogAction.NEGATIVE).performClick();

        // an unused order: confirm redeems it with the code's store and user
        scanAddOn(activity, "42_11_7");
        MaterialDialog unused = awaitDialog("state 0");
        assertTrue(content(unused).contains(activity.getString(R.string.user_name) + "Amy\n"));
        button(unused, DialogAction.POSITIVE).performClick();
        awaitDialog("redeemed");
        assertTrue(requested("POST /addon_service_purchase_orders/verification.json "
                + "{\"addon_service_purchase_order_id\":\"42\",\"store_id\":\"11\",\"user_id\":\"7\"}"));
    }

    /**
     * The add-on button opens the QR dialog, which starts the scanner through itself, so the
     * scanner's answer comes back to it.
     */
    private QrCodeDialogFragment scanAddOn(QRCodeScanActivity activity, String code) {
        activity.findViewById(R.id.rb_addon_service_scan).performClick();
        idle();
        QrCodeDialogFragment dialog = (QrCodeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("QRcodeDialogFragment");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        idle();
        assertNotNull(dialog);
        return dialog;
    }

    /** The code as the scanner reads it: encoded, drawn by the app, and decoded from the pixels. */
    private static BarcodeResult scan(String code) throws Exception {
        Bitmap image = MelmeVanApplication.createBitmap(new BarcodeEncoder().encode(code, BarcodeFormat.QR_CODE, 200, 200));
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
        return new BarcodeResult(result, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private boolean requested(String request) {
        synchronized (requests) {
            return requests.stream().anyMatch(r -> r.startsWith(request));
        }
    }

    private static void await(BooleanSupplier condition) {
        runUntil(condition, Duration.ZERO, 4000);
        assertTrue(condition.getAsBoolean());
    }

    private static MaterialDialog awaitDialog(String contentPart) {
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && content(ShadowDialog.getLatestDialog()).contains(contentPart));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's texts, one a line: title, content, buttons. */
    private static String content(Dialog dialog) {
        return texts(dialog).stream().map(text -> text + "\n").collect(Collectors.joining());
    }

    private static View button(Dialog dialog, DialogAction action) {
        return dialog.getWindow().getDecorView().findViewWithTag(action);
    }

    private static String text(View root, int id) {
        return root == null ? null : String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
