/*
 * Models the result of a device resource check as a closed set: healthy, or low disk, RAM or
 * battery, each carrying its measured values.
 */
package app.notify

import com.drarano.recorder.data.models.api.UTSession

sealed class ResourceStatus {
    // Resources are sufficient
    object Healthy : ResourceStatus()

    // Low resource states
    data class LowDisk(val minSpaceRequiredInMb: Long, val freeSpaceAvailableInMb: Long) : ResourceStatus()
    data class LowRam(val invite: UTSession = UTSession()) : ResourceStatus()
    data class LowBattery(val currentBatteryPercent: Int) : ResourceStatus()
}
