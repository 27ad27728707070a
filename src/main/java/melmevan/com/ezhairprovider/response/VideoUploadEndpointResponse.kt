package melmevan.com.ezhairprovider.response

import x2.c_2

class VideoUploadEndpointResponse : BaseResponse() {
    @JvmField
    @c_2("data")
    var data: Data? = null

    /**
     * Inner, so each Data holds a reference to its response; both URLs may stay null.
     */
    inner class Data {
        @JvmField
        @c_2("fileUrl")
        var fileUrl: String? = null

        @JvmField
        @c_2("uploadUrl")
        var uploadUrl: String? = null
    }
}
