/*
 * Keeps the session's Designer and this form in step with the server. onViewCreated fills the form
 * from the session, hides rows by permission and only then attaches the switch listeners. A switch
 * change, or a name confirmed with done, runs saveProfile. saveProfile posts buildRequest to the
 * worker as message 9753, whose case in handleMessage calls putProfile synchronously and replies
 * to mainHandler. If the server accepts, keepSaved copies the form into the session. If it
 * refuses, the form is refilled from the session with the listeners off. The session designer
 * therefore stays the last accepted state.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import logging.AppLogger;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.request.RegisterProfileRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import retrofit.RetrofitError;

/**
 * The designer's own profile settings: the display name, the booking switches, the reservation
 * link and the designer QR code. Each switch change and each confirmed name is saved to the
 * profile at once. Rows whose permission the store's first CVMS template withholds are hidden.
 */
public class SettingProfileDialogFragment extends BaseDialogFragment {

    @BindView(R.id.et_setting_profile_reservation_link) EditText settingReservationLink;
    @BindView(R.id.et_setting_profile_name) EditText nameEditText;
    @BindView(R.id.tv_setting_profile_addon_service) TextView addonService;
    @BindView(R.id.swc_setting_booking_over_time) SwitchCompat overTime;
    @BindView(R.id.swc_setting_allow_booking_overlap) SwitchCompat overlap;
    @BindView(R.id.swc_setting_allow_search) SwitchCompat search;
    @BindView(R.id.swc_setting_allow_black_booking) SwitchCompat allowBlackBooking;
    @BindView(R.id.swc_setting_allow_chat) SwitchCompat allowChat;
    @BindView(R.id.swc_setting_allow_deposit) SwitchCompat allowDeposit;
    @BindView(R.id.swc_setting_booking_auto_schedule) SwitchCompat autoSchedule;
    /**
     * These rows are the ones applyPermissions may hide.
     */
    @BindView(R.id.rl_setting_profile_allow_chat_root) RelativeLayout rlSettingProfileAllowChatRoot;
    @BindView(R.id.rl_setting_profile_allow_black_booking_root) RelativeLayout rlSettingProfileAllowBlackBookingRoot;
    @BindView(R.id.rl_setting_profile_allow_deposit_root) RelativeLayout rlSettingProfileAllowDepositRoot;
    @BindView(R.id.rl_setting_profile_booking_over_time_root) RelativeLayout rlSettingProfileBookingOverTimeRoot;
    @BindView(R.id.rl_setting_profile_allow_overlap_root) RelativeLayout rlSettingProfileAllowOverlapRoot;
    @BindView(R.id.rl_setting_profile_allow_search_root) RelativeLayout rlSettingProfileAllowSearchRoot;
    @BindView(R.id.rl_setting_profile_auto_schedule_root) RelativeLayout rlSettingProfileAutoScheduleRoot;
    @BindView(R.id.iv_designer_encode_id_qr_code) ImageView ivDesignerEncodeIdQrCode;
    @BindView(R.id.tv_designer_qr_code_description) TextView tvDesignerQrCodeDescription;
    /**
     * The enlarged QR sits inside container, which shows it over the form.
     */
    @BindView(R.id.iv_setting_expanded_image) ImageView expandedImageView;
    @BindView(R.id.fl_setting_container) FrameLayout container;

