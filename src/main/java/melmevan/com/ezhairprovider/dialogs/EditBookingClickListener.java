/*
 * Opens MessageDetailDialogFragment for the tapped booking from the booking action sheet, and
 * reloads the host calendar's current day when that fragment reports completion. The fragment is
 * shown before the sheet is dismissed.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import melmevan.com.ezhairprovider.model.Booking;

import logging.AppLogger;

class EditBookingClickListener implements View.OnClickListener {
  final BookingCalendarDialog dialog;
  final Booking booking;
  final BottomSheetDialog sheet;

  EditBookingClickListener(BookingCalendarDialog dialog, Booking booking,
      BottomSheetDialog sheet) {
    this.dialog = dialog;
    this.booking = booking;
    this.sheet = sheet;
  }

  @Override
  public void onClick(View view) {
    AppLogger.log("tvEditBookingInfo, clicked");

    // The completion listener ignores its view argument and only reloads the host's day.
    MessageDetailDialogFragment detailDialog =
        new MessageDetailDialogFragment().withBooking(booking).
            withCompletionListener(view1 -> dialog.reloadBookingData());

    detailDialog.show(this.dialog.getFragmentManager(), "MessageDetailFragment");

    sheet.dismiss();
  }
}
