/*
 * Runs a caller-supplied ad services factory and returns null, logging under tag, when the ad
 * services classes are missing at runtime.
 */
package R

import android.content.Context
import android.util.Log

object AdServicesHelper {
    fun <T> runIfAvailable(
        context: Context,
        tag: String,
        manager: (context: Context) -> T
    ): T? {
        return try {
            manager(context)
        } catch (e: NoClassDefFoundError) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=${AdServicesVersion.versionS()}")
            null
        }
    }
}
