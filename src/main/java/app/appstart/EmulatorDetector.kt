package app.appstart

import android.os.Build

/**
 * Tells an emulator from a device by the build properties the stock emulator images carry.
 */
object EmulatorDetector {
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk")
}
