package melmevan.com.ezhairprovider.response

import x2.c_2

/**
 * data is a required constructor argument with no default value.
 */
data class CVMSLoginResponse(
    @c_2("data")
    val data: CVMSLoginData
) :BaseResponse()