    /**
     * Saves whichever switch changed, with the whole form.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = (button, isChecked) -> saveProfile();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_setting_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        MaterialMenuView back = view.findViewById(R.id.mv_setting_profile_back);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(v -> dismiss());

        Designer designer = dataManager.getDesigner();
        // The form is filled before the listeners exist. Setting a switch with a listener attached
        // would start a save.
        fillForm(designer);
        applyPermissions(designer);

        // From here on, every switch change sends the whole profile.
        setListenersEnabled(true);

        // The name is saved when the keyboard's done action confirms it.
        nameEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done action saves. Returning false leaves the action unconsumed, so the
            // editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(activity);
                saveProfile();
            }
            return false;
        });

        // The link is read-only; a tap copies it for sharing.
        settingReservationLink.setKeyListener(null);
        settingReservationLink.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link goes to the clipboard as plain text with the label "reservation".
            clipboard.setPrimaryClip(ClipData.newPlainText("reservation", settingReservationLink.getText().toString()));
            Toast.makeText(activity, R.string.setting_profile_link_copied, Toast.LENGTH_SHORT).show();
        });

        AppInfo appInfo = MelmeVanApplication.appInfo;
        // Without app info, the add-on service text keeps whatever the layout set.
        if (appInfo != null) {
            addonService.setText(appInfo.getAddoneservcie_message());
        }

        showQrCode(designer.getEncodeId());
    }

    /**
     * Sets the form from the session's designer. Listeners are attached only after the first
     * fill, so filling saves nothing.
     */
    private void fillForm(Designer designer) {
        nameEditText.setText(designer.getName());
        settingReservationLink.setText(designer.getReservationUrl());
        overTime.setChecked(designer.isOverTime());
        overlap.setChecked(designer.isOverlap());
        search.setChecked(designer.isAllowSearch());
        // These three flags are ints, and only 1 checks the switch.
        allowBlackBooking.setChecked(designer.getAllowBlackBooking() == 1);
        allowChat.setChecked(designer.getAllowChat() == 1);
        allowDeposit.setChecked(designer.getAllowDeposit() == 1);
        autoSchedule.setChecked(designer.getAutoSchedule());
    }

    /**
     * Only the first template counts, as on the settings page. Without a template every row keeps
     * its layout visibility. Search has no permission of its own and always shows.
     */
    private void applyPermissions(Designer designer) {
        // A null or empty template list returns before any row is touched.
        if (designer.getCvmsPermissionAdvanceTemplates() == null || designer.getCvmsPermissionAdvanceTemplates().isEmpty()) {
            return;
        }
        CvmsPermissionAdvanceTemplate advance = designer.getCvmsPermissionAdvanceTemplates().get(0);
        showRow(rlSettingProfileBookingOverTimeRoot, isOne(advance.getAllowAppOvertime()));
        showRow(rlSettingProfileAllowOverlapRoot, isOne(advance.getAllowAppOverlap()));
        showRow(rlSettingProfileAllowBlackBookingRoot, isOne(advance.getAllowAppBlack()));
        showRow(rlSettingProfileAllowDepositRoot, isOne(advance.getAllowAppDeposite()));
        showRow(rlSettingProfileAutoScheduleRoot, isOne(advance.getAllowAppSchedule()));
        // The chat permission is a Boolean, not an int, and null hides the row.
        showRow(rlSettingProfileAllowChatRoot, advance.getAllowAppChat() != null && advance.getAllowAppChat());
    }

    private static boolean isOne(Integer flag) {
        // Only exactly 1 shows a row. For example, null, 0 or 2 all hide it.
        return flag != null && flag == 1;
    }

    private static void showRow(View row, boolean visible) {
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The QR carries the designer's encoded id; a tap shows it enlarged over the form, and a tap
     * on the enlarged one closes it. Without an id there is nothing to show.
     */
    private void showQrCode(String encodeId) {
        // A null or empty id hides the QR and its description and attaches no tap handlers.
        if (TextUtils.isEmpty(encodeId)) {
            ivDesignerEncodeIdQrCode.setVisibility(View.GONE);
            tvDesignerQrCodeDescription.setVisibility(View.GONE);
            return;
        }
        try {
            // A 512 by 512 pixel bitmap is drawn once, and the same Bitmap is shown both small and
            // enlarged.
            Bitmap qrCode = new BarcodeEncoder().encodeBitmap(encodeId, BarcodeFormat.QR_CODE, 512, 512);
            ivDesignerEncodeIdQrCode.setImageBitmap(qrCode);
            expandedImageView.setImageBitmap(qrCode);
        } catch (WriterException e) {
            AppLogger.error("QR code of the designer id failed", e);
        }
        // Opening and closing the enlarged QR is done by toggling container's visibility.
        ivDesignerEncodeIdQrCode.setOnClickListener(v -> container.setVisibility(View.VISIBLE));
        container.setOnClickListener(v -> container.setVisibility(View.GONE));
    }

    /**
     * An empty name is refused and the saved one put back; otherwise the whole profile goes to
     * the server on the worker thread.
     */
    private void saveProfile() {
        // Whitespace counts as empty, so a name of "  " is refused. A switch toggled while the
        // name is blank is refused the same way and is not sent.
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            showHintResId(R.string.setting_profile_name_empty);
            nameEditText.setText(dataManager.getDesigner().getName());
            return;
        }
        // The request travels as msg.obj to the 9753 case of handleMessage.
        postToWorker(9753, buildRequest());
    }

