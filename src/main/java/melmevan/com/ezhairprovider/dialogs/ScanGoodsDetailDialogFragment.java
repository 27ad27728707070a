/*
 * Shows details for a scanned goods barcode and lets the user submit a stock-in record.
 * newInstance stores the scanned code as an argument. onViewCreated reads it, shows a progress
 * indicator and looks the code up, filling the ID, name and cost views from the first result.
 * Tapping save posts a request built from that code, the cached cost, the picker quantity, today's
 * date and the session's designer and store. Both requests end in a dialog or the shared error
 * path, and dismissal notifies the optional DismissListener.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.shawnlin.numberpicker.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.request.PostGoodsInfoRequest;
import melmevan.com.ezhairprovider.response.GetBarcodeInfoResponse;
import melmevan.com.ezhairprovider.response.PostGoodsInfoResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ScanGoodsDetailDialogFragment extends BaseDialogFragment {

    @BindView(R.id.number_picker)
    NumberPicker numberPicker;
    @BindView(R.id.tv_goods_id)
    TextView tvGoodsId;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_cost)
    TextView tvGoodsCost;
    @BindView(R.id.tv_save_goods)
    TextView tvSaveGoods;


    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views.
     */
    private Unbinder unbinder;
    private DismissListener dismissListener;

    /**
     * Filled from the "scanned_text" argument in onViewCreated. An empty value skips both the
     * lookup and the save.
     */
    private String scannedText;
    /**
     * Stays 0 until a lookup succeeds, so a save before then sends a fee of 0.
     */
    private int goodsCost;
    /**
     * Only the lookup request is kept, so onDestroyView can cancel it.
     */
    private Subscription barcodeSubscription;


    /**
     * The code goes into the arguments rather than a constructor parameter, so it survives when
     * the system recreates the fragment.
     */
    public static ScanGoodsDetailDialogFragment newInstance(String scannedGoodsId) {
        Bundle args = new Bundle();
        ScanGoodsDetailDialogFragment fragment = new ScanGoodsDetailDialogFragment();
        args.putString("scanned_text", scannedGoodsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the looked-up item and caches its cost for the save request.
     */
    private void updateDetailInfo2(GetBarcodeInfoResponse.BarcodeData barcodeData) {
        AppLogger.log("updateDetailInfo() called with: barcodeData = [" + barcodeData + "]");
        tvGoodsId.setText(barcodeData.getGoodsCodeId());
        tvGoodsName.setText(barcodeData.getName());
        tvGoodsCost.setText(String.valueOf(barcodeData.getGoodsCost()));
        goodsCost = barcodeData.getGoodsCost();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Fullscreen_White_Status_Bar_Icon);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_goods_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the lookup before unbinding keeps its callback from writing into views that
        // are about to be nulled.
        if (barcodeSubscription != null) {
            barcodeSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the base dismissal, whether the back arrow, a dialog button or
        // the system closed the dialog.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @OnClick(R.id.tv_save_goods)
    public void onViewClicked() {
        // Without a scanned code nothing is sent.
        if (TextUtils.isEmpty(scannedText)) {
            return;
        }

        // Store and designer IDs come from the logged-in session and the working date is today in
        // yyyy-MM-dd. The fee and the count are sent as strings.
        PostGoodsInfoRequest requestBody = new PostGoodsInfoRequest()
                .setStoreId(String.valueOf(SessionManager.getInstance().getDesigner().getStore_id()))
                .setDesignerId(String.valueOf(SessionManager.getInstance().getDesigner().getId()))
                .setGoodsCodeId(scannedText)
                .setWorkingDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .setGoodsFee(String.valueOf(this.goodsCost))
                .setNumber(String.valueOf(this.numberPicker.getValue()));

        NetWorkDataProvider.getInstance().api.postGoodsInfo(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostGoodsInfoResponse>() {
                    @Override
                    public void call(PostGoodsInfoResponse response) {
                        // Only a success flag with non-null goods info reaches a result dialog;
                        // every other response falls through to showCommonError.
                        if (response.isSuccess()) {
                            if (response.getGoodsInfoResponse() != null) {
                                final Integer id = response.getGoodsInfoResponse().getId();
                                // A positive ID means the item was stored, so a fixed completion
                                // message is shown; otherwise the server's message is shown.
                                // Either dialog dismisses this fragment when confirmed.
                                if (id != null && id > 0) {
                                    showTitledDialog(
                                            getString(R.string.err_title), "商品入庫完成",
                                            new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                    ScanGoodsDetailDialogFragment.this.dismiss();
                                                }
                                            });

                                } else {
                                    showTitledDialog(
                                            getString(R.string.err_title), response.getGoodsInfoResponse().getMessage(),
                                            new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                    ScanGoodsDetailDialogFragment.this.dismiss();
                                                }
                                            });
                                }
                                return;
                            }
                        }

                        showCommonError();
                    }
                }, throwable -> {
                    // Request errors are posted to mainHandler as message 153 with the throwable
                    // attached.
                    Message msg = mainHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = throwable;
                    mainHandler.sendMessage(msg);
                });
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MaterialMenuView menuView = view.findViewById(R.id.scan_goods_menu);
        menuView.setState(MaterialMenuDrawable.IconState.ARROW);
        menuView.setOnClickListener(v -> dismiss());

        // The arguments may be absent, which leaves scannedText null and skips the lookup.
        if (getArguments() != null) {
            scannedText = getArguments().getString("scanned_text");
        }

        AppLogger.log("onViewCreated: scannedGoodsId : " + scannedText);
        if (!TextUtils.isEmpty(scannedText)) {
            showDefaultProgress();
            barcodeSubscription = NetWorkDataProvider.getInstance().api.getGoodsBarcodeInfo(scannedText)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetBarcodeInfoResponse>() {
                                   @Override
                                   public void call(GetBarcodeInfoResponse response) {
                                       dismissProgress();
                                       AppLogger.logResponse(response.toString());
                                       if (response.isSuccess()) {
                                           // Only the first entry of a non-empty result list is
                                           // used.
                                           if (response.getBarcodeData() != null && response.getBarcodeData().size() > 0) {
                                               GetBarcodeInfoResponse.BarcodeData data = response.getBarcodeData().get(0);
                                               updateDetailInfo2(data);
                                               return;
                                           } else {
                                               // An empty result shows the scanned code with a
                                               // not-found message and closes this fragment when
                                               // confirmed.
                                               showTitledDialog(getString(R.string.err_title), scannedText + "\n查無資料", new MaterialDialog.ButtonCallback() {
                                                   @Override
                                                   public void onPositive(MaterialDialog dialog) {
                                                       super.onPositive(dialog);
                                                       ScanGoodsDetailDialogFragment.this.dismiss();
                                                   }
                                               });
                                               return;
                                           }
                                       }
                                       // A response without the success flag ends here.
                                       showCommonError();
                                   }
                               }, throwable -> {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
            );

        }
    }

    /**
     * Lets the host react after this dialog closes; it is set through setDismissListener.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
