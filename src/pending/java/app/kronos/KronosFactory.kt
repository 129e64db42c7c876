/*
 * Creates the system local clock and, for an NTP clock, backs its sync response cache with
 * app-private shared preferences before handing everything to KronosClockBuilder.build.
 */
package app.kronos

import android.content.Context
import time.ntp.SharedPrefsSyncCache
import time.ntp.SystemLocalClock

object KronosFactory {

    @JvmStatic
    fun createLocalClock(): TimeSource {
        return SystemLocalClock()
    }

    @JvmStatic
    fun createKronosClock(
        context: Context,
        logger: Logger? = null,
        ntpHosts: List<String> = KronosConfigDefaults.defaultNtpHosts(),
        timeoutMs: Long = KronosConfigDefaults.defaultTimeoutMs(),
        minWaitMs: Long = KronosConfigDefaults.defaultMinWaitMs(),
        maxWaitMs: Long = KronosConfigDefaults.defaultMaxWaitMs(),
        syncIntervalMs: Long = KronosConfigDefaults.defaultSyncIntervalMs()
    ): Session {
        val localClock = createLocalClock()

        val sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        val syncResponseCache = SharedPrefsSyncCache(sharedPreferences)

        return KronosClockBuilder.build(
            localClock,
            syncResponseCache,
            logger,
            ntpHosts,
            timeoutMs,
            minWaitMs,
            maxWaitMs,
            syncIntervalMs
        )
    }
}
