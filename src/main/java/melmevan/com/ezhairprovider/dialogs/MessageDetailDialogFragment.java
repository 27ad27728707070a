package melmevan.com.ezhairprovider.dialogs;

import cancelbooking.dialog.BookingDetailsDialog;
import cancelbooking.dialog.CancelBookingProcess;
import cancelbooking.dialog.CompleteListener;
import cancelbooking.dialog.HairImagesDialog;
import cancelbooking.dialog.ProgressDialogListener;
import cancelbooking.dialog.ServiceSelectDialog;

import app.booking.dialog.AddServiceItemDialog;
import app.booking.dialog.RatingDialog;

import app.ui.widget.DebounceClickListener;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.kyanogen.signatureview.SignatureView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.model.Goods;
import melmevan.com.ezhairprovider.model.Member;
import melmevan.com.ezhairprovider.model.MembershipType;
import melmevan.com.ezhairprovider.model.StoreMembershipData;
import melmevan.com.ezhairprovider.model.User;
import melmevan.com.ezhairprovider.request.AfterServiceCommentRequest;
import melmevan.com.ezhairprovider.request.ChangeBookingStatusRequest;
import melmevan.com.ezhairprovider.request.ChangeDesignerRequest;
import melmevan.com.ezhairprovider.request.PutServiceItemPriceRequest;
import melmevan.com.ezhairprovider.request.PutStoreCustomerRequest;
import melmevan.com.ezhairprovider.request.SaveSignatureRequest;
import melmevan.com.ezhairprovider.request.SetPaymentDataRequest;
import melmevan.com.ezhairprovider.request.TotalFeeRequest;
import melmevan.com.ezhairprovider.request.UpdateBookingTimeSlotRequest;
import melmevan.com.ezhairprovider.request.UpdateUserBonusPointRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetSingleBookingResponse;
import melmevan.com.ezhairprovider.response.GetStoreDesignerResponse;
import melmevan.com.ezhairprovider.response.GetStoreKeywordsResponse;
import melmevan.com.ezhairprovider.response.StoreCustomerTicketPurchaseOrders;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.StoreKeywordsPopupWindow;

import wechat.WechatInstallChecker;

import com.bumptech.glide.Glide;

