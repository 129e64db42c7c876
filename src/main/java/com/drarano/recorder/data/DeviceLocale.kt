/*
 * Reports the default JVM locale in Locale.toString form, such as en_US.
 */
package com.drarano.recorder.data

import java.util.Locale

class DeviceLocale {
    fun getLocale(): String {
        return Locale.getDefault().toString()
    }


}
