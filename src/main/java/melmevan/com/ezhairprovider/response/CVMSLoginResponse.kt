/*
 * Login reply extending BaseResponse, with its session payload nested under data.
 */
package melmevan.com.ezhairprovider.response

import com.google.gson.annotations.SerializedName

data class CVMSLoginResponse(
    @SerializedName("data")
    val data: CVMSLoginData
) :BaseResponse()
