/*
 * Reports whether the active network uses Wi-Fi, mobile data or neither, based on its transport
 * capabilities.
 */
package com.galdazo.notes.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object InetUtil {

    /**
     * The kind of the active network; Wi-Fi wins when a network has both transports.
     */
    fun getConnectionInfo(context: Context): InetInfo {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and no capabilities come back, so the
        // result is NO_CONNECTION.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            ?: return InetInfo.NO_CONNECTION
        // A network with neither Wi-Fi nor cellular transport, such as Ethernet alone, also reads
        // as NO_CONNECTION.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> InetInfo.WI_FI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> InetInfo.MOBILE
            else -> InetInfo.NO_CONNECTION
        }
    }
}
