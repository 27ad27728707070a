/*
 * Reply extending BaseResponse whose nullable data holds file and upload URLs.
 */
package melmevan.com.ezhairprovider.response

import com.google.gson.annotations.SerializedName

class VideoUploadEndpointResponse : BaseResponse() {
    /**
     * Stays null when the reply has no data.
     */
    @JvmField
    @SerializedName("data")
    var data: Data? = null

    /**
     * Data is inner, so each instance references its enclosing response.
     */
    inner class Data {
        @JvmField
        @SerializedName("fileUrl")
        var fileUrl: String? = null

        @JvmField
        @SerializedName("uploadUrl")
        var uploadUrl: String? = null
    }
}
