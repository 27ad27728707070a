/*
 * Holds the session id that Gson reads from session_id.
 */
package melmevan.com.ezhairprovider.response

import com.google.gson.annotations.SerializedName

data class CVMSLoginData(
    @SerializedName("session_id")
    val sessionId: String
)
