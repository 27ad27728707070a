// Stands in for the AdServices version look-up of androidx's Privacy Sandbox ads library (internal
// there, so it can't be called): the AdServices extension level on Android S, 0 where there is none.
package R

import android.os.Build
import android.os.ext.SdkExtensions

object AdServicesVersion {
    fun versionS(): Int =
        if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
