package melmevan.com.ezhairprovider.request

import x2.c_2

/**
 * The only field is designerId, an Int, unlike the String in CVMSLoginRequest.
 */
data class VideoUploadEndpointRequest(
    @c_2("designer_id")
    val designerId: Int
)
