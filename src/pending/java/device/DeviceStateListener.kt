/*
 * A DeviceStateObserver whose lifecycle callbacks do nothing and whose getSystemInfo returns a
 * default SystemInfo.
 */
package device

import android.content.Context

class DeviceStateListener : DeviceStateObserver {
    override fun onInitialize(context: Context) {}
    override fun onShutdown(context: Context) {}
    override fun getSystemInfo(): SystemInfo = SystemInfo()
}
