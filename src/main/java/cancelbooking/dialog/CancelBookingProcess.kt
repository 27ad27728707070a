/*
 * Cancels a booking in two coroutine steps on the fragment's lifecycleScope. cancelBooking fetches
 * a suggested reason for the logged-in designer's store and shows an editable reason dialog. Its
 * buttons either close it or call doCancelBooking, which sends the status change, clears the
 * cached bookings and time slots, and then calls completeListener. Each request is wrapped in
 * onProgressShow and onProgressHide. A RetrofitError is posted to uiHandler as a message with what
 * 153 and the error as obj, and the step goes on with an empty or false result.
 */
package cancelbooking.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.ButtonRowBinding
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.request.ChangeBookingStatusRequest
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit.RetrofitError
import util.SessionManager

class CancelBookingProcess(
    private val fragment: Fragment,
    private val localDataProvider: SessionManager,
    val uiHandler: Handler,
    private val bookingId: Int,
    private val completeListener: CompleteListener,
    private val progressDialogListener: ProgressDialogListener
) {
    /**
     * Public read access to the same SessionManager; changeStatusAsync reads the login designer
     * through it.
     */
    val dataProvider: SessionManager
        get() = localDataProvider

    fun cancelBooking() {
        val storeId = localDataProvider.getLoginDesigner().store_id
        // lifecycleScope runs on the main thread, so the progress callbacks and the dialog run on
        // the UI thread and only getCancelReason switches to IO; if the fragment's lifecycle is
        // destroyed, the coroutine is cancelled and no dialog appears.
        fragment.lifecycleScope.launch {
            progressDialogListener.onProgressShow()
            val reason = getCancelReason(storeId, bookingId)
            // Receives "" when the request threw or was unsuccessful, which makes the dialog show
            // the placeholder text instead.
            showCancelReasonDialog(reason)
            progressDialogListener.onProgressHide()
        }
    }

    private fun doCancelBooking(reason: String) {
        fragment.lifecycleScope.launch {
            progressDialogListener.onProgressShow()
            // Sends status 5 with cancelFrom 6; the coroutine suspends here until the IO call
            // returns, so the caches are cleared only afterwards.
            changeStatusAsync(reason, 5)
            progressDialogListener.onProgressHide()
            NetWorkDataProvider.getInstance().clearBookings()
            NetWorkDataProvider.getInstance().clearTimeSlots()
            completeListener.onComplete()
        }
    }

    /*Network*/
    private suspend fun changeStatusAsync(reason: String, status: Int): Boolean {
        return withContext(Dispatchers.IO) {
            val request = ChangeBookingStatusRequest()
                    .status(status)
                    .cancelFrom(6)
            request.comment("")
            request.loginDesignerId(dataProvider.getLoginDesigner().id)
            // isEmpty covers "", so an empty reason is sent as an explicit empty cancelReason
            // rather than left unset.
            if (!TextUtils.isEmpty(reason)) {
                request.cancelReason(reason)
            } else {
                request.cancelReason("")
            }
            request.modifiedName(dataProvider.getLoginDesigner().name)
            var isSuccess = false
            try {
                val response = NetWorkDataProvider.getInstance()
                        .api
                        .changeBookingStatus(bookingId, request)
                isSuccess = response.isSuccess
            } catch (e: RetrofitError) {
                // The message is sent from the IO thread and handled on uiHandler's own looper.
                val msg = uiHandler.obtainMessage()
                msg.what = 153
                msg.obj = e
                uiHandler.sendMessage(msg)
            }
            // False when the call threw or the response reported no success.
            return@withContext isSuccess
        }
    }

    private suspend fun getCancelReason(storeId: Int, bookingId: Int): String {
        return withContext(Dispatchers.IO) {
            try {
                val response = NetWorkDataProvider.getInstance().api.getCancelBookingReasonSync(storeId, bookingId)
                if (response.isSuccess) {
                    // Returns the server's suggested message for this store and booking.
                    return@withContext response.getCancelReasonData().getCancelMessage()
                }
            } catch (e: RetrofitError) {
                val msg = uiHandler.obtainMessage()
                msg.what = 153
                msg.obj = e
                uiHandler.sendMessage(msg)
            }
            return@withContext ""
        }
    }

    private fun showCancelReasonDialog(reason: String) {
        val binding = ButtonRowBinding.inflate(fragment.layoutInflater)
        // With no suggested reason the field starts with a resource string, so confirming without
        // editing sends that string as the reason.
        if (TextUtils.isEmpty(reason)) {
            binding.inputText.setText(fragment.getString(R.string.button_reason_title))
        } else {
            binding.inputText.setText(reason)
        }
        val builder = AlertDialog.Builder(fragment.activity)
        builder.setTitle(R.string.button_reason_dialog_tilte)
        builder.setView(binding.root)
        val dialog = builder.create()
        val cancelButton = ImageView(fragment.context)
        cancelButton.setImageResource(R.drawable.ic_close_no_bk)
        cancelButton.setOnClickListener { v: View -> onCancelClick(binding, dialog, v) }
        // The close icon is added to the window's decor view, which exists only after create();
        // TOP|END with margins of 10 pixels pins it to the top-right corner.
        val dialogWindowLayout = dialog.window?.decorView as ViewGroup
        val btnCancelParent = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP or Gravity.END
        )
        btnCancelParent.setMargins(0, 10, 10, 0)
        dialogWindowLayout.addView(cancelButton, btnCancelParent)
        // firstButton cancels with no reason, secondButton cancels with the edited text, and
        // thirdButton only closes.
        binding.firstButton.setOnClickListener { v: View -> onNoReasonClick(dialog, v) }
        binding.secondButton.setOnClickListener { v: View -> onConfirmReasonClick(binding, dialog, v) }
        binding.thirdButton.setOnClickListener { v: View -> onCloseClick(binding, dialog, v) }
        dialog.show()
    }

    private fun onCancelClick(binding: ButtonRowBinding, dialog: Dialog, v: View) {
        // Dismisses without calling doCancelBooking, so the booking is left unchanged;
        // onCloseClick behaves the same way.
        binding.inputText.isEnabled = false
        dialog.dismiss()
    }

    private fun onNoReasonClick(dialog: Dialog, v: View) {
        doCancelBooking("")
        dialog.dismiss()
    }

    private fun onConfirmReasonClick(binding: ButtonRowBinding, dialog: Dialog, v: View) {
        val reason = binding.inputText.text.toString()
        doCancelBooking(reason)
        dialog.dismiss()
    }

    private fun onCloseClick(binding: ButtonRowBinding, dialog: Dialog, v: View) {
        binding.inputText.isEnabled = false
        dialog.dismiss()
    }

}
