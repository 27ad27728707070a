/*
 * Drives the app's scanning screens, share dialog and punch clock through the main menu with
 * AppDriver, then checks both what the screens show and the rows the backend holds afterwards.
 * Each test opens the main screen, walks the menu with the helpers at the bottom, and injects
 * camera reads by posting a decode-success message to the barcode view on top. Waiting always goes
 * through await, which runs the app until a condition holds and fails with a screen dump
 * otherwise. The punch test alone swaps in FrontCamera, and the share test fixes the picture
 * folder before opening its dialog.
 */
package melmevan.com.ezhairprovider.activities;

import static melmevan.com.ezhairprovider.dialogs.DialogTestHost.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialmenu.MaterialMenuView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import melmevan.com.ezhairprovider.AppDriver;
import melmevan.com.ezhairprovider.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Scanning, sharing and the punch clock from the main menu, against the backend stand-in. Where the
 * phone's camera reads a code, its decoder's result is handed to the scan view in front as the
 * decoder thread hands it; the punch clock's camera hands a JPEG when asked for a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanningJobsTest {

    private static final String SHAMPOO = "4710088000011";
    private static final String TONIC = "4710088000028";

    @Rule
    public final AppDriver app = new AppDriver();
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        // a read code beeps through the phone's speaker
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }


    @Test
    public void theScanScreenOpensFromTheMenuAndReadsNothingWithTheCameraRefused() throws Exception {
        // Refusing must come before mainScreen(), so the scan screen finds the permission already
        // denied when it starts.
        app.refuse(Manifest.permission.CAMERA);
        main = app.mainScreen();
        openMenu();
        // designer1's store is in no event group: no event QR item
        assertFalse(app.shows(main.getString(R.string.menu_event_scan)));
        app.click(main.getString(R.string.menu_scan));

        await(() -> app.top() instanceof QRCodeScanActivity
                && AppDriver.dialogShows(main.getString(R.string.warn_no_camera_permission)));
        // After the warning is closed, the screen still shows both of its buttons.
        app.click(main.getString(R.string.close));
        assertTrue(app.shows(main.getString(R.string.scan_goods)) && app.shows(main.getString(R.string.scan_addon_service)));
        // A decode result is posted straight to the view's handler; with the camera refused it
        // must still open no goods detail.
        scan(SHAMPOO, BarcodeFormat.EAN_13);
        app.settle(300);
        assertNull(fragment("ScanGoodsDetailDialogFragment"));
    }

    @Test
    public void twoGoodsCodesEachOpenTheirDetailAndAreStockedAndAnUnknownCodeIsNotFound() throws Exception {
        main = app.mainScreen();
        openScanScreen();

        // Each stock call asserts the detail, picks the number and saves, so the two saves create
        // the two rows checked below, in scan order.
        stock(SHAMPOO, "Repair Shampoo", "250", 3);
        stock(TONIC, "Scalp Tonic", "480", 1);
        // A code the backend has no goods for shows the code followed by the not-found text, and
        // closing it leaves no detail dialog.
        scan("4710088999999", BarcodeFormat.EAN_13);
        await(() -> app.shows("4710088999999\n查無資料"));
        app.click(main.getString(R.string.ok));
        await(() -> fragment("ScanGoodsDetailDialogFragment") == null);

        List<JsonObject> entries = app.backend.rows("goods_purchase_orders");
        assertEquals(2, entries.size());
        String today = LocalDate.now().toString();
        // The total is the fee times the number: 250 × 3 = 750 here, and 480 × 1 = 480 for the
        // tonic below.
        assertEntry(entries.get(0), SHAMPOO, "250", "3", 801, 750, today);
        assertEntry(entries.get(1), TONIC, "480", "1", 802, 480, today);
    }

    @Test
    public void anAddOnQrIsCheckedForItsPartsAndOnlyAnUnusedOrderIsRedeemed() throws Exception {
        main = app.mainScreen();
        openScanScreen();

        // A code with only two underscore-separated parts is rejected as bad data before anything
        // is looked up.
        scanAddOn("801_11");
        await(() -> app.shows(main.getString(R.string.message_qrcode_data_error)));
        app.click(main.getString(R.string.ok));
        // The QR dialog stays open after the error, so its own menu button closes it before the
        // next scan.
        fragment("QRcodeDialogFragment").requireView().findViewById(R.id.materialMenu).performClick();

        // The first part of the code matches the order row looked up at the end: 802 was used two
        // days ago, so its date shows and no confirm button is offered.
        scanAddOn("802_11_302");
        await(() -> app.shows("Deep conditioning"));
        assertTrue(app.shows(main.getString(R.string.user_name) + "Lee Wen"));
        assertTrue(app.shows(main.getString(R.string.store_name) + "Lumen Hair Studio"));
        assertTrue(app.shows(main.getString(R.string.store_status) + "已於 " + LocalDate.now().minusDays(2) + " 使用"));
        assertFalse(app.shows(main.getString(R.string.text_confirm)));
        app.click(main.getString(R.string.text_cancel));

        // Order 801 is unused, so confirm is offered; redeeming it sets status 1 and stamps used
        // with today's date, while 802 keeps its earlier date.
        scanAddOn("801_11_301");
        await(() -> app.shows(main.getString(R.string.store_status) + "未使用"));
        assertTrue(app.shows(main.getString(R.string.user_name) + "Chen Mei"));
        app.click(main.getString(R.string.text_confirm));
        await(() -> app.shows("核銷成功：Scalp care"));
        app.click(main.getString(R.string.ok));
        await(() -> fragment("QRcodeDialogFragment") == null);

        JsonObject redeemed = app.backend.find("addon_service_purchase_orders", 801);
        assertEquals(1, redeemed.get("status").getAsInt());
        assertTrue(redeemed.get("used").getAsString().startsWith(LocalDate.now().toString()));
        assertTrue(app.backend.find("addon_service_purchase_orders", 802).get("used").getAsString()
                .startsWith(LocalDate.now().minusDays(2).toString()));
    }

    @Test
    public void anEventQrIsCheckedThenBookedAndMarkedUsedWithinTheAmountRules() throws Exception {
        // Putting designer 101's store into an event group with a discount of 100 and an event fee
        // of 500 is what makes the event scan item appear in the menu.
        JsonObject group = app.backend.find("designers", 101).getAsJsonObject("group_store");
        group.addProperty("group_id", 236);
        group.addProperty("discount_fee", 100);
        group.addProperty("event_fee", 500);
        main = app.mainScreen();

        // an unknown code: its message, and no amount can be entered
        openEventScreen();
        scan("UDN24Z9999", BarcodeFormat.QR_CODE);
        await(() -> app.shows("查無此活動 QR Code"));
        // An unknown event code leaves the amount field disabled and the event info hidden.
        assertFalse(app.top().findViewById(R.id.et_amount).isEnabled());
        assertEquals(View.GONE, app.top().findViewById(R.id.ll_event_info).getVisibility());
        back();

        // a valid code: the event and the discount; confirm needs an amount that, less the
        // discount, covers the event fee
        openEventScreen();
        scan("UDN24A0002", BarcodeFormat.QR_CODE);
        await(() -> app.shows("可核銷"));
        assertTrue(app.shows("Spring Beauty Week") && app.shows("A0002") && app.shows("100"));
        // The result QR image is drawn asynchronously, so the test waits for its drawable before
        // reading the amount views.
        await(() -> ((ImageView) app.top().findViewById(R.id.result_qrcode)).getDrawable() != null);
        View confirm = app.top().findViewById(R.id.tv_confirm);
        EditText amount = app.top().findViewById(R.id.et_amount);
        // Confirm gets a listener only when the amount less the discount covers the fee: 599 − 100
        // = 499 < 500 is refused, and 600 − 100 = 500 is accepted.
        amount.setText("0");
        assertFalse(confirm.hasOnClickListeners());
        amount.setText("599");
        assertFalse(confirm.hasOnClickListeners());
        amount.setText("600");
        assertTrue(confirm.hasOnClickListeners());

        // meanwhile the code is used at another store: the booking is made, the mark-used refused
        app.backend.find("udnevent", 802).addProperty("used", true);
        confirm.performClick();
        await(() -> AppDriver.dialogShows("核銷失敗"));
        app.click(main.getString(R.string.OK));
        // Closing the failure dialog hides the result view and leaves the scanner live, so the
        // next scan needs no reopening.
        assertEquals(View.GONE, app.top().findViewById(R.id.result_view).getVisibility());

        // the scanner reads again: the code is booked for its customer and marked used
        scan("UDN24A0001", BarcodeFormat.QR_CODE);
        await(() -> app.shows("可核銷"));
        // The amount field keeps its view across scans, so the same EditText and confirm view are
        // reused; 700 − 100 = 600 covers the fee.
        amount.setText("700");
        confirm.performClick();
        await(() -> AppDriver.dialogShows("核銷成功：Spring Beauty Week"));
        app.click(main.getString(R.string.OK));

        List<JsonObject> bookings = app.backend.rows("designer_bookings");
        // The last two booking rows are the refused try (customer 402) and then the successful one
        // (customer 401).
        JsonObject refused = bookings.get(bookings.size() - 2);
        JsonObject booked = bookings.get(bookings.size() - 1);
        assertEquals(402, refused.get("store_customer_id").getAsInt());
        assertEquals(401, booked.get("store_customer_id").getAsInt());
        assertEquals(101, booked.get("designer_id").getAsInt());
        assertEquals(LocalDate.now().toString(), booked.get("workingdate").getAsString());
        assertEquals(3, booked.get("status").getAsInt());
        assertEquals(700, booked.get("cash").getAsInt());
        JsonObject used = app.backend.find("udnevent", 801);
        assertTrue(used.get("used").getAsBoolean());
        // Only the successful code is linked to its booking and to store 11; the refused code's
        // booking id stays JSON null.
        assertEquals(booked.get("id"), used.get("designer_booking_id"));
        assertEquals(11, used.get("store_id").getAsInt());
        assertTrue(app.backend.find("udnevent", 802).get("designer_booking_id").isJsonNull());

        // the records page of the store
        app.click(main.getString(R.string.label_event_records));
        await(() -> fragment("WebViewDialogFragment") != null);
        WebView page = views(fragment("WebViewDialogFragment").requireView(), WebView.class).get(0);
        // The records page is a WebView loaded with the backend URL plus the store id 11.
        assertEquals(app.backend.url() + "/web/event/discount/11", shadowOf(page).getLastLoadedUrl());
        ((DialogFragment) fragment("WebViewDialogFragment")).dismiss();
        back();

        // the camera permission taken back in the settings, then refused
        app.refuse(Manifest.permission.CAMERA);
        openEventScreen();
        await(() -> AppDriver.dialogShows(main.getString(R.string.permission_no_cam)));
    }

    @Test
    public void theShareScreenFillsTheAdTextShowsTheDesignersQrAndSendsThemOn() throws Exception {
        // the phone's shared storage with its picture folder, where the QR image is kept
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The folder must exist before the dialog saves its QR image there; the share paths below
        // expect the file in DCIM.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        main = app.mainScreen();
        openMenu();
        app.click(main.getString(R.string.menu_share));
        await(() -> fragment("ShareDialogFragment") != null);
        View share = fragment("ShareDialogFragment").requireView();

        String text = "Amy Lin invites you to book online.";
        // The share text is filled from the designer's data before the user edits anything.
        assertEquals(text, ((EditText) share.findViewById(R.id.shareMessage)).getText().toString());
        ImageView qr = share.findViewById(R.id.qrcode);
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        // Decoding the bitmap back reads "101", designer 101's id, so the image carries a real QR
        // code and not just any picture.
        assertEquals("101", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // Two clicks start two intents; lastStarted returns the newest and drains the other, so
        // the next check starts with an empty queue.
        share.findViewById(R.id.shareToLine).performClick();
        share.findViewById(R.id.shareToLine).performClick();
        Intent line = lastStarted();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // The text goes into a LINE URI with spaces encoded as %20.
        assertEquals("line://msg/text/Amy%20Lin%20invites%20you%20to%20book%20online.", line.getDataString());
        share.findViewById(R.id.shareToLineQR).performClick();
        String qrPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/qrcode_share.jpeg";
        // The QR share sends the saved file's plain path in the LINE image URI.
        assertEquals("line://msg/image/" + qrPath, lastStarted().getDataString());

        share.findViewById(R.id.shareToFB).performClick();
        // Facebook shares arrive wrapped: the started intent carries the ACTION_SEND intent in its
        // EXTRA_INTENT extra.
        Intent sent = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
        share.findViewById(R.id.shareToFBQR).performClick();
        Intent image = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        // The image is shared through the app's FileProvider URI for the DCIM file, not through
        // its file path.
        assertEquals("content://melmevan.com.ezhairprovider.fileprovider/external/DCIM/qrcode_share.jpeg",
                String.valueOf(image.getParcelableExtra(Intent.EXTRA_STREAM)));

        share.findViewById(R.id.shareToWechat).performClick();
        // With no WeChat app to start, the dialog shows a toast instead of starting an intent.
        assertEquals(main.getString(R.string.wechat_not_find), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = FrontCamera.class)
    public void aPunchNeedsATypeTheStoresWifiAndItsPhotoAndIsRefusedWithoutPermissions() throws Exception {
        JsonObject store = app.backend.find("stores", 11);
        // Turning on the store's Wi-Fi rule makes a punch require the phone to be on the named
        // network.
        store.addProperty("punches_use_wifi", true);
        store.addProperty("punches_wifi_ssid", "Lumen-Staff");
        main = app.mainScreen();
        openPunchScreen();

        // Confirming with no type picked asks for a type first.
        app.click(main.getString(R.string.punch_confirm));
        await(() -> AppDriver.dialogShows(main.getString(R.string.punch_choose_type)));
        app.click(main.getString(R.string.close));
        View in = app.top().findViewById(R.id.tv_punch_in);
        in.performClick();
        await(in::isSelected);
        app.click(main.getString(R.string.punch_confirm));
        // With a type picked but no Wi-Fi, the refusal names the required SSID.
        await(() -> AppDriver.dialogShows(main.getString(R.string.punch_wrong_wifi, "Lumen-Staff")));
        app.click(main.getString(R.string.close));
        // The punch row count is checked after the refused tries.
        assertEquals(5, app.backend.rows("store_punches").size());

        joinWifi("Lumen-Staff");
        app.click(main.getString(R.string.punch_confirm));
        // On the right Wi-Fi but before the preview has a surface, the punch reports the camera as
        // unavailable.
        await(() -> AppDriver.dialogShows(main.getString(R.string.punch_camera_unavailable)));
        app.click(main.getString(R.string.close));
        // The surface has to be provided before punch(), since the photo is taken through the
        // preview's camera.
        giveThePreviewItsSurface();
        punch(R.id.tv_punch_in);
        punch(R.id.tv_came_back);

        List<JsonObject> punches = app.backend.rows("store_punches");
        String today = LocalDate.now().toString();
        for (int i = 0; i < 2; i++) {
            JsonObject punch = punches.get(punches.size() - 2 + i);
            // The two newest rows are the punch-in (type 0) and the came-back punch (type 3), in
            // that order.
            assertEquals(i == 0 ? 0 : 3, punch.get("type").getAsInt());
            assertEquals(101, punch.get("designer_id").getAsInt());
            assertEquals(11, punch.get("store_id").getAsInt());
            assertTrue(punch.get("datetime").getAsString().startsWith(today));
            // Each punch gets exactly one image row keyed by its id, and the stored bytes equal
            // the JPEG FrontCamera hands over.
            List<JsonObject> photos = app.backend.select("designer_image_files",
                    Map.of("table_class", "StorePunches", "foreign_id", punch.get("id").getAsString()));
            assertEquals(1, photos.size());
            assertArrayEquals(PHOTO, app.backend.file(photos.get(0).get("path").getAsString()));
        }
        back();

        // the camera permission taken back in the settings, then refused
        app.refuse(Manifest.permission.CAMERA);
        openPunchScreen();
        await(() -> AppDriver.dialogShows(main.getString(R.string.punch_permission_needed)));
    }

    @Test
    public void thePunchRecordsListTheDesignersOwnPunchesWithTheirLabels() throws Exception {
        main = app.mainScreen();
        openPunchScreen();
        app.click(main.getString(R.string.punch_records));
        // The list fills asynchronously, so the wait needs both the dialog and at least one
        // laid-out row.
        await(() -> fragment("PunchRecordDialogFragment") != null
                && ((RecyclerView) fragment("PunchRecordDialogFragment").requireView().findViewById(R.id.punchRecord_recyclerView))
                .getChildCount() > 0);
        RecyclerView list = fragment("PunchRecordDialogFragment").requireView().findViewById(R.id.punchRecord_recyclerView);

        String yesterday = LocalDate.now().minusDays(1).toString();
        // Rows come newest first, all from yesterday; the second column holds string resource
        // names, resolved through getIdentifier, so the check follows the app's current labels.
        String[][] expected = {{"19:02:00", "punch_type_out"}, {"14:00:00", "punch_type_came_back"},
                {"13:05:00", "punch_type_leave"}, {"09:58:00", "punch_type_in"}};
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // getChildAt assumes all four rows are laid out as children, which the small count
            // allows.
            View row = list.getChildAt(i);
            assertEquals(yesterday, ((TextView) row.findViewById(R.id.tv_item_date)).getText().toString());
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_item_time)).getText().toString());
            int label = main.getResources().getIdentifier(expected[i][1], "string", main.getPackageName());
            assertEquals(main.getString(label), ((TextView) row.findViewById(R.id.label_status)).getText().toString());
        }
    }

    // ---- the phone's parts

    /** A small JPEG, as the front camera takes it. */
    static final byte[] PHOTO = photo();

    /** The phone's front camera: asked for a picture, it hands the app its JPEG. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * Robolectric injects the real Camera this shadow stands behind, so the callback receives
         * the same object the app opened.
         */
        @RealObject
        private Camera camera;

        /**
         * Replaces takePicture for this test's Camera: only the JPEG callback is called,
         * synchronously, with PHOTO, and the shutter and raw callbacks are ignored.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(PHOTO, camera);
        }
    }

    /**
     * Builds a 40×30 dark grey bitmap and compresses it as JPEG at quality 90; it runs once, when
     * the class initialises PHOTO.
     */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** The phone has a front camera, and the screen gives the preview its surface. */
    private void giveThePreviewItsSurface() {
        // Registers camera 0 as front-facing, so the screen's search for a front camera finds it.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        TextureView preview = app.top().findViewById(R.id.camera_preview);
        // A new SurfaceTexture is attached and the listener is called by hand with 480×640, since
        // nothing draws the view here; the screen must already be on top.
        preview.setSurfaceTexture(new SurfaceTexture(false));
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), 480, 640);
    }

    /** The phone joins the Wi-Fi network. */
    private static void joinWifi(String ssid) {
        Context phone = RuntimeEnvironment.getApplication();
        // Marks the active network as Wi-Fi, sets the SSID the WifiManager reports, and grants
        // ACCESS_WIFI_STATE; the SSID is set exactly as passed.
        ConnectivityManager networks = phone.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(networks).setNetworkCapabilities(networks.getActiveNetwork(), wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(phone.getSystemService(WifiManager.class)).setConnectionInfo(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** The camera's decoder reads the code: the result goes to the scan view in front as the decoder thread sends it. */
    private void scan(String code, BarcodeFormat format) throws Exception {
        // Takes the first DecoratedBarcodeView found in the top screen's window.
        DecoratedBarcodeView scanner = views(app.top().getWindow().getDecorView(), DecoratedBarcodeView.class).get(0);
        // BarcodeView keeps its result handler private, so reflection reads it; it receives decode
        // results posted to the main looper.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        // Posting the zxing decode-succeeded message with a BarcodeResult makes the view handle it
        // as a real decode; the raw bytes, points and source data are null.
        Message.obtain((Handler) handler.get(scanner.getBarcodeView()), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, format), null)).sendToTarget();
    }

    private static String decode(Bitmap image) throws Exception {
        // Copies the ARGB pixels row by row, with the stride equal to the width.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Binarises the luminance and reads a QR code; ZXing throws when none is found, which
        // fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    // ---- the user's steps

    private void openMenu() {
        // Clicking the menu view opens the side menu, which counts as open once the scan item
        // shows.
        main.findViewById(R.id.menu_view).performClick();
        await(() -> app.shows(main.getString(R.string.menu_scan)));
    }

    private void openScanScreen() {
        openMenu();
        // After the new screen is on top, settle(200) runs it a while longer before the caller
        // scans.
        app.click(main.getString(R.string.menu_scan));
        await(() -> app.top() instanceof QRCodeScanActivity);
        app.settle(200);
    }

    private void openEventScreen() {
        openMenu();
        app.click(main.getString(R.string.menu_event_scan));
        // The event item only shows when the store has an event group, as the event test sets up
        // first.
        await(() -> app.top() instanceof UdnEventQrCodeScanActivity);
        app.settle(200);
    }

    private void openPunchScreen() {
        openMenu();
        app.click(main.getString(R.string.menu_punch));
        // Opening the punch screen is the same for every test; the camera and Wi-Fi state are set
        // before or after it by the caller.
        await(() -> app.top() instanceof PunchActivity);
        app.settle(200);
    }

    /** The back arrow of the screen in front. */
    private void back() {
        // Keeps the current screen so the wait can tell when another one has come to the front.
        Activity screen = app.top();
        // Uses the first MaterialMenuView in the window as the back arrow.
        views(screen.getWindow().getDecorView(), MaterialMenuView.class).get(0).performClick();
        await(() -> app.top() != screen);
    }

    /** Scans a goods code, checks its detail, picks the number and stocks it. */
    private void stock(String code, String name, String cost, int number) throws Exception {
        // Goods are read as EAN-13, and the detail opens once the product's name appears.
        scan(code, BarcodeFormat.EAN_13);
        await(() -> app.shows(name));
        View detail = fragment("ScanGoodsDetailDialogFragment").requireView();
        assertEquals(code, ((TextView) detail.findViewById(R.id.tv_goods_id)).getText().toString());
        assertEquals(cost, ((TextView) detail.findViewById(R.id.tv_goods_cost)).getText().toString());
        ((NumberPicker) detail.findViewById(R.id.number_picker)).setValue(number);
        app.click(main.getString(R.string.goods_save));
        // Waits for the stocked message, then closes it and waits for the detail to be dismissed,
        // so the next scan starts from the scan screen.
        await(() -> app.shows("商品入庫完成"));
        app.click(main.getString(R.string.ok));
        await(() -> fragment("ScanGoodsDetailDialogFragment") == null);
    }

    private static void assertEntry(JsonObject entry, String code, String fee, String number, int goods, int total, String day) {
        // Ids, fee and number are compared as strings as the backend stores them, while goods_id
        // and the total are compared as ints.
        assertEquals(code, entry.get("goods_code_id").getAsString());
        assertEquals(fee, entry.get("goods_fee").getAsString());
        assertEquals(number, entry.get("number").getAsString());
        assertEquals("101", entry.get("designer_id").getAsString());
        assertEquals("11", entry.get("store_id").getAsString());
        assertEquals(day, entry.get("workingdate").getAsString());
        assertEquals(goods, entry.get("goods_id").getAsInt());
        assertEquals(total, entry.get("goods_total_fee").getAsInt());
    }

    /** The add-on button opens the QR dialog, which starts the scanner; the code read there comes back to it. */
    private void scanAddOn(String code) throws Exception {
        // The add-on button goes through the QR dialog into CaptureActivity; the code is injected
        // there, and the result returns to QRCodeScanActivity.
        app.click(main.getString(R.string.scan_addon_service));
        await(() -> app.top() instanceof CaptureActivity);
        app.settle(200);
        scan(code, BarcodeFormat.QR_CODE);
        await(() -> app.top() instanceof QRCodeScanActivity);
    }

    /** Picks the punch type, confirms, and waits for the punch to be done. */
    private void punch(int type) {
        // type is a view id such as R.id.tv_punch_in; waiting for the button to be selected comes
        // before confirming.
        View button = app.top().findViewById(type);
        button.performClick();
        await(button::isSelected);
        app.click(main.getString(R.string.punch_confirm));
        // The done dialog is closed after each punch, so the next punch can pick its type.
        await(() -> AppDriver.dialogShows(main.getString(R.string.punch_done)));
        app.click(main.getString(R.string.close));
    }

    /** Runs the app until the condition holds; else fails with what the screen shows. */
    private void await(BooleanSupplier condition) {
        // Passes 6000 as runUntil's bound; a miss throws an AssertionError carrying app.describe()
        // of the current screen.
        if (!app.runUntil(condition, 6000)) {
            throw new AssertionError("not reached; the screen shows:\n" + app.describe());
        }
    }

    private Fragment fragment(String tag) {
        // The top screen must be a FragmentActivity; the result is null when no fragment has that
        // tag, which the waits test for.
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The last intent the app started. */
    private static Intent lastStarted() {
        // Robolectric hands out the most recently started intent first, so the first call gives
        // the newest one.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(last);
        // Drains the older intents, so later checks only see starts made after this call.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the older ones
        }
        return last;
    }
}
