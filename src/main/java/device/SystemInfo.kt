/*
 * Holds an immutable snapshot of battery and power state; built with no arguments, it has level -1
 * and every flag false.
 */
package device

import android.os.BatteryManager

data class SystemInfo(
  val isBatteryFullOrCharging: Boolean = false,
  val batteryLevel: Int = -1,
  val isPowerSaveMode: Boolean = false,
  val isOnExternalPowerSource: Boolean = false
) {

  enum class BatteryStatus {
    UNKNOWN,
    CHARGING,
    DISCHARGING,
    NOT_CHARGING,
    FULL;

    companion object {
      /**
       * Any code not listed, including BATTERY_STATUS_UNKNOWN, maps to UNKNOWN.
       */
      fun fromCode(code: Int) = when(code) {
        BatteryManager.BATTERY_STATUS_CHARGING -> CHARGING
        BatteryManager.BATTERY_STATUS_DISCHARGING -> DISCHARGING
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> NOT_CHARGING
        BatteryManager.BATTERY_STATUS_FULL -> FULL
        else -> UNKNOWN
      }
    }
  }

  /**
   * Labels drop the "is" prefix, for example batteryLevel=50.
   */
  override fun toString(): String {
    return "SystemInfo(" +
        "batteryFullOrCharging=$isBatteryFullOrCharging, " +
        "batteryLevel=$batteryLevel, " +
        "powerSaveMode=$isPowerSaveMode, " +
        "onExternalPowerSource=$isOnExternalPowerSource)"
  }
}
