/*
 * Handles the edit-friend row of the booking sheet. It closes the sheet, shows progress and
 * fetches the booking's store customer, then opens QuickManageFriendDialogFragment with that data
 * and the host's retry action, which reloads the day. Replies are observed on the main thread, and
 * both callbacks dismiss progress and act only while the host fragment is still added.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Message;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import logging.AppLogger;

import rx.android.schedulers.AndroidSchedulers;

class EditFriendClickListener implements View.OnClickListener {
  final BookingCalendarDialog dialog;
  final BottomSheetDialog sheet;
  final Booking booking;

  EditFriendClickListener(BookingCalendarDialog dialog, BottomSheetDialog sheet, Booking booking) {
    this.dialog = dialog;
    this.sheet = sheet;
    this.booking = booking;
  }

  @Override
  public void onClick(View view) {
    AppLogger.log("llEditFriendInfo, clicked");

    sheet.dismiss();

    dialog.showDefaultProgress();

    NetWorkDataProvider.getInstance().api
        .getStoreCustomer(booking.getStoreCustomer()
            .getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(getOneCustomerRes -> {
          dialog.dismissProgress();

          // An unsuccessful reply, a detached host or a null customer ends with progress dismissed
          // and nothing shown.
          if (dialog.isAdded() && getOneCustomerRes.isSuccess()) {
            Friend friend = getOneCustomerRes.getData();

            if (friend != null) {
              // Copies the customer id from the booking onto the Friend handed to the friend
              // dialog.
              friend.setStoreCustomerId(booking.getStoreCustomer().getId());

              QuickManageFriendDialogFragment friendDialog =
                  new QuickManageFriendDialogFragment(dialog.createRetryAction());

              friendDialog.setFriend(friend);

              friendDialog.show(dialog.getFragmentManager(), "QuickManageFriendDialogFragment");
            }
          }
        }, throwable -> {
          dialog.dismissProgress();

          // Errors reach mainHandler as what 153 only while the host is still attached.
          if (dialog.isAdded()) {
            Message msg = dialog.mainHandler.obtainMessage();
            msg.what = 153;
            msg.obj = throwable;
            dialog.mainHandler.sendMessage(msg);
          }
        });
  }
}
