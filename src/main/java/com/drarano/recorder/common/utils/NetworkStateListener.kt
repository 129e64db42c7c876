package com.drarano.recorder.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Connectivity receiver: tells its listener when Wi-Fi or mobile data comes back after being
 * lost. The caller registers it for CONNECTIVITY_ACTION.
 */
class NetworkStateListener : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnected()
    }

    private var listener: ConnectivityListener? = null
    private var connected = true

    fun register(listener: ConnectivityListener, context: Context) {
        this.listener = listener
        connected = isOnMobileOrWifi(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val nowConnected = isOnMobileOrWifi(context)
        if (nowConnected && !connected) listener?.onConnected()
        connected = nowConnected
    }

    companion object {
        @JvmStatic
        fun isOnMobileOrWifi(context: Context): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }
}
