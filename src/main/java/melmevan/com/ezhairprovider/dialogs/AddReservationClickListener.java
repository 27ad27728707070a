/*
 * Handles the "add reservation" button on a time-slot action sheet. It closes the sheet, shows the
 * host's progress indicator and asks the API for the slot designer's time slots on the slot's
 * working date. On a successful reply it opens AddDesignerBookingDialog preset with that slot, and
 * that dialog's callback reloads the host calendar and broadcasts RELOAD_CALENDAR_DATA. Request
 * errors are posted to the host's mainHandler with what 153, and the host dialog, the sheet and
 * the clicked slot are all fixed at construction.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetStoreCalendarResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import app.booking.dialog.AddDesignerBookingDialog;

import logging.AppLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AddReservationClickListener implements View.OnClickListener {
  final BookingCalendarDialog dialog;
  final BottomSheetDialog sheet;
  final GetStoreCalendarResponse.Calendar slot;

  AddReservationClickListener(BookingCalendarDialog dialog, BottomSheetDialog sheet,
      GetStoreCalendarResponse.Calendar slot) {
    this.dialog = dialog;
    this.sheet = sheet;
    this.slot = slot;
  }

  @Override
  public void onClick(View view) {
    AppLogger.log("tvAddReservation, clicked");

    // The sheet is dismissed before the request starts, so it is gone whatever the outcome.
    sheet.dismiss();

    int designerId = slot.getDesignerId();

    dialog.showDefaultProgress();

    try {
      // The slot's working date is read with the host's apiDateFormat, which parses a leading
      // yyyy-MM-dd, and is rewritten as yyyy-MM-dd for the request. A parse failure skips the
      // request and is only printed by the outer catch.
      NetWorkDataProvider.getInstance().api.getDesignerTimeSlotAsync(designerId, new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(dialog.apiDateFormat.parse(slot.getWorkingdate())))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io()).subscribe(getDesignerTimeSlotRes -> {
            // Progress is dismissed before isSuccess is checked, so an unsuccessful reply simply
            // ends here with no dialog.
            dialog.dismissProgress();

            if (getDesignerTimeSlotRes.isSuccess()) {
              try {
                // Only the id and name of the clicked slot's booking time slot are copied into a
                // fresh DesignerTimeSlot. It becomes the dialog's preselected slot, while the
                // fetched list supplies the choices.
                DesignerTimeSlot designerTimeSlot = new DesignerTimeSlot();
                DesignerTimeSlot.BookingTimeSlot timeSlot = new DesignerTimeSlot.BookingTimeSlot();
                timeSlot.setId(slot.getBookingTimeslot().getId());
                timeSlot.setName(slot.getBookingTimeslot().getName());
                designerTimeSlot.setBookingTimeslot(timeSlot);

                AddDesignerBookingDialog bookingDialog = new AddDesignerBookingDialog();

                // AddDesignerBookingDialog takes the date as yyyy-MM-dd, the booking request's form.
                bookingDialog.setWorkingDate(
                        this.dialog.apiDateFormat.format(this.dialog.apiDateFormat.parse(slot.getWorkingdate()))).
                    setTimeSlots(getDesignerTimeSlotRes.getData()).setTimeSlot(designerTimeSlot).
                    setDesignerId(designerId).setCallback(() -> {
                      // Reloading refetches the host's current target date, and the broadcast lets
                      // other receivers of RELOAD_CALENDAR_DATA refresh too.
                      dialog.reloadBookingData();

                      this.dialog.activity.sendBroadcast(new Intent("RELOAD_CALENDAR_DATA"));
                    });

                bookingDialog.show(this.dialog.getFragmentManager(), "AddCustomerDialogFragment");
              } catch (ParseException e) {
                e.printStackTrace();
              }
            }
          }, throwable -> {
            // Failures go to the host's mainHandler as a message with what 153 and the throwable
            // as obj, the same path the host uses for its own request errors.
            Message msg = this.dialog.mainHandler.obtainMessage();
            msg.what = 153;
            msg.obj = throwable;
            this.dialog.mainHandler.sendMessage(msg);
          });
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
