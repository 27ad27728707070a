package cancelbooking.dialog

/**
 * CancelBookingProcess calls onProgressHide before each request and onProgressShow after it.
 */
interface ProgressDialogListener {

    fun onProgressShow()

    fun onProgressHide()

}
