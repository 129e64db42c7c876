package util

import android.content.res.Configuration

object TimeUtils {

    /**
     * Whole seconds in a time limit given as a number of seconds, e.g. "90" gives 90. A null,
     * empty or non-numeric value gives 0.
     */
    @JvmStatic
    fun parseSeconds(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /**
     * The orientation a tracking record carries: Configuration.ORIENTATION_PORTRAIT or
     * ORIENTATION_LANDSCAPE.
     */
    @JvmStatic
    fun toOrientation(isPortrait: Boolean): Int =
        if (isPortrait) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
}
