/*
 * Binds the message detail dialog's views from an inflated root into MessageDetailDialogFragment's
 * fields and wires eleven clickable views to its handlers; unbind later undoes both steps. Lookups
 * run in the order written here, and every one is required, so a missing id or a view of the wrong
 * class stops construction with IllegalStateException at that point. Clicks pass through
 * DebouncingOnClickListener. The two fee buttons share onClick(View) and pass along the tapped
 * view, while the other clickable views call handlers that take no argument. The private view
 * fields mirror only the clickable views, so unbind can detach their listeners after the
 * fragment's fields are nulled.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import melmevan.com.ezhairprovider.R;

public class MessageDetailDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null on the first unbind, which makes a
   * second call throw.
   */
  private MessageDetailDialogFragment target;

  /**
   * This and each later private View field holds the same object as the matching fragment field,
   * so the listener can still be removed after that field is cleared.
   */
  private View viewAddKeyWord;

  private View viewSetBonusFee;

  private View viewSetCreditCardFee;

  private View viewChangeDate;

  private View viewDateSelect;

  private View viewConfirmReservation;

  private View viewChangeDateContainer;

  private View viewChangeDateCardview;

  private View viewFriendPriorityEdit;

  private View viewBCard;

  private View viewChooseDesigner;

  public MessageDetailDialogFragment_ViewBinding(final MessageDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // ivAddKeyWord's click goes to a handler named onViewClicked, which receives no view argument.
    view = Utils.findRequiredView(source, R.id.iv_add_key_word, "field 'ivAddKeyWord' and method 'onViewClicked'");
    target.ivAddKeyWord = Utils.castView(view, R.id.iv_add_key_word, "field 'ivAddKeyWord'", ImageView.class);
    viewAddKeyWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The checkbox and fee input are bound without listeners; reading their state is left to the
    // fragment.
    target.cbBonus = Utils.findRequiredViewAsType(source, R.id.cb_bonus, "field 'cbBonus'", CheckBox.class);
    target.edtBonusFee = Utils.findRequiredViewAsType(source, R.id.edt_bonus_fee, "field 'edtBonusFee'", EditText.class);
    // Both fee buttons call the same onClick with the tapped view v. Inside onClick, v or its id
    // is the only way to tell the bonus fee button from the credit card fee button.
    view = Utils.findRequiredView(source, R.id.btn_set_bonus_fee, "field 'btnSetBonusFee' and method 'onClick'");
    target.btnSetBonusFee = Utils.castView(view, R.id.btn_set_bonus_fee, "field 'btnSetBonusFee'", Button.class);
    viewSetBonusFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbCreditCard = Utils.findRequiredViewAsType(source, R.id.cb_credit_card, "field 'cbCreditCard'", CheckBox.class);
    target.edtCreditCardFee = Utils.findRequiredViewAsType(source, R.id.edt_credit_card_fee, "field 'edtCreditCardFee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_set_credit_card_fee, "field 'btnSetCreditCardFee' and method 'onClick'");
    target.btnSetCreditCardFee = Utils.castView(view, R.id.btn_set_credit_card_fee, "field 'btnSetCreditCardFee'", Button.class);
    viewSetCreditCardFee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only plain lookups follow until ivChangeDate, so a missing id in this block fails before any
    // date listener is attached.
    target.llPaymentRoot = Utils.findRequiredViewAsType(source, R.id.ll_payment_root, "field 'llPaymentRoot'", LinearLayout.class);
    target.tvCustomerPoints = Utils.findRequiredViewAsType(source, R.id.tv_customer_points, "field 'tvCustomerPoints'", TextView.class);
    target.tvUsedPoints = Utils.findRequiredViewAsType(source, R.id.tv_used_points, "field 'tvUsedPoints'", TextView.class);
    target.messageDetailDeposit = Utils.findRequiredViewAsType(source, R.id.message_detail_deposit, "field 'messageDetailDeposit'", TextView.class);
    target.llMessageDetailDeposit = Utils.findRequiredViewAsType(source, R.id.ll_message_detail_deposit, "field 'llMessageDetailDeposit'", LinearLayout.class);
    target.cbReturnReminder = Utils.findRequiredViewAsType(source, R.id.cb_return_reminder, "field 'cbReturnReminder'", CheckBox.class);
    target.tvReminderDate = Utils.findRequiredViewAsType(source, R.id.tv_reminder_date, "field 'tvReminderDate'", TextView.class);
    target.tvPetInformation = Utils.findRequiredViewAsType(source, R.id.tv_pet_information, "field 'tvPetInformation'", TextView.class);
    // The date controls, change-date container and card view each get their own argument-free
    // handler, so each click reaches exactly one fragment method.
    view = Utils.findRequiredView(source, R.id.iv_change_date, "field 'ivChangeDate' and method 'onChangeDateClicked'");
    target.ivChangeDate = Utils.castView(view, R.id.iv_change_date, "field 'ivChangeDate'", ImageView.class);
    viewChangeDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDateClicked();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_date_select, "field 'ivDateSelect' and method 'onDateSelectClicked'");
    target.ivDateSelect = Utils.castView(view, R.id.iv_date_select, "field 'ivDateSelect'", ImageView.class);
    viewDateSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateSelectClicked();
      }
    });
    target.addCustomerTime = Utils.findRequiredViewAsType(source, R.id.add_customer_time, "field 'addCustomerTime'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_reservation, "field 'btnConfirmReservation' and method 'onBtnConfirmReservationClicked'");
    target.btnConfirmReservation = Utils.castView(view, R.id.btn_confirm_reservation, "field 'btnConfirmReservation'", Button.class);
    viewConfirmReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmReservationClicked();
      }
    });
    // Nested containers such as this one and changeDateCardview each have a listener. Under
    // standard Android touch dispatch, a tap reaches the innermost clickable view under it, so the
    // outer handler fires only for taps outside the card.
    view = Utils.findRequiredView(source, R.id.message_detail_change_date_container, "field 'messageDetailChangeDateContainer' and method 'onMessageDetailChangeDateContainerClicked'");
    target.messageDetailChangeDateContainer = Utils.castView(view, R.id.message_detail_change_date_container, "field 'messageDetailChangeDateContainer'", RelativeLayout.class);
    viewChangeDateContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageDetailChangeDateContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_date_cardview, "field 'changeDateCardview' and method 'onChangeDateCardViewClicked'");
    target.changeDateCardview = Utils.castView(view, R.id.change_date_cardview, "field 'changeDateCardview'", CardView.class);
    viewChangeDateCardview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeDateCardViewClicked();
      }
    });
    // The field and id names differ here: tvStoreName is bound to tv_newMainStore and tvUserName
    // to user_name. Renaming a layout id therefore has to follow the id, not the field name.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_newMainStore, "field 'tvStoreName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.serviceItemLayout = Utils.findRequiredViewAsType(source, R.id.service_items_layout, "field 'serviceItemLayout'", LinearLayout.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", LinearLayout.class);
    target.goodsView = Utils.findRequiredViewAsType(source, R.id.good_view, "field 'goodsView'", LinearLayout.class);
    target.barGoods = Utils.findRequiredViewAsType(source, R.id.bar_goods, "field 'barGoods'", ProgressBar.class);
    // Assigned straight from findRequiredView with no cast, so this field takes the view as a
    // plain View; addItem and signatureView are bound the same way.
    target.ticketPurchaseView = Utils.findRequiredView(source, R.id.ticket_purchase_view, "field 'ticketPurchaseView'");
    target.ticketPurchaseList = Utils.findRequiredViewAsType(source, R.id.ticketPurchaseList, "field 'ticketPurchaseList'", LinearLayout.class);
    target.barTicketPurchase = Utils.findRequiredViewAsType(source, R.id.bar_ticket_purchase, "field 'barTicketPurchase'", ProgressBar.class);
    target.tvFriendPriority = Utils.findRequiredViewAsType(source, R.id.tv_friend_priority, "field 'tvFriendPriority'", TextView.class);
    target.barFriendPriority = Utils.findRequiredViewAsType(source, R.id.bar_friend_priority, "field 'barFriendPriority'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_friend_priority_edit, "field 'imgFriendPriorityEdit' and method 'onFriendPriorityEditClick'");
    // Unlike the typed clickable views above, this view skips castView and is stored as found,
    // both in the fragment field and in the private field used by unbind.
    target.imgFriendPriorityEdit = view;
    viewFriendPriorityEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendPriorityEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_card_view, "field 'bCardView' and method 'onBCardClick'");
    target.bCardView = view;
    viewBCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBCardClick();
      }
    });
    // addItem is bound without a listener, so unbind only nulls its field.
    target.addItem = Utils.findRequiredView(source, R.id.add_item, "field 'addItem'");
    view = Utils.findRequiredView(source, R.id.ll_choose_designer, "field 'llChooseDesigner' and method 'onChooseDesignerClicked'");
    target.llChooseDesigner = view;
    viewChooseDesigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseDesignerClicked();
      }
    });
    target.tvCurrentDesigner = Utils.findRequiredViewAsType(source, R.id.tv_current_designer, "field 'tvCurrentDesigner'", TextView.class);
    target.signatureView = Utils.findRequiredView(source, R.id.service_items_signature, "field 'signatureView'");
    // The upload buttons get no listener in this binding, so unbind has no private field to clear
    // for them, only their fragment fields.
    target.beforeUploadBtn = Utils.findRequiredViewAsType(source, R.id.before_upload_btn, "field 'beforeUploadBtn'", Button.class);
    target.afterUploadBtn = Utils.findRequiredViewAsType(source, R.id.after_upload_btn, "field 'afterUploadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MessageDetailDialogFragment target = this.target;
    // A repeated unbind stops here instead of failing on the already-nulled private view fields
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddKeyWord = null;
    target.cbBonus = null;
    target.edtBonusFee = null;
    target.btnSetBonusFee = null;
    target.cbCreditCard = null;
    target.edtCreditCardFee = null;
    target.btnSetCreditCardFee = null;
    target.llPaymentRoot = null;
    target.tvCustomerPoints = null;
    target.tvUsedPoints = null;
    target.messageDetailDeposit = null;
    target.llMessageDetailDeposit = null;
    target.cbReturnReminder = null;
    target.tvReminderDate = null;
    target.tvPetInformation = null;
    target.ivChangeDate = null;
    target.tvDate = null;
    target.ivDateSelect = null;
    target.addCustomerTime = null;
    target.btnConfirmReservation = null;
    target.messageDetailChangeDateContainer = null;
    target.changeDateCardview = null;
    target.tvStoreName = null;
    target.tvUserName = null;
    target.serviceItemLayout = null;
    target.goodsList = null;
    target.goodsView = null;
    target.barGoods = null;
    target.ticketPurchaseView = null;
    target.ticketPurchaseList = null;
    target.barTicketPurchase = null;
    target.tvFriendPriority = null;
    target.barFriendPriority = null;
    target.imgFriendPriorityEdit = null;
    target.bCardView = null;
    target.addItem = null;
    target.llChooseDesigner = null;
    target.tvCurrentDesigner = null;
    target.signatureView = null;
    target.beforeUploadBtn = null;
    target.afterUploadBtn = null;

    // Each anonymous listener captures target, so removing it keeps a view that outlives the
    // dialog from holding the fragment through its click listener.
    viewAddKeyWord.setOnClickListener(null);
    viewAddKeyWord = null;
    viewSetBonusFee.setOnClickListener(null);
    viewSetBonusFee = null;
    viewSetCreditCardFee.setOnClickListener(null);
    viewSetCreditCardFee = null;
    viewChangeDate.setOnClickListener(null);
    viewChangeDate = null;
    viewDateSelect.setOnClickListener(null);
    viewDateSelect = null;
    viewConfirmReservation.setOnClickListener(null);
    viewConfirmReservation = null;
    viewChangeDateContainer.setOnClickListener(null);
    viewChangeDateContainer = null;
    viewChangeDateCardview.setOnClickListener(null);
    viewChangeDateCardview = null;
    viewFriendPriorityEdit.setOnClickListener(null);
    viewFriendPriorityEdit = null;
    viewBCard.setOnClickListener(null);
    viewBCard = null;
    viewChooseDesigner.setOnClickListener(null);
    viewChooseDesigner = null;
  }
}
