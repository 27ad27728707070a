/*
 * Callback that CancelBookingProcess invokes after a cancellation finishes.
 */
package cancelbooking.dialog

fun interface CompleteListener {

    fun onComplete()

}
