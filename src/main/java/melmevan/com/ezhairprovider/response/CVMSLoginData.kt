package melmevan.com.ezhairprovider.response

import x2.c_2

/**
 * Sole payload of CVMSLoginResponse: the session id, typed as a String.
 */
data class CVMSLoginData(
    @c_2("session_id")
    val sessionId: String
)
