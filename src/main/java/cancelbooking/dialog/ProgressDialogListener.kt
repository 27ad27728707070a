package cancelbooking.dialog

/**
 * CancelBookingProcess calls onProgressShow before each request and onProgressHide after it.
 */
interface ProgressDialogListener {

    fun onProgressShow()

    fun onProgressHide()

}
