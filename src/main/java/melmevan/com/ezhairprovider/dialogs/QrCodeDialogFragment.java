/*
 * A dialog that starts a ZXing scan as soon as its view is created and then works through the
 * scanned content. onActivityResult passes the content to handleQrContent, which accepts only text
 * with exactly two underscores and keeps its three parts in qrParts. The first part goes to worker
 * message 344, which fetches QR info and shows it in a dialog. If the status is 0, confirming
 * sends message 4440, which posts a use request built from all three parts and shows the outcome;
 * confirming that outcome dismisses this fragment. Network errors go to mainHandler as message
 * 153, and the latest subscription is cancelled in onDestroy.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.request.PostQrcodeUseRequest;
import melmevan.com.ezhairprovider.response.GetQrcodeInfoResponse;
import melmevan.com.ezhairprovider.response.PostQrcodeUseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QrCodeDialogFragment extends BaseDialogFragment {

    /**
     * Set only by a successful handleQrContent; case 4440 reads all three entries, so it depends
     * on an earlier valid scan.
     */
    String[] qrParts;

    /**
     * Holds only the most recent request; each new call overwrites it, so onDestroy cancels only
     * that one.
     */
    private Subscription requestSubscription;

    // The scanned content holds three parts separated by "_": addon service id, store id, user id
    private void handleQrContent(String content) {

        // Counts underscores by comparing lengths. For "12_34_56" that is 8 minus 6, which gives
        // 2.
        int followMeCount = content.length() - content.replace("_", "").length();
        if (followMeCount == 2) {
            // A limit of -1 keeps trailing empty strings, so two underscores always yield three
            // entries; "12_34_" gives "12", "34" and "".
            qrParts = content.split("_", -1);

            showDefaultProgress();
            Message message = workerHandler.obtainMessage();
            message.what = 344;
            message.obj = qrParts[0];
            workerHandler.sendMessage(message);

        } else {
            // Invalid content only shows a hint; the fragment stays open without a new scan.
            showHintResId(R.string.message_qrcode_data_error);
        }
    }

    /**
     * Pressing the positive button closes both the result dialog and this fragment.
     */
    public void showUseResult(PostQrcodeUseResponse response) {
        showTitledDialog(getString(R.string.title_qrcode), response.getQrUseInfo().getMessage(), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                dialog.dismiss();
                QrCodeDialogFragment.this.dismiss();
            }
        });
    }

    public void showQrInfo(GetQrcodeInfoResponse response) {
        StringBuilder msg = new StringBuilder("");
        msg.append(getString(R.string.user_name) + response.getQrdata().getUser().getName() + "\n");
        msg.append(getString(R.string.store_name) + response.getQrdata().getStore().getName() + "\n");
        msg.append(getString(R.string.service_name) + response.getQrdata().getServiceName() + "\n");

        // cancelable(false) makes the user leave through one of the buttons, and every button path
        // dismisses the dialog.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .cancelable(false);
        // Only status 0 offers a confirm button that proceeds to use the code; any other status
        // shows the same text with only cancel.
        if (response.getQrdata().getStatus() == 0) {
            dialog.content(msg.append(getString(R.string.store_status) + response.getQrdata().getMessage()).toString())
                    .positiveText(getString(R.string.text_confirm))
                    .negativeText(getString(R.string.text_cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                            QrCodeDialogFragment.this.dismiss();
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                            showDefaultProgress();
                            // Progress is shown before the worker posts the use request; it is
                            // dismissed when the response arrives.
                            workerHandler.sendEmptyMessage(4440);
                        }
                    });
        } else {
            dialog.content(msg.append(getString(R.string.store_status) + response.getQrdata().getMessage()).toString())
                    .negativeText(getString(R.string.text_cancel))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                            QrCodeDialogFragment.this.dismiss();
                        }

                    });
        }

        dialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A detached fragment ignores the message and no request starts.
        if (!isAdded()) return false;

        switch (msg.what) {
            // load the QR code info
            case 344:
                // obj carries qrParts[0], set by handleQrContent.
                String addonServicePoId = (String) (msg.obj);
                requestSubscription = NetWorkDataProvider.getInstance().api.getQrcodeInfo(addonServicePoId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((GetQrcodeInfoResponse response) -> {
                            dismissProgress();
                            showQrInfo(response);
                        }, (error) -> {
                            // The throwable is passed to mainHandler as message 153 for the base
                            // class's handling.
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });

                break;
            // use the QR code
            case 4440:
                // Part order matters: id, then store id, then user id, the same split as the
                // scanned content.
                PostQrcodeUseRequest request = new PostQrcodeUseRequest()
                        .setAddonServicePoId(qrParts[0])
                        .setStoreId(qrParts[1])
                        .setUserId(qrParts[2]);
                requestSubscription = NetWorkDataProvider.getInstance().api.postQrcodeUse(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((PostQrcodeUseResponse response) -> {
                            dismissProgress();
                            showUseResult(response);
                        }, (error) -> {
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;

        }

        return super.handleMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception thrown while parsing or handling the scan result is only printed, and
            // the dialog stays open.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A scan that returns no content closes the fragment.
            if (result.getContents() == null) {
                dismiss();
            } else {
                handleQrContent(result.getContents());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.QrDialogTheme);
    }

    @Override
    public void onDestroy() {
        // Cancels the latest request so its callbacks do not run after the fragment is destroyed.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.materialMenu);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(v -> dismiss());
        // forSupportFragment sends the scanner's result back to this fragment's onActivityResult.
        // The scan restarts whenever the view is recreated.
        IntentIntegrator qrScanHelper = IntentIntegrator.forSupportFragment(this);
        qrScanHelper.initiateScan();
    }


}