    /**
     * The profile endpoint replaces every field it is given, so the fields this form does not edit
     * are sent with the designer's current values.
     */
    RegisterProfileRequest buildRequest() {
        // Form values are mixed with session values. Gender, booking today and alert become 1 or 0
        // from the session's booleans.
        Designer designer = dataManager.getDesigner();
        return new RegisterProfileRequest()
                .name(nameEditText.getText().toString().trim())
                .setGender(designer.isGender() ? 1 : 0)
                .storeId(designer.getStore_id())
                .rating(designer.getRating())
                .email(designer.getEmail())
                .birthday(designer.getBirthday())
                .startwork(designer.getStartwork())
                .supplies(designer.getSupplies())
                .more(designer.getMore())
                .bookingToday(designer.isBookingToday() ? 1 : 0)
                .enableAlert(designer.isEnableAlert() ? 1 : 0)
                .overTime(overTime.isChecked() ? 1 : 0)
                .overlap(overlap.isChecked())
                .allowSearch(search.isChecked())
                .allowBlackBooking(allowBlackBooking.isChecked() ? 1 : 0)
                .allowChat(allowChat.isChecked() ? 1 : 0)
                .allowDeposit(allowDeposit.isChecked() ? 1 : 0)
                .autoSchedule(autoSchedule.isChecked());
    }

    /**
     * Copies the saved form into the session's designer and stores the session.
     */
    private void keepSaved() {
        // Only the fields this form edits are copied. The rest of the designer already holds what
        // was sent.
        Designer designer = dataManager.getDesigner();
        designer.setName(nameEditText.getText().toString().trim());
        designer.setOverTime(overTime.isChecked() ? 1 : 0);
        designer.setOverlap(overlap.isChecked());
        designer.setAllowSearch(search.isChecked());
        designer.setAllowBlackBooking(allowBlackBooking.isChecked() ? 1 : 0);
        designer.setAllowChat(allowChat.isChecked() ? 1 : 0);
        designer.setAllowDeposit(allowDeposit.isChecked() ? 1 : 0);
        designer.setAutoSchedule(autoSchedule.isChecked());
        // The updated designer is also persisted, not only kept in memory.
        dataManager.saveDesigner(activity);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message that arrives after the dialog has left its activity is not handled.
        if (!isAdded()) return false;

        switch (msg.what) {
            // Save the profile
            case 9753: {
                Message message = mainHandler.obtainMessage();
                try {
                    // putProfile returns the response directly, so this call blocks. That is why
                    // it runs in the worker's case.
                    BaseResponse response = NetWorkDataProvider.getInstance().api.putProfile(
                            dataManager.getDesigner().getId(), (RegisterProfileRequest) msg.obj);
                    message.what = 13849;
                    message.obj = response;
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                }
                mainHandler.sendMessage(message);
                break;
            }
            // Saved: keep it in the session; refused: show the saved values again
            case 13849:
                dismissProgress();
                if (((BaseResponse) msg.obj).isSuccess()) {
                    keepSaved();
                    showToast(R.string.message_set_success);
                } else {
                    // Example: the designer turns overlap on and the server refuses. The listeners
                    // are detached, fillForm turns the switch off again from the session, and no
                    // second putProfile is sent.
                    setListenersEnabled(false);
                    fillForm(dataManager.getDesigner());
                    setListenersEnabled(true);
                }
                break;
        }
        // Every message, handled here or not, is also passed to the base class's handleMessage,
        // and its result is returned.
        return super.handleMessage(msg);
    }

    private void setListenersEnabled(boolean enabled) {
        // Passing null removes the listener from all seven switches.
        CompoundButton.OnCheckedChangeListener listener = enabled ? switchListener : null;
        overTime.setOnCheckedChangeListener(listener);
        overlap.setOnCheckedChangeListener(listener);
        search.setOnCheckedChangeListener(listener);
        allowBlackBooking.setOnCheckedChangeListener(listener);
        allowChat.setOnCheckedChangeListener(listener);
        allowDeposit.setOnCheckedChangeListener(listener);
        autoSchedule.setOnCheckedChangeListener(listener);
    }
}
