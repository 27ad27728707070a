/*
 * Gson-mapped booking line item for one service.
 */
package melmevan.com.ezhairprovider.request

import com.google.gson.annotations.SerializedName

/**
 * Each property serializes under its snake_case key, and every value is an Int, including price,
 * discount and totalFee.
 */
data class Service(
    @SerializedName("store_service_item_template_id")
    val storeServiceItemTemplateId: Int,
    @SerializedName("discount")
    val discount: Int,
    @SerializedName("designer_id")
    val designerId: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("oneman_service")
    val onemanService: Int,
    @SerializedName("total_fee")
    val totalFee: Int
)
