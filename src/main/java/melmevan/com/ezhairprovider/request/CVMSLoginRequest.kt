package melmevan.com.ezhairprovider.request

import x2.c_2

/**
 * designerId is a String here; the other requests send it as an Int.
 */
data class CVMSLoginRequest(
    @c_2("store_id")
    val storeId: Int,
    @c_2("designer_id")
    val designerId: String
)
