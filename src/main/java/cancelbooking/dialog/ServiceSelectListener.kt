/*
 * Receives the service whose elapsed time ServiceSelectDialog changed on confirm.
 */
package cancelbooking.dialog

import melmevan.com.ezhairprovider.model.Booking

interface ServiceSelectListener {

    fun onServiceSelected(service: Booking.BookingServices)

}