import logging.AppLogger;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import util.PropertyFormatter;
import util.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageDetailDialogFragment extends BaseDialogFragment implements StoreKeywordsPopupWindow.KeywordSelectListener {
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. The cropped result goes to CropResultListener, which gets this
     * fragment and can read pendingRequestCode through getPendingRequestCode.
     */
    private final ActivityResultLauncher<CropImageContractOptions> imagePickerLauncher = registerForActivityResult(new CropImageContract(), new CropResultListener(this));
    /**
     * Becomes true once the credit-card payment request returns any response. The complete button
     * in the status-2 footer refuses to finish the booking while the credit-card box is checked
     * and this is still false. Nothing in this class resets it.
     */
    private boolean creditCardPaid = false;
    /**
     * Supplied by withCompletionListener and called with a null view after a successful status
     * change, a completed cancellation or a designer change, so the caller can react to the
     * booking having changed.
     */
    private View.OnClickListener completionListener;
    @BindView(2131297032)
    RelativeLayout messageDetailChangeDateContainer;
    @BindView(2131297570)
    TextView tvFriendPriority;
    @BindView(2131297034)
    TextView messageDetailDeposit;
    @BindView(2131296901)
    LinearLayout llMessageDetailDeposit;

    @BindView(2131296378)
    ProgressBar barFriendPriority;
    @BindView(2131297052)
    LinearLayout serviceItemLayout;

    /**
     * Assigned in onViewCreated from the activity and reused by every method that inflates rows,
     * so those methods must not run before onViewCreated.
     */
    LayoutInflater layoutInflater;
    @BindView(2131296762)
    View imgFriendPriorityEdit;
    @BindView(2131297039)
    TextView tvUserName;
    @BindView(2131296356)
    Spinner addCustomerTime;
    @BindView(2131296448)
    CheckBox cbReturnReminder;

    @BindView(2131296847)
    ImageView ivDateSelect;
    @BindView(2131297561)
    TextView tvDate;

    @BindView(2131297593)
    TextView tvReminderDate;

    @BindView(2131296422)
    Button btnConfirmReservation;
    /**
     * Reminder date as a "yyyy-MM-dd" string, taken from the booking's stored period or from the
     * date picker, and cleared to "" when the box is unchecked. Message 54 sends it only while
     * cbReturnReminder is checked.
     */
    private String reminderPeriod;

    /**
     * Sent as the cancel reason with every status change. When it is null or empty, message 54
     * sends "" instead.
     */
    String cancelReason;
    @BindView(2131297024)
    View addItem;
    @BindView(2131296706)
    LinearLayout goodsList;
    @BindView(2131296379)
    ProgressBar barGoods;
    /**
     * Footer row that opens RatingDialog. applyExpiredRestrictions hides it, so it must be looked
     * up in onViewCreated before any reload can reach that method.
     */
    private View ratingLayout;
    /**
     * The five permission fields below keep their Java defaults (false and 0) unless the session
     * designer has at least one advance template. In that case onViewCreated copies them from the
     * first template.
     */
    private boolean allowCancelBooking;
    private boolean allowBillRevise;
    private boolean allowServiceFee;
    private boolean allowFormModifyAfterThreeDays;
    /**
     * Number of days added to the booking's working date to get the cutoff after which a completed
     * booking can no longer be edited. With 0, the cutoff is the working date itself.
     */
    private int allowFormModifyReviseDays;
    /**
     * Set to 922 or 923 just before the image picker opens. Those are the same codes as the
     * before-image and after-image upload cases in handleMessage, so the crop result can be sent
     * to the right list.
     */
    private int pendingRequestCode;

    /**
     * Static accessor so CropResultListener, which holds only a fragment reference, can read which
     * upload is waiting for the picked image.
     */
    static int getPendingRequestCode(MessageDetailDialogFragment fragment) {
        return fragment.pendingRequestCode;
    }
    /**
     * Calendar built from the booking start time in onViewCreated. onChangeDateClicked formats it
     * as "yyyy-MM-dd" to ask for that day's free slots. If the start time was missing or could not
     * be parsed, it stays null.
     */
    private Calendar workingDateCalendar;
    /**
     * The comment box in the footer. Message 54 reads it for the status-change comment, keyword
     * selection appends to it, and each reload overwrites it with the server's after-service
     * comment.
     */
    private EditText commentEdit;
    private TextView ratingLabel;
    private LinearLayout ratingStarsLayout;

    /**
     * Returns false only when the booking status is 2 and its credit-card paid flag is 1. Example:
     * status 2 with flag 1 gives false, so the close button and the back key open showCancelDialog
     * instead of closing. Any other combination returns true and they close the dialog directly.
     */
    private boolean checkPaymentPending() {
        return booking.getStatus() != 2 || booking.getCcPaidFlag() != 1;
    }

    /**
     * Hands cancellation to CancelBookingProcess together with this fragment, dataManager,
     * mainHandler and the booking id. That process drives the progress indicator through the
     * ProgressDialogListener and calls onComplete when the booking has been cancelled.
     */
    private void cancelBooking() {
        CancelBookingProcess cancelBookingProcess = new CancelBookingProcess(this, dataManager, mainHandler, booking.getId(),
                new CompleteListener() {
                    @Override
                    public void onComplete() {
                        // Tells the caller first. Then the confirmation dialog appears, and any of
                        // its buttons dismisses this whole fragment, so the fragment is gone only
                        // after the caller has been told.
                        completionListener.onClick(null);
                        showTitledDialog(getString(2131755333), getString(2131755825),
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onAny(MaterialDialog dialog) {
                                        super.onAny(dialog);
                                        dismiss();
                                    }
                                }
                        );
                    }
                },
                new ProgressDialogListener() {
                    @Override
                    public void onProgressHide() {
                        dismissProgress();
                    }

                    @Override
                    public void onProgressShow() {
                        showDefaultProgress();
                    }
                }
        );
        cancelBookingProcess.cancelBooking();
    }

    /**
     * Posts message 54 with the boxed status to workerHandler. The request itself is built inside
     * handleMessage when that message is handled, so it uses the comment, cancel reason and
     * reminder as they stand at that moment.
     */
    private void sendStatusChange(int status) {
        showDefaultProgress();
        Message msg = workerHandler.obtainMessage();
        msg.what = 54;
        msg.obj = status;
        workerHandler.sendMessage(msg);
    }

    /**
     * Reassigns the booking to the chosen designer. The logged-in designer's id and name go in the
     * request as the one making the change. The call is subscribed on the io scheduler and
     * observed on the main thread.
     */
    private void changeDesigner(final Designer designer, final BottomSheetDialog sheet) {
        AppLogger.debug("changeDesigner called, designer : " + designer.toString());
        showDefaultProgress();
        ChangeDesignerRequest params = new ChangeDesignerRequest();
        params.designerId(designer.getId())
                .loginDesignerId(dataManager.getDesigner().getId())
                .modifiedName(dataManager.getDesigner().getName());
        NetWorkDataProvider.getInstance().api.changeDesigner(booking.getId(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        // Any response closes the bottom sheet and triggers a reload, so the
                        // designer label comes from the server's copy rather than from the choice
                        // just made.
                        dismissProgress();
                        sheet.dismiss();
                        reloadBookingDetail();
                        if (completionListener != null) {
                            completionListener.onClick(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable1) {
                        // Failures go to mainHandler as message 153 carrying the throwable, like
                        // the other error paths in this class.
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable1;
                        mainHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Called after every reload. It shows the add-item button only when the bill-revise permission
     * is set. Because applyExpiredRestrictions runs later in the same reload, a completed booking
     * past its cutoff gets the button hidden again.
     */
    private void updateAddItemVisibility() {
        if (!allowBillRevise) {
            addItem.setVisibility(View.GONE);
            return;
        }

        addItem.setVisibility(View.VISIBLE);
        addItem.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showServiceItemDialog();
            }
        });
    }

    /**
     * Set by withBooking before the fragment is shown, and replaced by the server's copy on each
     * successful reload. Click handlers read this field when they run, so they always see the
     * latest copy.
     */
    private Booking booking;
    /**
     * Date chosen for rescheduling, as "yyyy-MM-dd". It starts as the booking's start date and the
     * date picker can change it. The confirm button needs both this and a non-zero
     * selectedTimeSlotId.
     */
    private String selectedDate;
    /**
     * Booking time-slot id picked in the spinner. 0 means nothing has been chosen, which blocks
     * onBtnConfirmReservationClicked.
     */
    private int selectedTimeSlotId = 0;
    /**
     * True while the change-date container is open. The back key first closes that container
     * before it considers closing the dialog.
     */
    boolean dateSelectionShown;
    private TextView totalPriceView;
    private TextView elapsedTimeView;
    private LinearLayout footerLayout;
    /**
     * bonusPoints, creditCardFee and depositFee are recomputed from the booking's payments on each
     * refreshPaymentState, starting from 0. The status-2 complete button shows them together in
     * its confirmation text.
     */
    private int bonusPoints = 0;
    private int creditCardFee = 0;
    private int depositFee = 0;

    // Signature
    @BindView(2131297055)
    View signatureView;
    /**
     * Overlay holding the signature image and pad. A tap on the overlay itself hides it, and a
     * successful signature upload hides it too.
     */
    private View signatureLayout;

    @BindView(2131297030)
    Button beforeUploadBtn;
    @BindView(2131297027)
    Button afterUploadBtn;
    /**
     * Rows for the before and after photo thumbnails. They are looked up in onViewCreated and
     * refilled by showDesignerImages after every reload.
     */
    LinearLayout beforeImageLayout;
    LinearLayout afterImageLayout;
    @BindView(2131297500)
    View ticketPurchaseView;
    @BindView(2131296381)
    ProgressBar barTicketPurchase;
    @BindView(2131297499)
    LinearLayout ticketPurchaseList;
    @BindView(2131297589)
    TextView tvPetInformation;
    /**
     * Filled from a string array resource in onViewCreated.
     */
    String[] statusLabels;
    @BindView(2131297605)
    TextView tvStoreName;
    @BindView(2131297556)
    TextView tvCurrentDesigner;
    @BindView(2131296893)
    LinearLayout llPaymentRoot;
    /**
     * The three subtotals that refreshTotalPrice adds together. serviceTotalFee is rebuilt from
     * scratch by refreshServiceItems, while the goods and ticket subtotals are set once when their
     * lists load and stay 0 when those lists are empty. serviceTotalFee alone is also sent as the
     * booking total when it is completed.
     */
    private double serviceTotalFee;
    private double goodsTotalFee;
    private double ticketPurchaseTotalFee;
    @BindView(2131296415)
    Button btnSetBonusFee;
    @BindView(2131296639)
    EditText edtBonusFee;
    @BindView(2131296445)
    CheckBox cbBonus;
    @BindView(2131296446)
    CheckBox cbCreditCard;
    @BindView(2131296640)
    EditText edtCreditCardFee;
    @BindView(2131296416)
    Button btnSetCreditCardFee;
    @BindView(2131296458)
    CardView changeDateCardview;

    /**
     * Handles messages that carry work or results for this fragment. The codes used here are 54
     * (status change request), 310 (status change result), 788 (reload), 922 and 923 (image
     * uploads), 4883 (delete a service item), 787 (update an item's price) and 312 (redraw the
     * rating stars). After the switch, every message also goes to the superclass handler, which is
     * where codes such as 153 are not handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Once the fragment is detached its views and activity can no longer be used, so late
        // messages are dropped rather than touching them.
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            // The status change is a blocking Retrofit call that returns BaseResponse directly,
            // which is why it runs from the workerHandler message and not on the main thread path.
            // Its result is passed back to mainHandler as message 310, or as 153 with the
            // RetrofitError when the call fails.
            case 54: {
                final Message response = mainHandler.obtainMessage();
                // msg.obj holds the Integer status boxed by sendStatusChange. Example:
                // sendStatusChange(3) arrives here as Integer 3 and becomes the request status.
                ChangeBookingStatusRequest params = new ChangeBookingStatusRequest().status((Integer) msg.obj);
                params.comment(commentEdit.getText().toString());

                params.loginDesignerId(dataManager.getDesigner().getId());

                if (!TextUtils.isEmpty(cancelReason)) {
                    params.cancelReason(cancelReason);
                } else {
                    params.cancelReason("");
                }

                // The reminder period is sent and marked active only while the box is checked.
                // Otherwise both are cleared, so unchecking the box turns off a reminder saved
                // earlier.
                if (cbReturnReminder.isChecked()) {
                    params.period(reminderPeriod);
                    params.periodActive(true);
                } else {
                    params.period("");
                    params.periodActive(false);
                }
                params.modifiedName(dataManager.getDesigner().getName());

                try {
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.changeBookingStatus(booking.getId(), params);
                    response.what = 310;
                    response.obj = baseResponse;
                    mainHandler.sendMessage(response);

                } catch (RetrofitError retrofitError) {
                    response.what = 153;
                    response.obj = retrofitError;
                    mainHandler.sendMessage(response);
                }
                break;
            }
            // A successful status change tells the caller and then shows a dialog whose button
            // dismisses this fragment. An unsuccessful response only hides the progress indicator
            // and leaves the dialog open.
            case 310: {
                dismissProgress();
                BaseResponse response = (BaseResponse) msg.obj;
                if (response.isSuccess()) {
                    if (completionListener != null){
                        completionListener.onClick(null);
                    }
                    showTitledDialog(getString(2131755333), getString(2131755825),
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onAny(MaterialDialog dialog) {
                                    super.onAny(dialog);
                                    dismiss();
                                }
                            }
                    );
                }
                break;
            }
            // Reload request posted to mainHandler. This is the way other dialogs that receive
            // mainHandler can ask this fragment to refresh.
            case 788: {
                reloadBookingDetail();
                break;
            }
            // Uploads the cropped before-image file at the path in msg.obj as an image/jpeg part.
            // On success it clears the cached booking list and Glide's memory cache before
            // reloading, so images already held in memory are not reused for the refreshed rows.
            case 922: {
                final String imagePath = (String) msg.obj;
                File imgHD = new File(imagePath);
                TypedFile typedFile = new TypedFile("image/jpeg", imgHD);
                NetWorkDataProvider.getInstance().api.postBeforeImageUpload(booking.getId(), typedFile)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
                            dismissProgress();
                            NetWorkDataProvider.getInstance().clearBookings();
                            Glide.get(activity).clearMemory();
                            reloadBookingDetail();
                        }, throwable -> {
                            dismissProgress();
                            Message errorMsg = mainHandler.obtainMessage();
                            errorMsg.what = 153;
                            errorMsg.obj = throwable;
                            mainHandler.sendMessage(errorMsg);
                        });
                break;
            }

            // Same flow as 922 but posts to the after-image endpoint, so the picture lands in the
            // after list.
            case 923: {
                final String imagePath = (String) msg.obj;
                File imgHD = new File(imagePath);
                TypedFile typedFile = new TypedFile("image/jpeg", imgHD);
                NetWorkDataProvider.getInstance().api.postAfterImageUpload(booking.getId(), typedFile)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
                            dismissProgress();
                            NetWorkDataProvider.getInstance().clearBookings();
                            Glide.get(activity).clearMemory();
                            reloadBookingDetail();
                        }, throwable -> {
                            dismissProgress();
                            Message errorMsg = mainHandler.obtainMessage();
                            errorMsg.what = 153;
                            errorMsg.obj = throwable;
                            mainHandler.sendMessage(errorMsg);
                        });
                break;
            }
            // Deletes a service item on the server. The click handler has already removed the item
            // from the local lists and redrawn the rows, so success only hides the progress
            // indicator and does not reload.
            case 4883: {
                final Booking.BookingServices serviceItem = (Booking.BookingServices) msg.obj;
                NetWorkDataProvider.getInstance().api.deleteServiceItem(serviceItem.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> dismissProgress(), throwable -> {
                            dismissProgress();
                            Message errorMsg = mainHandler.obtainMessage();
                            errorMsg.what = 153;
                            errorMsg.obj = throwable;
                            mainHandler.sendMessage(errorMsg);
                        });
                break;
            }
            // Sends the edited price of one service item. The price is cast to int, so 350.75 is
            // sent as 350. The reload that follows replaces the local value with whatever the
            // server stored.
            case 787: {
                final Booking.BookingServices serviceItem = (Booking.BookingServices) msg.obj;
                PutServiceItemPriceRequest putServiceItemPriceRequest = new PutServiceItemPriceRequest()
                        .designerBookingId(booking.getId()).elapsedTime(serviceItem.getElapsedTime())
                        .price((int) serviceItem.getPrice()).name(serviceItem.getName());

                NetWorkDataProvider.getInstance().api.putServiceItemPrice(serviceItem.getId(), putServiceItemPriceRequest)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(baseResponse -> {
                            dismissProgress();
                            reloadBookingDetail();
                        }, throwable -> {
                            dismissProgress();
                            Message errorMsg = mainHandler.obtainMessage();
                            errorMsg.what = 153;
                            errorMsg.obj = throwable;
                            mainHandler.sendMessage(errorMsg);
                        });
                break;
            }
            // Rebuilds the star row from the booking's rating. A rating of 4 gives four star
            // images, and 0 leaves the row empty. The row is cleared first so stars do not pile up
            // across repeated messages.
            case 312: {
                ratingStarsLayout.removeAllViews();
                for (int i = 0; i < booking.getToUserRating(); i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(2131231128);
                    ratingStarsLayout.addView(imageView);
                }
                break;
            }
        }
        // Every code, handled or not, is also passed to the superclass handler.
        return super.handleMessage(msg);
    }

    /**
     * Locks editing once the current time is past the cutoff from computeAllowModifyDate. It hides
     * or disconnects add-item, signature, date change, photo uploads, keywords and rating, and
     * disables designer choice. Clearing a listener also removes the click binding ButterKnife
     * attached to that view. Reloads call it only for status-3 bookings without the
     * after-three-days permission.
     */
    private void applyExpiredRestrictions() {
        Date date = computeAllowModifyDate();
        // 判斷是否為空
        if (date != null) {
            Date today = new Date(); // 取得現在時間
            if (today.after(date)) {  // 如果今天的日期日期在過期日期之後
                addItem.setVisibility(View.GONE);
                addItem.setOnClickListener(null);
                signatureView.setVisibility(View.GONE);
                llChooseDesigner.setEnabled(false);

                ivChangeDate.setOnClickListener(null);
                beforeUploadBtn.setVisibility(View.GONE);
                beforeUploadBtn.setOnClickListener(null);
                afterUploadBtn.setVisibility(View.GONE);
                afterUploadBtn.setOnClickListener(null);
                ivAddKeyWord.setVisibility(View.GONE);
                ivAddKeyWord.setOnClickListener(null);
                ratingLayout.setVisibility(View.GONE);
                ratingLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Opens the crop picker with default CropImageOptions. The result comes back through
     * CropResultListener, which is why callers must set pendingRequestCode before calling this.
     */
    private void launchImagePicker() {
        CropImageOptions cropOptions = new CropImageOptions();
        CropImageContractOptions imagePickRequest = new CropImageContractOptions(null, cropOptions);
        imagePickerLauncher.launch(imagePickRequest);
    }

    /**
     * Works out the editing cutoff: the booking's working date, parsed with a numeric zone offset,
     * plus allowFormModifyReviseDays whole calendar days at the same time of day. Example: with 3
     * revise days the cutoff is exactly three days after the working time, and with 0 it is the
     * working time itself. A string that cannot be parsed is rethrown as a RuntimeException.
     */
    private Date computeAllowModifyDate() {
        Date workingDate = null;
        try {
            workingDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN).
                    parse(booking.getWorkingDate());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // 若活動時間為null，直接返回null
        if (workingDate == null) {
            return null;
        }
        // 將日期轉換成Calendar形式
        Calendar workingCalendar = Calendar.getInstance();
        workingCalendar.setTime(workingDate);
        // 過期日期
        workingCalendar.add(Calendar.DATE, allowFormModifyReviseDays);
        return workingCalendar.getTime();
    }

    /**
     * Loads the store-customer record for the booking's customer and refreshes the name and
     * membership label from it.
     */
    private void loadStoreCustomer() {
        AppLogger.debug("Call Api 15-11");
        NetWorkDataProvider.getInstance().api.getStoreCustomer(booking.getStoreCustomer().getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getOneFriendResponse -> {
                    if (isAdded()) {
                        barFriendPriority.setVisibility(View.GONE);
                        if (getOneFriendResponse.isSuccess()) {
                            // The fetched friend is given the booking's store-customer id, because
                            // the membership update in onFriendPriorityEditClick sends
                            // friend.getStoreCustomerId(). The edit button becomes visible only
                            // after this point, so the friend is loaded before that handler can
                            // run.
                            friend = getOneFriendResponse.getData();
                            if (friend != null) {
                                friend.setStoreCustomerId(booking.getStoreCustomer().getId());
                                tvUserName.setText(friend.getName());
                                tvFriendPriority.setText(getString(2131755492) + friend.getMembershipType().getName());
                                // 打開粉絲等級的編輯按鈕
                                imgFriendPriorityEdit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, throwable -> {
                    if (isAdded()) {
                        barFriendPriority.setVisibility(View.GONE);
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Fires two separate requests, one for goods and one for ticket purchases. Each appends one
     * row per entry to its list and sums its own subtotal. Each success calls refreshTotalPrice,
     * so the total rises as each response arrives, in whatever order they come. Rows are appended
     * without clearing, which fits this method only being called once from onViewCreated.
     */
    private void loadGoodsAndTickets() {
        AppLogger.debug("Call Api 3-16 3-19");
        NetWorkDataProvider.getInstance().api.getBookingGoods(booking.getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(bookingGoodsResponse -> {
                    if (isAdded()) {
                        barGoods.setVisibility(View.GONE);

                        // An unsuccessful response or an empty list shows a single placeholder row
                        // with a blank price and leaves goodsTotalFee at its previous value, 0 on
                        // first load.
                        if (bookingGoodsResponse.isSuccess() && bookingGoodsResponse.getData().size() > 0) {
                            goodsTotalFee = 0;
                            for (Goods g : bookingGoodsResponse.getData()) {
                                View view = layoutInflater.inflate(2131493205, new LinearLayout(activity), false);
                                ((TextView) view.findViewById(2131297579)).setText(g.getGoodsName());
                                ((TextView) view.findViewById(2131297578)).setText("" + g.getSoldPrice());
                                goodsList.addView(view);
                                goodsTotalFee += g.getGoodsTotalFee();
                            }
                        } else {
                            View view = layoutInflater.inflate(2131493205, new LinearLayout(activity), false);
                            ((TextView) view.findViewById(2131297579)).setText(getString(2131755562));
                            ((TextView) view.findViewById(2131297578)).setText("");
                            goodsList.addView(view);
                        }
                        refreshTotalPrice();
                    }
                }, throwable -> {
                    if (isAdded()) {
                        barGoods.setVisibility(View.GONE);
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
                });

        NetWorkDataProvider.getInstance().api.getCustomerTicketPurchase(booking.getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(storeCustomerTicketPurchaseOrdersResponse -> {
                    if (isAdded()) {
                        barTicketPurchase.setVisibility(View.GONE);
                        // Same rule as the goods list: no entries gives one placeholder row and
                        // adds nothing. Otherwise each order's fee is both shown and summed.
                        // Example: fees 300 and 200 make a ticket subtotal of 500.
                        if (storeCustomerTicketPurchaseOrdersResponse.isSuccess() && storeCustomerTicketPurchaseOrdersResponse.getData().size() > 0) {
                            ticketPurchaseTotalFee = 0;
                            for (StoreCustomerTicketPurchaseOrders order : storeCustomerTicketPurchaseOrdersResponse.getData()) {
                                View view = layoutInflater.inflate(2131493205, new LinearLayout(activity), false);
                                ((TextView) view.findViewById(2131297579)).setText(order.getTicketName());
                                ((TextView) view.findViewById(2131297578)).setText(String.valueOf(order.getFee()));
                                ticketPurchaseList.addView(view);
                                ticketPurchaseTotalFee += order.getFee();
                            }
                        } else {
                            View view = layoutInflater.inflate(2131493205, new LinearLayout(activity), false);
                            ((TextView) view.findViewById(2131297579)).setText(getString(2131755562));
                            ((TextView) view.findViewById(2131297578)).setText("");
                            ticketPurchaseList.addView(view);
                        }
                        refreshTotalPrice();
                    }
                }, throwable -> {
                    if (isAdded()) {
                        barTicketPurchase.setVisibility(View.GONE);
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
                });
    }


    /**
     * Rebuilds a photo row: 60dp square thumbnails with 5dp padding, one per image file. A null
     * list leaves the row empty. Tapping any thumbnail opens the preview dialog on the whole list
     * in edit mode, and deleting a picture there triggers a reload.
     */
    private void showDesignerImages(LinearLayout linearLayout, final List<DesignerImageFile> images) {
        linearLayout.removeAllViews();
        if (images != null) {
            for (DesignerImageFile file : images) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        WechatInstallChecker.dpToPx(getContext(), 60.0F), WechatInstallChecker.dpToPx(getContext(), 60.0F)));
                imageView.setPadding(WechatInstallChecker.dpToPx(getContext(), 5.0F), WechatInstallChecker.dpToPx(getContext(), 5.0F),
                        WechatInstallChecker.dpToPx(getContext(), 5.0F), WechatInstallChecker.dpToPx(getContext(), 5.0F));
                if (file.getPath().contains("file://")) {
                    Glide
                            .with(getContext())
                            .load(file.getPath().replace("file://", ""))
                            .dontAnimate()
                            .into(imageView);
                } else {
                    Glide
                            .with(getContext())
                            .load(file.getPath())
                            .dontAnimate()
                            .into(imageView);
                }
                linearLayout.addView(imageView);
                imageView.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        new PicturePreviewDialogFragment()
                                .setPictures(images, PicturePreviewDialogFragment.MODE_EDIT, PicturePreviewDialogFragment.MODE_NONE)
                                .setCallbackHandler(mainHandler)
                                .setOnPictureDeletedListener(new PicturePreviewDialogFragment.OnPictureDeletedListener() {
                                    @Override
                                    public void onDeleted() {
                                        reloadBookingDetail();
                                    }
                                })
                                .show(getFragmentManager(), "ShowPictureDialog");
                    }
                });
            }
        }
    }

    private AppInfo appInfo;

    /**
     * Sets the designer label from the current booking field. Each reload calls it after the
     * booking has been replaced.
     */
    private void showCurrentDesigner() {
        tvCurrentDesigner.setText(booking.getDesigner().getName());
    }

    /**
     * Resets the payment amounts and the deposit row, then walks the booking's payments. Paymethod
     * 7 fills the deposit, 8 the bonus points and 1 the credit-card fee, each cast to int. When
     * one method appears more than once, the last entry wins. Example: payments 7 → 500.0 and 8 →
     * 120.0 give depositFee 500, bonusPoints 120 and creditCardFee 0. The checkboxes are only ever
     * set to checked here, never cleared.
     */
    private void refreshPaymentState() {
        Member member = booking.getUser();
        llMessageDetailDeposit.setVisibility(View.GONE);
        tvUsedPoints.setText(getResources().getString(2131755268, String.valueOf(0)));
        bonusPoints = 0;
        creditCardFee = 0;
        depositFee = 0;
        if (booking.getPayments() != null && booking.getPayments().size() > 0) {
            for (Booking.Payment payment : booking.getPayments()) {
                if (payment.getPaymethod() == 7) {
                    depositFee = (int) payment.getFee();
                    String fee = String.valueOf(payment.getFee());
                    messageDetailDeposit.setText(fee);
                    llMessageDetailDeposit.setVisibility(View.VISIBLE);
                } else if (payment.getPaymethod() == 8) {
                    tvUsedPoints.setText(getResources().getString(2131755268, String.valueOf(payment.getFee())));
                    cbBonus.setChecked(true);
                    bonusPoints = (int) payment.getFee();
                    edtBonusFee.setText(String.valueOf(bonusPoints));
                    edtBonusFee.setEnabled(true);
                    btnSetBonusFee.setEnabled(true);
                } else if (payment.getPaymethod() == 1) {
                    cbCreditCard.setChecked(true);
                    creditCardFee = (int) payment.getFee();
                    edtCreditCardFee.setText(String.valueOf(creditCardFee));
                    edtCreditCardFee.setEnabled(true);
                    btnSetCreditCardFee.setEnabled(true);
                }
            }
        }
        // Shows the customer's point balance, or 0 when the booking has no user.
        if (member != null) {
            tvCustomerPoints.setText(getString(2131755263, String.valueOf(member.getBonus())));
        } else {
            tvCustomerPoints.setText(getString(2131755263, String.valueOf(0)));
        }
        // The payment block is hidden for every booking before the status check below.
        llPaymentRoot.setVisibility(View.GONE);
        // For any status id other than 3 the controls stay editable. For 3 the set buttons are
        // hidden and the checkboxes and fields are disabled, showing the recorded bonus points and
        // credit-card fee.
        if (booking.getBookingStatus().getId() != 3) {
            return;
        }
        btnSetBonusFee.setVisibility(View.GONE);
        btnSetCreditCardFee.setVisibility(View.GONE);
        cbBonus.setEnabled(false);
        cbCreditCard.setEnabled(false);
        edtBonusFee.setEnabled(false);
        edtBonusFee.setText(String.valueOf(bonusPoints));
        edtCreditCardFee.setEnabled(false);
        edtCreditCardFee.setText(String.valueOf(creditCardFee));
    }

    /**
     * Adds the three subtotals and appends the double to a label string, so the amount is shown in
     * Java's default double form. Example: 800 + 300 + 100 shows as "1200.0". It can be called
     * from any of the three loaders in any order.
     */
    private void refreshTotalPrice() {
        AppLogger.debug("refreshTotalPrice, bookingServiceTotalFee : " + serviceTotalFee
                + " , goodsTotalFee " + goodsTotalFee + " , ticketPurchaseTotalFee : " + ticketPurchaseTotalFee);
        double d = serviceTotalFee + goodsTotalFee + ticketPurchaseTotalFee;
        String s = getResources().getString(2131755498) + d;
        totalPriceView.setText(s);
    }

    /**
     * Fetches the booking again by id for the logged-in designer. On success it replaces the
     * booking field and redraws payments, designer and comment. For status-3 bookings it also
     * decides whether the footer action buttons stay visible. The service rows, add-item button,
     * expiry locks and photo rows are redrawn whether or not the response succeeded, using
     * whichever booking is now held.
     */
    private void reloadBookingDetail() {
        showDefaultProgress();
        NetWorkDataProvider.getInstance().api.getSingleBookingDetail(booking.getId(), dataManager.getDesigner().getId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetSingleBookingResponse>() {
                    @Override
                    public void call(GetSingleBookingResponse getSingleBookingResponse) {
                        AppLogger.verbose(getSingleBookingResponse.toString());
                        if (getSingleBookingResponse.isSuccess() && getSingleBookingResponse.getData() != null) {
                            booking = getSingleBookingResponse.getData();
                            refreshPaymentState();
                            showCurrentDesigner();
                            if (commentEdit != null) {
                                commentEdit.setText(booking.getAfterservcieComment());
                            }
                            // In the footers built here, 2131297051 is the view whose click saves
                            // the after-service comment. 2131297665 and 2131297666 are the
                            // footer's confirm and cancel buttons.
                            if (booking.getStatus() == 3) {
                                View btnCopy = footerLayout.findViewById(2131297051);
                                View btnBookAgein = footerLayout.findViewById(2131297665);
                                Button btnOk = footerLayout.findViewById(2131297666);
                                // With the permission, a completed booking keeps these buttons
                                // visible indefinitely. Without it they stay visible only until
                                // the cutoff. Example: 2 revise days and a reload one day after
                                // the working time keeps them, while a reload three days after
                                // hides them.
                                if (allowFormModifyAfterThreeDays) {
                                    btnCopy.setVisibility(View.VISIBLE);
                                    btnBookAgein.setVisibility(View.VISIBLE);
                                    btnOk.setVisibility(View.VISIBLE);
                                } else {
                                    AppLogger.debug("Booking.getPayTime() : " + booking.getWorkingDate() + " , allowFormModifyReviseDays : " + allowFormModifyReviseDays);
                                    Date allowModifyDate = computeAllowModifyDate();
                                    AppLogger.debug("allowModifyDate : " + allowModifyDate.toString());
                                    AppLogger.debug("now : " + new Date());
                                    if (new Date().before(allowModifyDate)) {
                                        btnCopy.setVisibility(View.VISIBLE);
                                        btnBookAgein.setVisibility(View.VISIBLE);
                                        btnOk.setVisibility(View.VISIBLE);
                                    } else {
                                        btnCopy.setVisibility(View.GONE);
                                        btnBookAgein.setVisibility(View.GONE);
                                        btnOk.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        refreshServiceItems();
                        updateAddItemVisibility();
                        // Re-applies the expiry locks after refreshServiceItems and
                        // updateAddItemVisibility. Running it last lets it hide controls those two
                        // may have just shown.
                        if (booking != null) {
                            if (booking.getStatus() == 3) {
                                if (!allowFormModifyAfterThreeDays) {
                                    applyExpiredRestrictions();
                                }
                            }
                        }
                        // Photo rows are rebuilt from the new booking, so uploads and deletions
                        // show up after the reload.
                        showDesignerImages(beforeImageLayout, booking.getDesignerBookingBeforeImageFiles());
                        showDesignerImages(afterImageLayout, booking.getDesignerBookingAfterImageFiles());
                        dismissProgress();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // The error is printed, handed to mainHandler as message 153, and the
                        // progress indicator is hidden.
                        t.printStackTrace();
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = t;
                        mainHandler.sendMessage(msg);
                        dismissProgress();
                    }
                });
    }

    /**
     * Rebuilds the service section from scratch. It walks the group names in booking order, skips
     * groups with no items, adds a header whose add link opens ServiceSelectDialog for that group,
     * and adds one row per item with delete and price controls. It totals the fee and minutes,
     * shows the elapsed time, and writes the minutes back into the booking.
     */
    private void refreshServiceItems() {
        serviceItemLayout.removeAllViews();
        serviceTotalFee = 0;
        int orderTime = 0;
        HashMap<String, List<Booking.BookingServices>> designerBookingServicesMap = booking.getDesignerBookingServicesMap();
        for (String name : booking.getServiceNamesOrder()) {
            final List<Booking.BookingServices> items = designerBookingServicesMap.get(name);
            if (items == null || items.isEmpty()) {
                continue;
            }
            View header = layoutInflater.inflate(2131493214, new LinearLayout(activity), false);
            AppCompatTextView headerTitle = (AppCompatTextView) header.findViewById(2131296842);
            AppCompatTextView addService = (AppCompatTextView) header.findViewById(2131296816);
            headerTitle.setText(name);
            // The selection dialog receives this group's live item list. When it reports back, the
            // rows are redrawn and the selection is posted with code 787, the same code
            // handleMessage uses for a price update.
            addService.setOnClickListener(v -> new ServiceSelectDialog()
                    .setServices(items)
                    .setStore(dataManager.getDesigner().getStore())
                    .setCallback(selectedServices -> {
                        AppLogger.info("dismissServiceDialog");
                        refreshServiceItems();
                        postToWorker(787, selectedServices);
                    })
                    .show(getParentFragmentManager(), "SelectServiceDialog"));

            serviceItemLayout.addView(header);
            for(Booking.BookingServices item : items) {
                View view = layoutInflater.inflate(2131493213, new LinearLayout(activity), false);
                View deleteService = view.findViewById(2131296731);
                deleteService.setTag(item);
                deleteService.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The item is removed from both the booking's flat list and this group's
                        // list before the redraw, so it disappears at once. The server delete is
                        // posted with code 4883 and runs separately.
                        booking.getDesignerBookingServices().remove((Booking.BookingServices) v.getTag());
                        items.remove(v.getTag());
                        postToWorker(4883, v.getTag());
                        refreshServiceItems();
                    }
                });
                // Delete is hidden unless the store allows fee revision from the app. The click
                // listener is still attached to the hidden view.
                if (!dataManager.getDesigner().getStore().isAllowAppReviseFee()) {
                    deleteService.setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(2131296732)).setText(item.getItemName());
                TextView price = (TextView) view.findViewById(2131296730);
                price.setText(String.valueOf(item.getTotalFee()));
                price.setTag(item);
                price.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        showServiceItemPriceDialog(view);
                    }
                });
                // Without the service-fee permission the price text shows the amount but opens no
                // editor.
                if (!allowServiceFee) {
                    price.setOnClickListener(null);
                }

                // 總金額及時間計算
                serviceTotalFee = (int) (serviceTotalFee + item.getTotalFee());
                orderTime += item.getElapsedTime();

                // For completed bookings without the after-three-days permission, each row past
                // the cutoff loses its delete button and price editor, using the same cutoff as
                // applyExpiredRestrictions.
                if (booking != null) {
                    if (booking.getStatus() == 3) {
                        if (!allowFormModifyAfterThreeDays) {
                            Date allowModifyDate = computeAllowModifyDate();
                            if (allowModifyDate != null) {
                                Date today = new Date(); // 取得現在時間
                                if (today.after(allowModifyDate)) {
                                    deleteService.setVisibility(View.GONE);
                                    price.setOnClickListener(null);
                                }
                            }
                        }
                    }
                }
                serviceItemLayout.addView(view);
            }
        }
        refreshTotalPrice();
        // Under an hour is shown in minutes, for example 45 gives "45min". From 60 upward it is
        // shown in hours with one decimal, for example 90 gives "1.5hr".
        if (orderTime < 60) {
            elapsedTimeView.setText(String.format("%d%s", orderTime, "min"));
        } else {
            elapsedTimeView.setText(String.format("%.1f%s", orderTime / 60f, "hr"));
        }
        // Stores the recomputed minutes on the booking so later requests built from it carry the
        // current duration.
        booking.setElapsedTime(orderTime);
    }

    /**
     * Fills the time-slot spinner with the designer's slots for the day and preselects the one
     * matching the booking's current slot id, or index 0 if none matches. An empty list gives an
     * empty spinner.
     */
    private void showTimeSlots(List<DesignerTimeSlot> timeSlots) {
        final List<DesignerTimeSlot> slots = new ArrayList<>();
        String[] items;
        int bookingSlotId = booking.getBookingTimeSlotId();
        int i = 0, currentSelection = 0;
        for (DesignerTimeSlot slot : timeSlots) {
            if (slot.getBookingTimeslotId() == bookingSlotId) {
                currentSelection = i;
            }
            slots.add(slot);
            i++;
        }

        i = 0;
        items = new String[slots.size()];
        for (DesignerTimeSlot slot : slots) {
            items[i++] = slot.getBookingTimeslot().getName();
        }
        // The two loops keep slots and items in the same order, so a spinner position is also an
        // index into slots.
        addCustomerTime.setAdapter(new ArrayAdapter<String>(activity, 2131493057, items));
        addCustomerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int timeSlotId = slots.get(position).getBookingTimeslotId();
                AppLogger.debug("selectedTimeSlotId : " + timeSlotId);
                selectedTimeSlotId = timeSlotId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Spinner reports the programmatic initial selection to its listener once it lays out,
        // which fills selectedTimeSlotId even if the user never touches the spinner.
        addCustomerTime.setSelection(currentSelection);
    }

    /**
     * Asks for confirmation before spending the customer's bonus points. The dialog cannot be
     * dismissed by tapping outside it, so only its buttons close it.
     */
    private void showBonusFeeDialog(double fee) {
        new MaterialDialog.Builder(getActivity())
                .title(2131755333)
                .content(getString(2131755576, String.valueOf(fee)))
                .positiveText(2131755205)
                .negativeText(2131755100)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppLogger.debug("positive clicked");
                        final SetPaymentDataRequest paymentRequest = new SetPaymentDataRequest();
                        paymentRequest.fee(fee)
                                .paymethod(8)
                                .loginDesignerId(dataManager.getDesigner().getId())
                                .modifiedName(dataManager.getDesigner().getName());
                        // 點了 Ok
                        showDefaultProgress();
                        // 扣除會員Bonus點數
                        UpdateUserBonusPointRequest wallet = new UpdateUserBonusPointRequest("-", String.valueOf(fee));

                        // The points are deducted first. flatMap records the payment with
                        // paymethod 8 only if the deduction reports success. A failed deduction
                        // becomes an error and goes to message 153, so a payment is never recorded
                        // without a successful deduction.
                        NetWorkDataProvider.getInstance().api.updateUserBonusPoint(booking.getUserId(), wallet)
                                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                                    @Override
                                    public Observable<BaseResponse> call(BaseResponse response) {
                                        if (response.isSuccess()) {
                                            return NetWorkDataProvider.getInstance().api.setPaymentData(booking.getId(), paymentRequest);
                                        } else {
                                            return Observable.error(new RuntimeException(getString(2131755291)));
                                        }
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResponse>() {
                                    @Override
                                    public void call(BaseResponse baseResponse) {
                                        AppLogger.verbose(baseResponse.toString());
                                        // A successful payment record triggers a reload, which
                                        // redraws the payment fields from the server through
                                        // refreshPaymentState.
                                        if (baseResponse.isSuccess()) {
                                            reloadBookingDetail();
                                        }
                                        dismissProgress();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Message msg = mainHandler.obtainMessage();
                                        msg.what = 153;
                                        msg.obj = throwable;
                                        mainHandler.sendMessage(msg);
                                        dismissProgress();
                                    }
                                });
                    }

                })
                .cancelable(false)
                .show();
    }

    /**
     * Loads the store's designers and shows them in a bottom sheet. If the call fails or returns
     * none, the progress indicator is hidden and nothing else is shown.
     */
    @OnClick(2131296884)
    public void onChooseDesignerClicked() {
        AppLogger.debug("onChooseDesignerClicked");
        showDefaultProgress();
        NetWorkDataProvider.getInstance().api.getStoreDesigners(booking.getStore().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetStoreDesignerResponse>() {
                    @Override
                    public void call(GetStoreDesignerResponse getStoreDesignerResponse) {
                        dismissProgress();
                        if (getStoreDesignerResponse.isSuccess() && getStoreDesignerResponse.getDesigners().size() > 0) {
                            AppLogger.debug("get designers success, size : " + getStoreDesignerResponse.getDesigners().size());
                            showChooseDesignerDialog(getStoreDesignerResponse.getDesigners());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = throwable;
                        mainHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Builds one tappable name per designer. The sheet is passed to changeDesigner so it can be
     * closed after the server responds. The cancel text only closes the sheet.
     */
    private void showChooseDesignerDialog(final List<Designer> designers) {
        AppLogger.debug("showChooseDesignerDialog called");
        final BottomSheetDialog sheet = new BottomSheetDialog(getContext());
        View layout = getLayoutInflater().inflate(2131492912, null);
        View tvCancel = layout.findViewById(2131297550);
        LinearLayout llDesigners = (LinearLayout) layout.findViewById(2131296885);
        llDesigners.removeAllViews();
        for (final Designer designer : designers) {
            View designerItemLayout = getLayoutInflater().inflate(2131492911, null);
            TextView tvDesignerName = (TextView) designerItemLayout.findViewById(2131297553);
            tvDesignerName.setText(designer.getName());
            tvDesignerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLogger.debug("click : " + designer.getName());
                    changeDesigner(designer, sheet);
                }
            });
            llDesigners.addView(designerItemLayout);
        }
        sheet.setContentView(layout);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("tvCancel, clicked");
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    /**
     * Confirms and records a credit-card payment with paymethod 1 and the paid flag set to 1.
     * Unlike the bonus flow, nothing is deducted first, and the dialog cannot be dismissed by
     * tapping outside it.
     */
    private void showCreditCardFeeDialog(double fee) {
        new MaterialDialog.Builder(getActivity())
                .title(2131755333)
                .content(getString(2131755577, String.valueOf(fee)))
                .positiveText(2131755205)
                .negativeText(2131755100)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppLogger.debug("positive clicked");
                        SetPaymentDataRequest request = new SetPaymentDataRequest()
                                .fee(fee)
                                .paymethod(1);
                        request.ccPaidFlag(1);
                        request.loginDesignerId(dataManager.getDesigner().getId());
                        // 點了 Ok
                        showDefaultProgress();

                        NetWorkDataProvider.getInstance().api.setPaymentData(booking.getId(), request)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<BaseResponse>() {
                                    @Override
                                    public void call(BaseResponse baseResponse) {
                                        AppLogger.verbose(baseResponse.toString());
                                        if (baseResponse.isSuccess()) {
                                            reloadBookingDetail();
                                        }
                                        dismissProgress();
                                        // The paid flag is set after any response, successful or
                                        // not, which unlocks the complete button's credit-card
                                        // check.
                                        creditCardPaid = true;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Message msg = mainHandler.obtainMessage();
                                        msg.what = 153;
                                        msg.obj = throwable;
                                        mainHandler.sendMessage(msg);
                                        dismissProgress();
                                    }
                                });

                    }

                })
                .cancelable(false)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style with the app's dialog theme, so the layout fills the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131820815);
    }

    private Unbinder unbinder;
    private Friend friend;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131492966, container, false);
        // Keeps the Unbinder so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are cleared, so callbacks arriving later must
        // check isAdded before touching them.
        unbinder.unbind();
    }

    @OnClick(2131296762)
    public void onFriendPriorityEditClick() {
        // 取得所有粉絲等級的資料
        showDefaultProgress();
        // Fetches every membership type of the store and offers only the active ones. Picking one
        // updates the label at once and then sends the change as a store-customer update built
        // from the loaded friend's data.
        NetWorkDataProvider.getInstance().api.getStoreMembershipTypeListObservable(booking.getStore().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( // Observer
                        response -> { // onNext
                            dismissProgress();
                            if (!isAdded()) {
                                return;
                            }
                            List<StoreMembershipData> storeMembershipDataList = response.getData();
                            if (storeMembershipDataList != null && !storeMembershipDataList.isEmpty()) {
                                List<String> items = new ArrayList<>();
                                List<StoreMembershipData> activeMembershipDataList = new ArrayList<>();
                                // items and activeMembershipDataList are filled in lockstep, so a
                                // dialog position indexes both. Example: A active, B inactive, C
                                // active gives items [A, C], and position 1 selects C's type.
                                for (StoreMembershipData storeMembershipData : storeMembershipDataList) {
                                    if (storeMembershipData.isActive()) {
                                        items.add(storeMembershipData.getMembershipType().getName());
                                        activeMembershipDataList.add(storeMembershipData);
                                    }
                                }
                                // If every type is inactive, or the response has no data, no
                                // dialog appears and the progress indicator has already been
                                // hidden.
                                if (!items.isEmpty()) {
                                    new MaterialDialog.Builder(activity)
                                            .title(2131755310)
                                            .items(items)
                                            .itemsCallback((dialog, itemView, position, text) -> {
                                                String selectedMembershipName = items.get(position);
                                                MembershipType type = activeMembershipDataList.get(position).getMembershipType();
                                                AppLogger.debug("Selected membership type : " + type);
                                                tvFriendPriority.setText(getString(2131755492) + selectedMembershipName);
                                                // 更新粉絲等級
                                                showDefaultProgress();
                                                PutStoreCustomerRequest params = (PutStoreCustomerRequest) new PutStoreCustomerRequest()
                                                        .setId(friend.getStoreCustomerId())
                                                        .setDesignerId(dataManager.getDesigner().getId())
                                                        .setStoreID(String.valueOf(dataManager.getDesigner().getStore_id()))
                                                        .setAliasName(friend.getName())
                                                        .setUserGender(friend.getGender())
                                                        .setMobile(friend.getMobile())
                                                        .noMobile(0)
                                                        .setMembershipType(type);
                                                NetWorkDataProvider.getInstance().api
                                                        .putStoreCustomerObservable(params)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(
                                                                gson -> dismissProgress(),
                                                                throwable -> {
                                                                    Message msg = mainHandler.obtainMessage();
                                                                    msg.what = 153;
                                                                    msg.obj = throwable;
                                                                    mainHandler.sendMessage(msg);
                                                                }
                                                        );
                                            })
                                            .positiveText(2131755205)
                                            .show();
                                }
                            }
                        },
                        throwable -> { // onError
                            dismissProgress();
                            if (isAdded()) {
                                Message msg = mainHandler.obtainMessage();
                                msg.what = 153;
                                msg.obj = throwable;
                                mainHandler.sendMessage(msg);
                            }
                        }
                );
    }

    @BindView(2131297614)
    TextView tvUsedPoints;

    @BindView(2131297559)
    TextView tvCustomerPoints;

    @BindView(2131296707)
    LinearLayout goodsView;

    @BindView(2131296845)
    ImageView ivChangeDate;
    @BindView(2131296884)
    View llChooseDesigner;
    @BindView(2131296844)
    ImageView ivAddKeyWord;
    /**
     * Shared handler for the two set buttons. Each requires its checkbox to be checked and its
     * amount field to be non-empty, otherwise it shows a snackbar and stops, and only then opens
     * the matching confirmation.
     */
    @OnClick({2131296415, 2131296416})
    public void onClick(View view) {
        double fee;
        switch (view.getId()) {
            case 2131296415:
                AppLogger.debug("btnSetBonusFee clicked");
                if (!cbBonus.isChecked() || TextUtils.isEmpty(edtBonusFee.getText())) {
                    Snackbar.make(cbBonus, 2131755589, Snackbar.LENGTH_LONG).show();
                    return;
                }
                fee = Double.parseDouble(edtBonusFee.getText().toString());
                AppLogger.debug("Bonus fee is : " + fee);
                // Bonus points may not exceed the customer's balance. Example: with a balance of
                // 100, entering 150 is refused and entering 100 proceeds. The credit-card branch
                // has no such ceiling.
                if (fee > booking.getUser().getBonus()) {
                    Snackbar.make(cbBonus, 2131755051, Snackbar.LENGTH_LONG).show();
                    return;
                }
                showBonusFeeDialog(fee);
                break;
            case 2131296416:
                AppLogger.debug("btnSetCreditCardFee clicked");
                if (!cbCreditCard.isChecked() || TextUtils.isEmpty(edtCreditCardFee.getText())) {
                    Snackbar.make(cbBonus, 2131755589, Snackbar.LENGTH_LONG).show();
                    return;
                }
                fee = Double.parseDouble(edtCreditCardFee.getText().toString());
                AppLogger.debug("Credit Card fee is : " + fee);
                showCreditCardFeeDialog(fee);
                break;
        }
    }

    @OnClick(2131296458)
    public void onChangeDateCardViewClicked() {
        // Only logs the tap.
        AppLogger.debug("onChangeDateClicked, do nothing");
    }

    /**
     * Requests the designer's free slots for the day in workingDateCalendar, which is the
     * booking's original date. On success it fills the spinner and opens the change-date
     * container.
     */
    @OnClick(2131296845)
    public void onChangeDateClicked() {
        AppLogger.debug("onChangeDateClicked");
        showDefaultProgress();
        NetWorkDataProvider.getInstance().api.getDesignerTimeSlotAsync(
                dataManager.getDesigner().getId(), new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(workingDateCalendar.getTime()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        getDesignerTimeSlotResponse -> {
                            dismissProgress();
                            if (getDesignerTimeSlotResponse.isSuccess()) {
                                showTimeSlots(getDesignerTimeSlotResponse.getData());
                                messageDetailChangeDateContainer.setVisibility(View.VISIBLE);
                                dateSelectionShown = true;
                            }
                        },
                        throwable -> {
                            Message msg = mainHandler.obtainMessage();
                            msg.what = 153;
                            msg.obj = throwable;
                            mainHandler.sendMessage(msg);
                        });
    }

    /**
     * Does nothing unless both a date and a non-zero slot are chosen. A successful update closes
     * the container and dismisses the whole fragment.
     */
    @OnClick(2131296422)
    public void onBtnConfirmReservationClicked() {
        AppLogger.debug("onBtnConfirmReservationClicked, mSelectedDate : " + selectedDate + " , mSelectedTimeSlotId : " + selectedTimeSlotId);
        if (TextUtils.isEmpty(selectedDate) || selectedTimeSlotId == 0) {
            return;
        }

        UpdateBookingTimeSlotRequest params = new UpdateBookingTimeSlotRequest();
        params.workingDate(selectedDate)
                .timeSlotId(String.valueOf(selectedTimeSlotId))
                .loginDesignerId(dataManager.getDesigner().getId())
                .modifiedName(dataManager.getDesigner().getName());
        showDefaultProgress();
        NetWorkDataProvider.getInstance().api.updateBookingTimeSlot(booking.getId(), params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        updateBookingTimeSlotResponse -> {
                            dismissProgress();
                            messageDetailChangeDateContainer.setVisibility(View.GONE);
                            dismiss();
                        },
                        throwable -> {
                            Message msg = mainHandler.obtainMessage();
                            msg.what = 153;
                            msg.obj = throwable;
                            mainHandler.sendMessage(msg);
                        });
    }

    @OnClick(2131296847)
    public void onDateSelectClicked() {
        AppLogger.debug("onChangeDateClicked");
        Context context = getActivity();
        // When useHoloTheme is on, the picker gets a Holo light dialog theme through a wrapped
        // context.
        if (BaseDialogFragment.useHoloTheme()) {
            context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so 1 is added. Month and day are padded to two
                // digits to produce "yyyy-MM-dd", the same form the start date is written in.
                selectedDate = year +
                        "-" + String.format("%02d", (month + 1)) +
                        "-" + String.format("%02d", day);
                tvDate.setText(selectedDate);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears only the label.
                tvDate.setText("");
            }
        });
        pickerDialog.show();
    }

    /**
     * Tapping the container itself closes it and clears the flag, the same as the back key does.
     */
    @OnClick(2131297032)
    public void onMessageDetailChangeDateContainerClicked() {
        AppLogger.debug("onMessageDetailChangeDateContainerClicked");
        messageDetailChangeDateContainer.setVisibility(View.GONE);
        dateSelectionShown = false;
    }

    @BindView(2131296402)
    View bCardView;

    @OnClick(2131296402)
    public void onBCardClick() {
        AppLogger.debug("onBCardClick");
        // Opens the customer's web page in a WebViewDialogFragment, with the store-customer id in
        // the path and the logged-in designer as a query parameter. The fragment tag includes the
        // customer id.
        String urlToOpen = NetWorkDataProvider.baseUrl + "/web/customers/" + booking.getStoreCustomer().getId() + "?designer_id=" + dataManager.getDesigner().getId();
        AppLogger.debug("onBCardClick, urlToOpen : " + urlToOpen);
        new WebViewDialogFragment().withUrl(urlToOpen, "").
                show(getParentFragmentManager(), "WebViewDialogFragment" + booking.getStoreCustomer().getId());
    }

    /**
     * Fluent setter meant to be called before show.
     */
    public MessageDetailDialogFragment withCompletionListener(View.OnClickListener onClickListener) {
        this.completionListener = onClickListener;
        return this;
    }

    @OnClick({2131296844})
    public void onViewClicked() {
        // Keywords are offered only when the app's CVMS activity flag is on. Otherwise a hint is
        // shown. Selected keywords reach onKeywordSelected because this fragment registers as the
        // popup's listener.
        if (MelmeVanApplication.appInfo.getCvmsActivity()) {
            showDefaultProgress();
            NetWorkDataProvider.getInstance().api.getStoreKeywords(booking.getStore().getId()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetStoreKeywordsResponse>() {
                @Override
                public void call(GetStoreKeywordsResponse getStoreKeywordsResponse) {
                    dismissProgress();
                    if (getStoreKeywordsResponse.isSuccess() && getStoreKeywordsResponse.getData().size() > 0) {
                        new StoreKeywordsPopupWindow(getActivity(), commentEdit, getStoreKeywordsResponse.getData()).setOnKeywordSelectListener(MessageDetailDialogFragment.this).show();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Message msg = mainHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = throwable;
                    mainHandler.sendMessage(msg);
                }
            });
        } else {
            showHintResId(2131755797);
        }

    }

    @Override
    public void onKeywordSelected(String str) {
        AppLogger.debug("onStoreKeywordClicked , keyword : " + str);
        // Appends the keyword plus a comma and space to whatever is already typed. Example:
        // picking "A" and then "B" on an empty box gives "A, B, ".
        commentEdit.setText(commentEdit.getText() + str + ", ");
    }

    private void showServiceItemPriceDialog(View view) {
        // The item comes from the price view's tag, set in refreshServiceItems. The editor starts
        // with the current price and accepts only numeric input.
        final Booking.BookingServices item = (Booking.BookingServices) view.getTag();
        showChoiceDialog(2131755593, 0,
                String.valueOf(item.getPrice()), 2131755491, EditorInfo.TYPE_CLASS_NUMBER,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty entry sets the price to 0. The local item is changed and
                        // redrawn first, and then code 787 sends it, where the price is cut to an
                        // int.
                        if (TextUtils.isEmpty(input)) {
                            item.setPrice(0.0);
                        } else {
                            item.setPrice(Double.parseDouble(input.toString()));
                        }
                        refreshServiceItems();
                        postToWorker(787, item);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Prompt shown instead of closing while checkPaymentPending returns false. The positive button
     * only closes the prompt, the neutral button closes this fragment, and tapping outside does
     * nothing.
     */
    private void showCancelDialog() {

        new MaterialDialog.Builder(getActivity())
                .title(2131755333)
                .content(2131755066)
                .positiveText(2131755205)
                .neutralText(2131755206)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppLogger.debug("positive clicked");
                        // 點了 Ok
                        dialog.dismiss();
                    }

                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppLogger.debug("Negative clicked");
                        dismiss();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * AddServiceItemDialog gets the current booking and mainHandler, which gives it a way to post
     * messages back to this fragment.
     */
    private void showServiceItemDialog() {
        new AddServiceItemDialog()
                .setBooking(booking)
                .setHandler(mainHandler)
                .show(this.getFragmentManager(), "ServiceItemDialogFragment");
    }

    /**
     * Turns the signature overlay into a drawing pad. It hides the saved image, clears the canvas
     * and makes the clear button act as the confirm button.
     */
    private void showSignaturePad(final ImageView signatureImageView, final SignatureView signatureView, final TextView btnClear){
        signatureImageView.setVisibility(View.GONE);
        signatureView.setVisibility(View.VISIBLE);
        signatureView.clearCanvas();
        btnClear.setText("確定");
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDefaultProgress();
                // The pad bitmap is compressed as PNG, where the quality argument has no effect,
                // and then Base64-encoded with the DEFAULT flag, which inserts line breaks. The
                // request carries the booking id and the logged-in designer id.
                Bitmap bm = signatureView.getSignatureBitmap();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                String imageBase64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                SaveSignatureRequest request = new SaveSignatureRequest(booking.getId(), imageBase64, dataManager.getDesigner().getId());
                NetWorkDataProvider.getInstance().api.saveSignature(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        dismissProgress();
                        AppLogger.debug(baseResponse.toString());
                        // On success the overlay closes and the booking reloads, so the next
                        // opening shows the saved signature instead of the pad.
                        signatureLayout.setVisibility(View.GONE);
                        reloadBookingDetail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showCommonError();
                    }
                });
            }
        });
    }

    /**
     * Must be called before the fragment is shown, because onViewCreated reads the booking
     * immediately.
     */
    public MessageDetailDialogFragment withBooking(Booking booking) {
        this.booking = booking;
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Outside taps and the default back handling cannot dismiss the dialog, so closing goes
        // through the close button and the key listener below, both of which check payment state.
        setCancelable(false);
        AppLogger.verbose(booking.toString());
        layoutInflater = LayoutInflater.from(activity);
        footerLayout = (LinearLayout) view.findViewById(2131297033);

        // Permissions come only from the session designer's first advance template. When the
        // session, the designer or the templates are missing, every permission stays false and the
        // revise days stay 0.
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            Designer designer = sessionManager.getDesigner();
            if (designer != null) {
                if (designer.getCvmsPermissionAdvanceTemplates() != null && designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
                    CvmsPermissionAdvanceTemplate cvmsPermissionAdvanceTemplate = designer.getCvmsPermissionAdvanceTemplates().get(0);
                    allowCancelBooking = cvmsPermissionAdvanceTemplate.getAllowCancelBooking();
                    allowBillRevise = cvmsPermissionAdvanceTemplate.getAllowBillRevise(); // 可否修改訂單
                    allowServiceFee = cvmsPermissionAdvanceTemplate.getAllowServiceFee(); // 可否修改服務費用
                    allowFormModifyAfterThreeDays = cvmsPermissionAdvanceTemplate.getAllowFormModifyAfterThreeDays();
                    allowFormModifyReviseDays = cvmsPermissionAdvanceTemplate.getAllowFormModifyReviseDays();
                }
            }
        }

        // The close button dismisses directly unless checkPaymentPending returns false, in which
        // case it asks first through showCancelDialog.
        view.findViewById(2131296417).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPaymentPending()) {
                    dismiss();
                } else {
                    showCancelDialog();
                }
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled. An open change-date container is closed
                // first. Otherwise the same payment check as the close button decides between the
                // prompt and dismissal.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    AppLogger.debug("Back key pressed.");
                    if (dateSelectionShown) {
                        messageDetailChangeDateContainer.setVisibility(View.GONE);
                        dateSelectionShown = false;
                        return true;
                    }
                    if (!checkPaymentPending()) {
                        showCancelDialog();
                        return true;
                    }
                    // After dismissing, the method still returns false, so the key event is not
                    // marked as consumed.
                    dismiss();
                }
                return false;
            }
        });

        User user = booking.getUser();
        // The avatar shows the first user image's thumbnail, with a placeholder while loading.
        // With no user or no images the view keeps its layout default.
        if (user != null && user.getUserImageFilesList() != null && user.getUserImageFilesList().size() > 0) {
            Glide
                    .with(getContext())
                    .load(user.getUserImageFilesList().get(0).getThumbPath())
                    .placeholder(2131231230)
                    .into((ImageView) view.findViewById(2131297044));
        }
        view.findViewById(2131297044).setOnClickListener(v -> {
            // Same customer page as onBCardClick, but the designer id comes from SessionManager
            // rather than dataManager.
            String urlToOpen = NetWorkDataProvider.baseUrl + "/web/customers/" + booking.getStoreCustomer().getId() + "?designer_id=" + sessionManager.getDesigner().getId();
            AppLogger.debug("onBCardClick, urlToOpen : " + urlToOpen);
            new WebViewDialogFragment().withUrl(urlToOpen, "").
                    show(getParentFragmentManager(), "WebViewDialogFragment" + booking.getStoreCustomer().getId());
        });
        tvUserName.setText(booking.getUserName());

        Booking.StoreCustomer customer = booking.getStoreCustomer();
        String birthday_txt = "";
        if (customer != null) {
            if (customer.getBirthday() != null) {
                TextView birthday = ((TextView) view.findViewById(2131297031));
                // The formatted birthday is appended to the label's existing text. No customer or
                // no birthday leaves the label as laid out.
                birthday_txt = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(customer.getBirthday());
                birthday.setText(birthday.getText().toString() + birthday_txt);
            }
        }

        appInfo = MelmeVanApplication.appInfo;

        // The hair-style button is wired only for style 3. It is visible only when the booking
        // also has its detail flag. Its click opens BookingDetailsDialog for styles 1 and 3 and
        // HairImagesDialog otherwise.
        if (booking.getBookingStyleId() == 3) {
            Button btnHairStyle = (Button) view.findViewById(2131297054);
            btnHairStyle.setOnClickListener(v -> {
                int bookingStyleId = booking.getBookingStyleId();
                if (bookingStyleId != 3 && bookingStyleId != 1) {
                    if (user != null) {
                        new HairImagesDialog()
                                .setUserId(user.getId()).show(getFragmentManager(), "UserHairStyleDialogFragment");
                    }
                    return;
                }
                BookingDetailsDialog.create(booking).show(getFragmentManager(), "CollectionPreviewDialogFragmentEx");
            });
            if (booking.getBookingStyleId() == 3 && booking.getDetailFlag()) {
                btnHairStyle.setVisibility(View.VISIBLE);
            } else {
                btnHairStyle.setVisibility(View.GONE);
            }

        }


        ((ImageView) view.findViewById(2131296404)).setImageResource(android.R.color.transparent);
        if (booking.isAtLocation()) {
            ((ImageView) view.findViewById(2131296404))
                    .setImageResource(2131231092);
        }
        if (booking.isOnCall()) {
            ((ImageView) view.findViewById(2131296404))
                    .setImageResource(2131231008);
        }
        if (booking.isAtStore()) {
            ((ImageView) view.findViewById(2131296404))
                    .setImageResource(2131231138);
        }
        TextView phone = ((TextView) view.findViewById(2131297043));
        // The phone number is HTML-encoded before it is put into a tel: link. LinkMovementMethod
        // makes the link tappable.
        String userPhone = TextUtils.htmlEncode(String.valueOf(booking.getUserPhone()));
        phone.setText(Html.fromHtml(phone.getText().toString()
                + "<a href=\"tel:" + userPhone + "\">" + userPhone));
        phone.setMovementMethod(LinkMovementMethod.getInstance());

        TextView userProfession = ((TextView) view.findViewById(2131297036));
        if (user != null && !TextUtils.isEmpty(user.getJob())) {
            userProfession.setText(userProfession.getText().toString() + user.getJob());
        } else {
            userProfession.setText(userProfession.getText().toString() + getString(2131755562));
        }

        statusLabels = getResources().getStringArray(2130903049);
        loadStoreCustomer();
        tvStoreName.setText(booking.getStore() == null ? "null" : booking.getStore().getName());
        tvCurrentDesigner.setText(booking.getDesigner().getName());

        // Parses the start time without a zone, then seeds the date label, workingDateCalendar,
        // selectedDate and the picker label. A missing or unparsable value leaves all of them at
        // their defaults.
        String dateStr = "";
        try {
            if (booking.getStartTime() != null) {
                Calendar bookingStartTime = Calendar.getInstance();
                bookingStartTime.setTime(
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN)
                                .parse(booking.getStartTime()));
                TextView date = ((TextView) view.findViewById(2131297059));
                dateStr = date.getText().toString()
                        + new SimpleDateFormat("MM/dd HH:mm", Locale.TAIWAN)
                        .format(bookingStartTime.getTime());
                date.setText(dateStr);
                workingDateCalendar = bookingStartTime;
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(workingDateCalendar.getTime());
                tvDate.setText(selectedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        totalPriceView = ((TextView) view.findViewById(2131297045));
        elapsedTimeView = ((TextView) view.findViewById(2131297035));

        StringBuilder bookingOptions = new StringBuilder();
        if (booking.getBookingStyleId() == 3) {
            bookingOptions.insert(0, getActivity().getString(2131755116) + "-");
        }

        ((TextView) view.findViewById(2131297053))
                .setText(((TextView) view.findViewById(2131297053)).getText().toString() + bookingOptions);

        // show service lists
        serviceItemLayout.setVisibility(View.VISIBLE);
        // First draw uses the booking passed to withBooking. reloadBookingDetail redraws it later
        // from the server's copy.
        refreshServiceItems();

        // Goods and ticket lists are loaded only when the CVMS activity flag is on. Otherwise
        // their spinner and ticket section are hidden, and both subtotals stay 0.
        if (appInfo.getCvmsActivity()) {
            loadGoodsAndTickets();
        } else {
            barGoods.setVisibility(View.GONE);
            ticketPurchaseView.setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(2131297058)).setText(booking.getBookingStyle().getName());
        ((TextView) view.findViewById(2131297050))
                .setText(booking.getPeople() + getString(2131755583));
        ((TextView) view.findViewById(2131297042)).setText(
                TextUtils.isEmpty(booking.getOtherRequest()) ? getString(2131755562) : booking.getOtherRequest());
        ((TextView) view.findViewById(2131297021)).setText(
                TextUtils.isEmpty(booking.getAfterservcieComment()) ? getString(2131755559) : booking.getAfterservcieComment());
        ((TextView) view.findViewById(2131297040))
                .setText((user != null && user.getId() != 0) ? String.valueOf(user.getNo_show()) : getString(2131755562));
        ((TextView) view.findViewById(2131297057))
                .setText(getResources().getStringArray(2130903041)[booking.getBookingStatus().getId()]);

        LinearLayout addressView = ((LinearLayout) view.findViewById(2131297041));
        // On-call bookings add a row with the address and the arrival time as HH:mm. An unparsable
        // arrival time is printed and the row's remaining setup is skipped.
        if (booking.isOnCall()) {
            try {
                final String address = booking.getAddr();
                addressView.addView(layoutInflater.inflate(2131493212, new LinearLayout(activity), false));
                Calendar arrivalTime = Calendar.getInstance();
                arrivalTime.setTime(
                        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN).parse(booking.getArrivalTime()));
                String arrivalTimeStr = new SimpleDateFormat("HH:mm", Locale.TAIWAN).format(arrivalTime.getTime());
                TextView tvArrivalTime = ((TextView) addressView.findViewById(2131296789));
                tvArrivalTime.setText(arrivalTimeStr);
                ((TextView) addressView.findViewById(2131296821)).setText(address);
                addressView.findViewById(2131296822).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the Google Maps app first. If it is not installed,
                        // ActivityNotFoundException falls back to the same URI for any app that
                        // can view it.
                        String uri = "http://maps.google.com.tw/maps?z=8&hl=zh-TW&q=" + Uri.encode(address);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        try {
                            startActivity(mapIntent);
                        } catch (ActivityNotFoundException e) {
                            Intent ntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(ntent);
                        }
                    }
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // At-location bookings add an address row with the same map behaviour but without an
        // arrival time.
        if (booking.isAtLocation()) {
            final String address = booking.getAddr();
            addressView.addView(layoutInflater.inflate(2131493208, new LinearLayout(activity), false));
            ((TextView) addressView.findViewById(2131296821)).setText(address);
            addressView.findViewById(2131296822).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String uri = "http://maps.google.com.tw/maps?z=8&hl=zh-TW&q=" + Uri.encode(address);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    try {
                        startActivity(mapIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent ntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(ntent);
                    }
                }
            });
        }

        beforeImageLayout = (LinearLayout) view.findViewById(2131297029);
        afterImageLayout = (LinearLayout) view.findViewById(2131297026);
        beforeUploadBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each photo list is capped at three. The fourth attempt shows a snackbar instead
                // of opening the picker.
                if (booking.getDesignerBookingBeforeImageFiles().size() >= 3) {
                    Snackbar.make(v, getString(2131755470), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Records which upload case the cropped image should go to before the picker
                // opens.
                pendingRequestCode = 922;
                launchImagePicker();
            }
        });
        showDesignerImages(beforeImageLayout, booking.getDesignerBookingBeforeImageFiles());
        afterUploadBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (booking.getDesignerBookingAfterImageFiles().size() >= 3) {
                    Snackbar.make(v, getString(2131755470), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                pendingRequestCode = 923;
                launchImagePicker();
            }
        });
        showDesignerImages(afterImageLayout, booking.getDesignerBookingAfterImageFiles());
        // Picks the footer by status id. Status 1 offers confirm (moves to 2) and cancel. Status 2
        // offers complete (moves to 3), cancel subject to permission, and a move to 6. Any other
        // status re-sends its own status id on confirm and just closes on cancel.
        switch (booking.getBookingStatus().getId()) {
            case 1: {
                footerLayout.addView(layoutInflater.inflate(2131493211, new LinearLayout(activity), false));
                footerLayout.findViewById(2131297665).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // buildPaymentWarning only checks status-2 bookings, so for status 1 it
                        // returns "" and the confirm goes straight to the status change.
                        String warning = buildPaymentWarning();
                        if (TextUtils.isEmpty(warning)) {
                            showDefaultProgress();
                            sendStatusChange(2);
                        } else {
                            showHintDialog(warning);
                        }
                    }
                });
                footerLayout.findViewById(2131297666).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBooking();
                    }
                });
                break;
            }
            case 2: {
                footerLayout.addView(layoutInflater.inflate(2131493209, new LinearLayout(activity), false));
                // With the CVMS activity flag on, the complete button is hidden and an HTML hint
                // with tappable links takes its place.
                if (appInfo.getCvmsActivity()) {
                    footerLayout.findViewById(2131297660).setVisibility(View.GONE);
                    TextView hintView = (TextView) footerLayout.findViewById(2131297628);
                    hintView.setText(Html.fromHtml(getString(2131755325)));
                    hintView.setMovementMethod(LinkMovementMethod.getInstance());
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    footerLayout.findViewById(2131297660).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String warning = buildPaymentWarning();
                            if (TextUtils.isEmpty(warning)) {
                                // A checked credit-card box blocks completion until a credit-card
                                // payment has been recorded in this session.
                                if (cbCreditCard.isChecked() && !creditCardPaid) {
                                    showHintDialog(getString(2131755588));
                                    return;
                                }
                                // The confirmation text fills in deposit, bonus points and
                                // credit-card fee, in that order, from the last
                                // refreshPaymentState.
                                String content = getResources().getString(2131755580, depositFee, bonusPoints, creditCardFee);
                                new MaterialDialog.Builder(getActivity())
                                        .title(2131755581)
                                        .content(content)
                                        .positiveText(2131755205)
                                        .neutralText(2131755100)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                AppLogger.debug("positive clicked");
                                                dialog.dismiss();
                                                // 點了 Ok
                                                showDefaultProgress();
                                                // The status change goes out through workerHandler
                                                // while the total-fee request runs separately.
                                                // Neither waits for the other. The total sent is
                                                // serviceTotalFee only, without the goods and
                                                // tickets.
                                                sendStatusChange(3);

                                                TotalFeeRequest totalFeeRequest = new TotalFeeRequest();
                                                totalFeeRequest.totalFee(serviceTotalFee)
                                                        .loginDesignerId(sessionManager.getDesigner().getId())
                                                        .modifiedName(sessionManager.getDesigner().getName());
                                                NetWorkDataProvider.getInstance().api.setTotalFee(booking.getId(), totalFeeRequest)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<BaseResponse>() {
                                                            @Override
                                                            public void call(BaseResponse baseResponse) {
                                                                AppLogger.debug("Update booking total fee complete.");
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {
                                                                showHintDialog("Error #001001");
                                                            }
                                                        });
                                            }

                                        })
                                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                AppLogger.debug("Negative clicked");
                                                dialog.dismiss();
                                            }
                                        })
                                        .cancelable(false)
                                        .show();
                            } else {
                                showHintDialog(warning);
                            }
                        }
                    });
                    footerLayout.findViewById(2131297660).setVisibility(View.VISIBLE);
                    footerLayout.findViewById(2131297628).setVisibility(View.GONE);
                }
                View.OnClickListener onCancel = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBooking();
                    }
                };
                View btnCancel = footerLayout.findViewById(2131297658);
                btnCancel.setOnClickListener(onCancel);
                // The cancel button is wired in either case, but shown only with the cancel
                // permission.
                if (allowCancelBooking) {
                    btnCancel.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setVisibility(View.GONE);
                }
                footerLayout.findViewById(2131297659).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDefaultProgress();
                        sendStatusChange(6);
                    }
                });
                break;
            }
            default: {
                footerLayout.addView(layoutInflater.inflate(2131493211, new LinearLayout(activity), false));
                Button btnConfirm = (Button) footerLayout.findViewById(2131297665);
                btnConfirm.setText(getString(2131755516));
                btnConfirm.setOnClickListener(v-> {
                    String warning = buildPaymentWarning();
                    if (TextUtils.isEmpty(warning)) {
                        showDefaultProgress();
                        // Re-sends the booking's current status id, so the confirm records the
                        // comment and reminder without changing the status.
                        sendStatusChange(booking.getBookingStatus().getId());
                    } else {
                        showHintDialog(warning);
                    }
                });
                Button btnCancel = (Button) footerLayout.findViewById(2131297666);
                btnCancel.setText(getString(android.R.string.cancel));
                btnCancel.setOnClickListener(v -> {
                   dismiss();
                });
                break;
            }
        }
        // The comment box, rating label and star row live in the footer just inflated, so every
        // footer layout used above must contain these ids. Message 54 and the reload both depend
        // on commentEdit being set here.
        commentEdit = (EditText) footerLayout.findViewById(2131297049);
        commentEdit.setText(booking.getAfterservcieComment()); //訂單完成後留言內容
        ratingLabel = (TextView) footerLayout.findViewById(2131297048);
        ratingStarsLayout = (LinearLayout) footerLayout.findViewById(2131297046);

        // Initial stars, one per rating point. Message 312 redraws the same row later.
        for (int i = 0; i < booking.getToUserRating(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(2131231128);
            ratingStarsLayout.addView(imageView);
        }

        ratingLayout = footerLayout.findViewById(2131297047);
        // RatingDialog gets the booking and mainHandler, which is how rating changes can come back
        // as messages to this fragment.
        ratingLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new RatingDialog()
                        .setBooking(booking)
                        .setHandler(mainHandler)
                        .show(getFragmentManager(), "RatingDialogFragment");
            }
        });

        // Shows payments from the passed booking right away. The reload that follows replaces the
        // booking and redraws them from the server's copy.
        refreshPaymentState();
        reloadBookingDetail();


        // The box is pre-checked before the change listener below is attached, so restoring a
        // saved reminder does not open a date picker. This format uses the default locale.
        if (booking.isBookingPeriodActive()) {
            cbReturnReminder.setChecked(booking.isBookingPeriodActive());
            reminderPeriod = new SimpleDateFormat("yyyy-MM-dd").format(booking.getBookingPeriod());
            tvReminderDate.setText(reminderPeriod);
        }

        // Checking the box opens a date picker starting today. Cancelling the picker unchecks the
        // box, which runs this listener again with false and clears reminderPeriod. Unchecking
        // directly clears it too.
        cbReturnReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Context context = getActivity();
                    if (BaseDialogFragment.useHoloTheme()) {
                        context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
                    }
                    DatePickerDialog pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            reminderPeriod = year +
                                    "-" + String.format("%02d", (month + 1)) +
                                    "-" + String.format("%02d", day);
                            tvReminderDate.setText(reminderPeriod);
                        }
                    }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            tvReminderDate.setText("");
                            cbReturnReminder.setChecked(false);
                        }
                    });
                    pickerDialog.show();
                } else {
                    tvReminderDate.setText("");
                    reminderPeriod = "";
                }
            }
        });
        // 判斷訂單的服務項目是否為寵物，若是則顯示寵物資訊
        if (booking.getDesigner() != null) {
            if (booking.getDesigner().getServiceTypeId() == 12) { // 服務類型 : 12 寵物
                // The booking property is formatted into readable text and shown after a prefix.
                // An empty result hides the pet line.
                String petInfo = PropertyFormatter.format(booking.getProperty());
                if (!TextUtils.isEmpty(petInfo)) {
                    tvPetInformation.setVisibility(View.VISIBLE);
                    String finalInfo = getResources().getString(2131755488) + petInfo;
                    tvPetInformation.setText(finalInfo);
                } else {
                    tvPetInformation.setVisibility(View.GONE);
                }
            } else {
                tvPetInformation.setVisibility(View.GONE);
            }
        } else {
            tvPetInformation.setVisibility(View.GONE);
        }

        signatureLayout = view.findViewById(2131297056);
        // Opening the signature overlay needs the CVMS activity flag. With no saved signature the
        // drawing pad opens at once. Otherwise the saved image is shown, with a clear button that
        // switches to the pad unless the booking has status 3.
        signatureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appInfo.getCvmsActivity()) {
                    showHintDialog("您需要開通店務管理系統才可啟用簽名\n請接洽服務人員Line @example0000");
                    return;
                }
                signatureLayout.setVisibility(View.VISIBLE);
                final ImageView signatureImageView = (ImageView) view.findViewById(2131297369);
                final SignatureView signatureView = (SignatureView) view.findViewById(2131297370);
                final TextView btnClear = (TextView) view.findViewById(2131296424);
                if (booking.getSignature() == null || TextUtils.isEmpty(booking.getSignature().getPath())) {
                    showSignaturePad(signatureImageView, signatureView, btnClear);
                } else {
                    signatureView.setVisibility(View.GONE);
                    signatureImageView.setVisibility(View.VISIBLE);
                    // The empty listener makes the saved signature image consume its own taps.
                    signatureImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    Glide.with(getActivity()).load(booking.getSignature().getPath()).fitCenter().into(signatureImageView);
                    if (booking.getStatus() == 3) { // 訂單完成後就不能重新簽名
                        btnClear.setVisibility(View.GONE);
                    } else {
                        btnClear.setText("清除");
                        btnClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showSignaturePad(signatureImageView, signatureView, btnClear);
                            }
                        });
                    }
                }
            }
        });

        // A tap that reaches the overlay itself closes it.
        signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureLayout.setVisibility(View.GONE);
            }
        });

        // 服務類型 11 顯示地址
        if (booking.getDesigner().getServiceTypeId() == 11) {
            view.findViewById(2131297038).setVisibility(View.VISIBLE);
            TextView point = view.findViewById(2131297037);
            point.setText(booking.getAddr());
            view.findViewById(2131296849).setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Opens the address through a geo: query URI, so any installed map app can
                    // handle it. The address is URI-encoded.
                    AppLogger.debug("View map " + Uri.parse("geo:0,0?q=" + Uri.encode(booking.getAddr())));
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(booking.getAddr()))));
                }
            });
        }

        // 儲存完成後留言內容
        view.findViewById(2131297051).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDefaultProgress();
                String comment = commentEdit.getText().toString().trim();
                AfterServiceCommentRequest params = new AfterServiceCommentRequest();
                params.afterServiceComment(comment)
                        .loginDesignerId(sessionManager.getDesigner().getId())
                        .modifiedName(sessionManager.getDesigner().getName());
                NetWorkDataProvider.getInstance().api.setAfterServiceComment(booking.getId(), params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse baseResponse) {
                                dismissProgress();
                                AppLogger.debug(baseResponse.toString());
                                reloadBookingDetail();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showCommonError();
                            }
                        });
            }
        });
    }

    /**
     * Returns "" for any status other than 2. For status 2 it also colours the total: with at
     * least one service item the total gets the normal colour and the method returns "". With
     * none, or a null list, the total gets the warning colour and a warning string is returned,
     * which the footers show instead of changing status.
     */
    private String buildPaymentWarning() {
        if (booking.getBookingStatus().getId() != 2) {
            return "";
        }

        if (booking.getDesignerBookingServices() != null
                && booking.getDesignerBookingServices().size() != 0) {
            totalPriceView.setTextColor(getResources().getColor(2131100359));
            return "";
        }

        totalPriceView.setTextColor(getResources().getColor(2131100341));
        return getString(2131755497);
    }

}
