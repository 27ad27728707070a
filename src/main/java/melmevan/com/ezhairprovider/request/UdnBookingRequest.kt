/*
 * Booking body that Gson serializes to JSON, combining store, designer, customer, date and
 * timeslot fields with nested Service items.
 */
package melmevan.com.ezhairprovider.request

import com.google.gson.annotations.SerializedName

/**
 * Unlike the login body, designerId and loginDesignerId are Ints here; services becomes a JSON
 * array.
 */
data class UdnBookingRequest(
    @SerializedName("store_id")
    val storeId: Int,
    @SerializedName("designer_id")
    val designerId: Int,
    @SerializedName("login_designer_id")
    val loginDesignerId: Int,
    @SerializedName("store_customer_id")
    val storeCustomerId: Int,
    @SerializedName("workingdate")
    val workingDate: String,
    @SerializedName("booking_timeslot_id")
    val bookingTimeslotId: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("from_cvms")
    val fromCvms: Int,
    @SerializedName("cash")
    val cash: Int,
    @SerializedName("services")
    val services: List<Service>
)
