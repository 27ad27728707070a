package melmevan.com.ezhairprovider.request

import x2.c_2

/**
 * Amounts are Ints, so fractional prices or discounts cannot be expressed.
 */
data class Service(
    @c_2("store_service_item_template_id")
    val storeServiceItemTemplateId: Int,
    @c_2("discount")
    val discount: Int,
    @c_2("designer_id")
    val designerId: Int,
    @c_2("price")
    val price: Int,
    @c_2("oneman_service")
    val onemanService: Int,
    @c_2("total_fee")
    val totalFee: Int
)
