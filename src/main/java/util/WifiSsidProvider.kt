/*
 * Reports the current Wi-Fi network's SSID to a callback and asks the user for location permission
 * through the activity when needed. fetchSsid stores the callback and passes an empty string at
 * once when the active network is not Wi-Fi. If ACCESS_FINE_LOCATION is granted, it reads the SSID
 * directly; otherwise it launches the permission request, and the result handler reads the SSID
 * later. The launcher is registered in the constructor, and release unregisters it and drops the
 * callback.
 */
package util

import logging.AppLogger
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class WifiSsidProvider(private val activity: ComponentActivity) {

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var ssidCallback: ((String) -> Unit)? = null

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this provider has
     * to be constructed early, for example during onCreate.
     */
    init {
        registerPermissionLauncher()
    }

    /**
     * Returns the SSID of the current connection.
     * If ACCESS_WIFI_STATE permission is not granted → returns empty string.
     */
    private fun readSsid(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ""
        }

        val info = wifiManager.connectionInfo
        var ssid = info.ssid

        // The system wraps UTF-8 SSIDs in double quotes, so "HomeNet" with quotes becomes HomeNet;
        // other values pass through unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }

        return ssid
    }

    private fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Having no active network or no capabilities counts as not being on Wi-Fi.
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun registerPermissionLauncher() {
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            onPermissionResult(granted)
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            val ssid = readSsid(activity)
            ssidCallback?.invoke(ssid)
        } else {
            AppLogger.log("WifiHelper Permission denied")
            ssidCallback?.invoke("")  // empty string when permission denied
        }
    }

    fun fetchSsid(permissionGranted: (String) -> Unit) {
        // Each call replaces the stored callback, so only the latest caller hears a pending
        // permission result.
        ssidCallback = permissionGranted

        if (!isWifiConnected(activity)) {
            AppLogger.log("Not connected to Wi-Fi")
            permissionGranted("") // return empty when not connected
            return
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted(readSsid(activity))
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun release() {
        permissionLauncher.unregister()
        ssidCallback = null
    }
}
