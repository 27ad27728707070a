/*
 * Screen that scans codes with the camera in one of two modes, chosen by radio buttons. onCreate
 * binds views and asks for camera permission; if granted, it starts continuous decoding into
 * scanCallback, and a refusal only shows a message. Each new code beeps. In goods mode the scanner
 * pauses while a detail dialog for the code is open, then resumes and restarts decoding when it
 * closes. The add-on service button opens a separate QR dialog instead of acting on scans.
 */
package melmevan.com.ezhairprovider.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.afollestad.materialdialogs.MaterialDialog;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.QrCodeDialogFragment;
import melmevan.com.ezhairprovider.dialogs.ScanGoodsDetailDialogFragment;

import permissions.PermissionRequester;

import functions.BooleanConsumer;

import java.util.List;

public class QRCodeScanActivity extends AppCompatActivity {

    @BindView(R.id.rb_goods_scan)
    RadioButton rbGoodsScan;
    @BindView(R.id.rb_addon_service_scan)
    RadioButton rbAddonServiceScan;

    private DecoratedBarcodeView barcodeView;
    private BeepManager captureHelper;
    /**
     * Starts null and holds the last handled text, so a code held in front of the camera is
     * handled once rather than on every frame. It is cleared to empty once a goods dialog opens.
     */
    private String lastScannedText;

    /**
     * Called by the barcode view for decoded results while continuous decoding is active.
     */
    private BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null text is ignored. A new code is recorded and captureHelper beeps in both
            // modes, but only goods mode opens a dialog.
            if (result.getText() != null) {
                // For example, scanning A, A, B handles A once and then B; a later A is handled
                // again because the text changed in between.
                if (!result.getText().equals(lastScannedText)) {
                    lastScannedText = result.getText();
                    AppLogger.d("lastScannedText : " + lastScannedText);
                    captureHelper.playBeepSoundAndVibrate();

                    if (rbGoodsScan.isChecked()) {
                        showGoodsDetailDialog(lastScannedText);
                    }
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);
        MaterialMenuView toolbarMenu = findViewById(R.id.toolbar_left_menu);
        toolbarMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        barcodeView = findViewById(R.id.barcode_scanner_decorate);
        captureHelper = new BeepManager(this);

        // Decoding starts only after the permission result arrives, and only when it is granted.
        new PermissionRequester(this).request(Manifest.permission.CAMERA).subscribe(new BooleanConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    barcodeView.decodeContinuous(scanCallback);
                } else {
                    new MaterialDialog.Builder(QRCodeScanActivity.this)
                            .content(getResources().getString(R.string.warn_no_camera_permission))
                            .positiveText(getString(R.string.close))
                            .show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first, and the default handling runs only if it declines.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the screen is not visible; onResume restarts it.
        barcodeView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
        // Every resume returns to goods mode, whatever was selected before.
        rbGoodsScan.setChecked(true);

    }

    @OnClick({R.id.rb_goods_scan, R.id.rb_addon_service_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_goods_scan:
                // Nothing to do here; the checked state alone makes the scan callback open goods
                // dialogs.
                break;
            case R.id.rb_addon_service_scan:
                QrCodeDialogFragment dialogFragment = new QrCodeDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "QRcodeDialogFragment");
                break;
        }
    }

    private void showGoodsDetailDialog(String scannedText) {
        AppLogger.d("showInvetoryDetailDialog() called with: scannedText = [" + scannedText + "]");
        // Paused so no further codes are decoded while the dialog is up.
        barcodeView.pause();
        ScanGoodsDetailDialogFragment dialogFragment = ScanGoodsDetailDialogFragment.newInstance(scannedText);
        dialogFragment.show(getSupportFragmentManager(), "ScanGoodsDetailDialogFragment");
        dialogFragment.setDismissListener(new ScanGoodsDetailDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {
                barcodeView.resume();
                // Decoding restarts with the same callback once the dialog closes.
                barcodeView.decodeContinuous(scanCallback);
            }
        });
        // Cleared so the same code, scanned again after the dialog closes, opens a new dialog.
        lastScannedText = "";
    }

}
