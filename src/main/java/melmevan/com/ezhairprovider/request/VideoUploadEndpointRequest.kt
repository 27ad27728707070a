/*
 * Request body carrying only a designer id, serialized as designer_id.
 */
package melmevan.com.ezhairprovider.request

import com.google.gson.annotations.SerializedName

data class VideoUploadEndpointRequest(
    @SerializedName("designer_id")
    val designerId: Int
)
