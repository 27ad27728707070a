/*
 * Success handler for the push-done-messages request started from the booking sheet; it shows the
 * reply's message in the host's hint dialog.
 */
package melmevan.com.ezhairprovider.dialogs;

import melmevan.com.ezhairprovider.response.PushDoneMessagesResponse;

import rx.functions.Action1;

class PushDoneCallback implements Action1<PushDoneMessagesResponse> {
  final BookingCalendarDialog dialog;

  PushDoneCallback(BookingCalendarDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void call(PushDoneMessagesResponse pushDoneMessagesResponse) {
    dialog.showHintDialog(pushDoneMessagesResponse.message);
  }
}
