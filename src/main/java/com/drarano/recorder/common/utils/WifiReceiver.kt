package com.drarano.recorder.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Waits for a Wi-Fi connection: between start and stop, each connectivity change that finds
 * Wi-Fi up tells the listener.
 */
class WifiReceiver : BroadcastReceiver() {

    interface WifiListener {
        fun onWifiConnected()
    }

    private var listener: WifiListener? = null
    private var context: Context? = null

    fun start(context: Context, listener: WifiListener) {
        this.listener = listener
        this.context = context
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Safe to call more than once; only the first call after start unregisters. */
    fun stop() {
        context?.unregisterReceiver(this)
        context = null
        listener = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) listener?.onWifiConnected()
    }
}
