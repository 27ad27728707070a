/*
 * Binds SettingProfileDialogFragment's fields to views in its inflated layout and clears them on
 * unbind. The constructor looks each view up by id and casts it to the field's type, and unbind
 * resets the same fields to null and refuses to run twice. The fields cover the name and
 * reservation-link inputs, the add-on service label, the booking and visibility switches with
 * their row containers, the QR code image with its description, and an expanded image with its
 * container.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingProfileDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so it also records whether the bindings are still
   * live.
   */
  private SettingProfileDialogFragment target;

  @UiThread
  public SettingProfileDialogFragment_ViewBinding(SettingProfileDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so every id here must exist in the layout the fragment inflates.
    target.settingReservationLink = Utils.findRequiredViewAsType(source, R.id.et_setting_profile_reservation_link, "field 'settingReservationLink'", EditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_setting_profile_name, "field 'nameEditText'", EditText.class);
    target.addonService = Utils.findRequiredViewAsType(source, R.id.tv_setting_profile_addon_service, "field 'addonService'", TextView.class);
    // The seven switches and the seven RelativeLayout rows bound below pair up by name, such as
    // allow_chat with allow_chat_root.
    target.overTime = Utils.findRequiredViewAsType(source, R.id.swc_setting_booking_over_time, "field 'overTime'", SwitchCompat.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.swc_setting_allow_booking_overlap, "field 'overlap'", SwitchCompat.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.swc_setting_allow_search, "field 'search'", SwitchCompat.class);
    target.allowBlackBooking = Utils.findRequiredViewAsType(source, R.id.swc_setting_allow_black_booking, "field 'allowBlackBooking'", SwitchCompat.class);
    target.allowChat = Utils.findRequiredViewAsType(source, R.id.swc_setting_allow_chat, "field 'allowChat'", SwitchCompat.class);
    target.allowDeposit = Utils.findRequiredViewAsType(source, R.id.swc_setting_allow_deposit, "field 'allowDeposit'", SwitchCompat.class);
    target.autoSchedule = Utils.findRequiredViewAsType(source, R.id.swc_setting_booking_auto_schedule, "field 'autoSchedule'", SwitchCompat.class);
    target.rlSettingProfileAllowChatRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_allow_chat_root, "field 'rlSettingProfileAllowChatRoot'", RelativeLayout.class);
    target.rlSettingProfileAllowBlackBookingRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_allow_black_booking_root, "field 'rlSettingProfileAllowBlackBookingRoot'", RelativeLayout.class);
    target.rlSettingProfileAllowDepositRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_allow_deposit_root, "field 'rlSettingProfileAllowDepositRoot'", RelativeLayout.class);
    target.rlSettingProfileBookingOverTimeRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_booking_over_time_root, "field 'rlSettingProfileBookingOverTimeRoot'", RelativeLayout.class);
    target.rlSettingProfileAllowOverlapRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_allow_overlap_root, "field 'rlSettingProfileAllowOverlapRoot'", RelativeLayout.class);
    target.rlSettingProfileAllowSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_allow_search_root, "field 'rlSettingProfileAllowSearchRoot'", RelativeLayout.class);
    target.rlSettingProfileAutoScheduleRoot = Utils.findRequiredViewAsType(source, R.id.rl_setting_profile_auto_schedule_root, "field 'rlSettingProfileAutoScheduleRoot'", RelativeLayout.class);
    // The QR image and its description, and the expanded image with its FrameLayout container, use
    // the same required lookup as the fields above.
    target.ivDesignerEncodeIdQrCode = Utils.findRequiredViewAsType(source, R.id.iv_designer_encode_id_qr_code, "field 'ivDesignerEncodeIdQrCode'", ImageView.class);
    target.tvDesignerQrCodeDescription = Utils.findRequiredViewAsType(source, R.id.tv_designer_qr_code_description, "field 'tvDesignerQrCodeDescription'", TextView.class);
    target.expandedImageView = Utils.findRequiredViewAsType(source, R.id.iv_setting_expanded_image, "field 'expandedImageView'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_setting_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingProfileDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // detached views.
    target.settingReservationLink = null;
    target.nameEditText = null;
    target.addonService = null;
    target.overTime = null;
    target.overlap = null;
    target.search = null;
    target.allowBlackBooking = null;
    target.allowChat = null;
    target.allowDeposit = null;
    target.autoSchedule = null;
    target.rlSettingProfileAllowChatRoot = null;
    target.rlSettingProfileAllowBlackBookingRoot = null;
    target.rlSettingProfileAllowDepositRoot = null;
    target.rlSettingProfileBookingOverTimeRoot = null;
    target.rlSettingProfileAllowOverlapRoot = null;
    target.rlSettingProfileAllowSearchRoot = null;
    target.rlSettingProfileAutoScheduleRoot = null;
    target.ivDesignerEncodeIdQrCode = null;
    target.tvDesignerQrCodeDescription = null;
    target.expandedImageView = null;
    target.container = null;
  }
}
