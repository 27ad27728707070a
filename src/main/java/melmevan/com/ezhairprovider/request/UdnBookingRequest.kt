package melmevan.com.ezhairprovider.request

import x2.c_2

/**
 * Carries two designer ids, the booked one and the logged-in one. workingDate is an unchecked
 * String.
 */
data class UdnBookingRequest(
    @c_2("store_id")
    val storeId: Int,
    @c_2("designer_id")
    val designerId: Int,
    @c_2("login_designer_id")
    val loginDesignerId: Int,
    @c_2("store_customer_id")
    val storeCustomerId: Int,
    @c_2("workingdate")
    val workingDate: String,
    @c_2("booking_timeslot_id")
    val bookingTimeslotId: Int,
    @c_2("status")
    val status: Int,
    @c_2("from_cvms")
    val fromCvms: Int,
    @c_2("cash")
    val cash: Int,
    @c_2("services")
    val services: List<Service>
)
