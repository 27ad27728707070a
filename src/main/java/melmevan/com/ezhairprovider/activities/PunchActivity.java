/*
 * Runs the punch clock around one shared Camera and the chosen punchType. The camera opens only
 * when three things hold: the permission is granted, the preview surface exists and no camera is
 * already open. Any of three events can open it: the permission grant, onResume or the surface
 * becoming available. It is released on pause or when the surface is destroyed. lastLocation is
 * updated in the background by the location callback. A confirm runs in this order: Wi-Fi check,
 * takePhoto, onPictureTaken, then the punch request, which is chained to the photo upload.
 */
package melmevan.com.ezhairprovider.activities;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import kotlin.Unit;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.PunchRecordDialogFragment;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.request.PunchRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.AutoFitTextureView;

import permissions.PermissionRequester;

import util.WifiSsidProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import retrofit.mime.TypedFile;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The punch clock. The designer picks punch in, punch out, leave or came back. Confirm checks the
 * store's Wi-Fi rule, takes a photo with the front camera, sends the punch with the last known
 * location and then uploads the photo to the new punch record. The record link lists her punches.
 */
public class PunchActivity extends BaseOverlayActivity
        implements TextureView.SurfaceTextureListener, Camera.PictureCallback {

    /** Punch types as the server and PunchRecordAdapter number them; -1 until one is picked. */
    static final int TYPE_PUNCH_IN = 0;
    static final int TYPE_PUNCH_OUT = 1;
    static final int TYPE_LEAVE = 2;
    static final int TYPE_CAME_BACK = 3;

    @BindView(R.id.toolbar_left_menu)
    MaterialMenuView toolbarMenu;
    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_step)
    Toolbar stepToolbar;
    @BindView(R.id.tv_punch_in)
    TextView tvPunchIn;
    @BindView(R.id.tv_punch_out)
    TextView tvPunchOut;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_came_back)
    TextView tvCameBack;
    @BindView(R.id.camera_preview)
    AutoFitTextureView cameraPreview;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_punch_record)
    TextView tvPunchRecord;

    int punchType = -1;

    private Camera camera;
    /**
     * Set only when both camera and fine location are granted. Until then openCamera returns at
     * once, so the surface and resume callbacks do nothing.
     */
    private boolean cameraAllowed;
    /**
     * True from takePicture until onPictureTaken. releaseCamera also clears it, so a reopened
     * camera can take pictures again.
     */
    private boolean takingPicture;
    /**
     * Stays null until the first location arrives. Until then the punch is sent with empty lat and
     * lng strings.
     */
    private Location lastLocation;
    private WifiSsidProvider wifiSsidProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        ButterKnife.bind(this);
        toolbarMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        toolbarMenu.setOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.punch_title);
        cameraPreview.setSurfaceTextureListener(this);
        // Made here because its permission launcher must be registered before the activity starts.
        wifiSsidProvider = new WifiSsidProvider(this);

        new PermissionRequester(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    // Location tracking starts before the camera opens. On refusal the camera
                    // never opens, so a later confirm shows punch_camera_unavailable.
                    if (granted) {
                        cameraAllowed = true;
                        observeLocation(PunchActivity.this);
                        openCamera();
                    } else {
                        showErrorDialogById(R.string.punch_permission_needed);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reopens the camera released in onPause. On the very first resume the permission or
        // the surface is usually not ready yet, so this call returns without opening anything.
        openCamera();
    }

    @Override
    public void onPause() {
        // The camera is freed while the activity is paused, so other apps can open it. onResume
        // opens it again.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onLocationChanged2(Location location) {
        lastLocation = location;
    }

    /** Opens the camera once permission is given and the preview surface exists. */
    private void openCamera() {
        // Example: the first onResume often runs before the TextureView has its surface, so this
        // returns early. onSurfaceTextureAvailable then calls again and opens the camera.
        if (!cameraAllowed || camera != null || !cameraPreview.isAvailable()) {
            return;
        }
        try {
            // Falls back to Camera.open() when no front camera exists.
            camera = openFrontCamera();
            // The screen is upright, so the sensor's picture is turned and its height is the
            // preview's width.
            camera.setDisplayOrientation(90);
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The ratio is passed as height to width. A 1280x720 preview size gives the view a
            // 720:1280 portrait ratio, matching the 90 degree turn.
            cameraPreview.setAspectRatio(size.height, size.width);
            camera.setPreviewTexture(cameraPreview.getSurfaceTexture());
            camera.startPreview();
        } catch (Exception e) {
            AppLogger.error("PunchActivity", "camera: " + e);
            releaseCamera();
        }
    }

    private Camera openFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(id);
            }
        }
        // With no id, Camera.open() opens the first back-facing camera.
        return Camera.open();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // The flag is cleared here too, so a picture that was cut off by the release does not
            // block the next confirm.
            takingPicture = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true tells the TextureView to release the SurfaceTexture itself, now that the
        // camera no longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /** The four type buttons: the tapped one becomes the punch type and is shown selected. */
    @OnClick({R.id.tv_punch_in, R.id.tv_punch_out, R.id.tv_leave, R.id.tv_came_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_punch_in:
                punchType = TYPE_PUNCH_IN;
                break;
            case R.id.tv_punch_out:
                punchType = TYPE_PUNCH_OUT;
                break;
            case R.id.tv_leave:
                punchType = TYPE_LEAVE;
                break;
            case R.id.tv_came_back:
                punchType = TYPE_CAME_BACK;
                break;
        }
        // All four selected states are set on every tap, so the previously picked button is
        // cleared and only one stays selected.
        tvPunchIn.setSelected(punchType == TYPE_PUNCH_IN);
        tvPunchOut.setSelected(punchType == TYPE_PUNCH_OUT);
        tvLeave.setSelected(punchType == TYPE_LEAVE);
        tvCameBack.setSelected(punchType == TYPE_CAME_BACK);
    }

    /**
     * Confirm: a type must be picked, and a store that punches by Wi-Fi needs the phone on its
     * network. Then the photo is taken, and onPictureTaken sends the punch.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (punchType < 0) {
            showErrorDialogById(R.string.punch_choose_type);
            return;
        }
        // A designer without a store, or a store that does not punch by Wi-Fi, goes straight to
        // the photo.
        final Store store = sessionManager.getDesigner().getStore();
        if (store != null && store.isPunchesUseWifi()) {
            wifiSsidProvider.fetchSsid(ssid -> {
                // The store's SSID is the receiver of equals, so a null ssid from the provider
                // counts as a wrong network.
                if (store.getPunchesWifiSSid().equals(ssid)) {
                    takePhoto();
                } else {
                    showErrorDialog(getString(R.string.punch_wrong_wifi, store.getPunchesWifiSSid()));
                }
                // The callback is a Kotlin function type, so it must return Unit.
                return Unit.INSTANCE;
            });
        } else {
            takePhoto();
        }
    }

    private void takePhoto() {
        if (camera == null) {
            showErrorDialogById(R.string.punch_camera_unavailable);
            return;
        }
        // A second confirm while a picture is still pending is ignored.
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        // Only the JPEG callback is given. The shutter and raw callbacks are null.
        camera.takePicture(null, null, this);
    }

    /** The photo (JPEG bytes) is saved to a file, then the punch is sent and the photo uploaded to it. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // The flag is cleared first, so a failure further down still lets the designer confirm
        // again.
        takingPicture = false;
        if (camera != null) {
            // The camera stops its preview after each picture.
            camera.startPreview();
        }
        // Every punch writes the same cache file, replacing the previous photo.
        File photo = new File(getCacheDir(), "punch.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(data);
        } catch (IOException e) {
            showErrorDialogById(R.string.punch_failed);
            return;
        }

        Designer designer = sessionManager.getDesigner();
        // All values go out as strings. For example, a leave punch sends type "2", and ids are
        // turned into their decimal text.
        PunchRequest request = new PunchRequest()
                .setDesignerId(String.valueOf(designer.getId()))
                .setStoreId(String.valueOf(designer.getStore_id()))
                .setLanguage(Locale.getDefault().getLanguage())
                .setLat(lastLocation == null ? "" : String.valueOf(lastLocation.getLatitude()))
                .setLng(lastLocation == null ? "" : String.valueOf(lastLocation.getLongitude()))
                .setType(String.valueOf(punchType));

        showLoadingDialog();
        // The upload runs only when the punch succeeds and returns a record, and it uses that
        // record's id. Otherwise the punch response itself flows on, so a refused punch ends in
        // punch_failed. When the punch is accepted but the upload fails, the upload's response
        // decides the message.
        NetWorkDataProvider.getInstance().api.punch(request)
                .flatMap(response -> response.isSuccess() && response.getData() != null
                        ? NetWorkDataProvider.getInstance().api.uploadPunchImage(response.getData().getId(), new TypedFile("image/jpeg", photo))
                        : Observable.<BaseResponse>just(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    // Both outcomes appear in the error dialog, with either the done text or the
                    // failed text.
                    showErrorDialogById(response.isSuccess() ? R.string.punch_done : R.string.punch_failed);
                }, error -> {
                    // A thrown error is handed to uiHandler as message 153, carrying the
                    // throwable.
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = error;
                    uiHandler.sendMessage(msg);
                });
    }

    @OnClick(R.id.tv_punch_record)
    public void onPunchRecordClicked() {
        // The record dialog receives only the logged-in designer's id.
        new PunchRecordDialogFragment()
                .setDesignerId(sessionManager.getDesigner().getId())
                .show(getSupportFragmentManager(), "PunchRecordDialogFragment");
    }
}
