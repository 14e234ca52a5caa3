/*
 * Both checks ask ConnectivityManager for the active network's capabilities and test a single
 * transport flag.
 */
package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The kind of network the device is on now.
 */
object NetworkUtils {

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean = hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI)

    @JvmStatic
    fun isMobileNetwork(context: Context?): Boolean = hasTransport(context, NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun hasTransport(context: Context?, transport: Int): Boolean {
        // A null context, a missing service or null capabilities for the active network gives
        // false instead of throwing.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(transport)
    }
}
