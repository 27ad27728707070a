/*
 * Login body that Gson serializes; the designer id goes out as a string.
 */
package melmevan.com.ezhairprovider.request

import com.google.gson.annotations.SerializedName

data class CVMSLoginRequest(
    @SerializedName("store_id")
    val storeId: Int,
    @SerializedName("designer_id")
    val designerId: String
)
