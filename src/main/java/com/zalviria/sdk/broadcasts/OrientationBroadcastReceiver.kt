/*
 * Turns system configuration-change broadcasts into portrait or landscape callbacks. Callers pair
 * register() with unregister() on the same context. onReceive reads the current orientation from
 * the receiving context's resources, not from the intent.
 */
package com.zalviria.sdk.broadcasts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import orientation.Orientation

internal class OrientationBroadcastReceiver(private val context: Context, private val onOrientationChange: (Orientation) -> Unit) : BroadcastReceiver() {

    fun register() {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED))
    }

    fun unregister() {
        // Unregistering a receiver that is not registered throws, so calling unregister twice, or
        // before register, only prints the stack trace.
        try {
            context.unregisterReceiver(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CONFIGURATION_CHANGED) {
            val orientation = context.resources.configuration.orientation
            // Any other orientation value, such as undefined, produces no callback.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                onOrientationChange(Orientation.PORTRAIT)
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onOrientationChange(Orientation.LANDSCAPE)
            }
        }
    }
}
