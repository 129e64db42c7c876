/*
 * Wires up an NTP-backed clock. An NtpService uses the local clock with SNTP packet encoding and
 * response validation, and a SyncResponseStore sits over the given cache. An NtpSyncEngine carries
 * the hosts, timeout, wait bounds and sync interval, and the returned NtpClock wraps the engine.
 */
package app.kronos

import net.altevel.NtpService
import net.altevel.NtpSyncEngine
import net.altevel.SntpPacketCodec
import net.altevel.SntpResponseValidator
import net.altevel.SyncResponseStore
import time.ntp.NtpClock

/**
 * Helper class to create NtpClock instances with different dependencies.
 */
object KronosClockBuilder {

    @JvmStatic
    fun build(
        localClock: TimeSource,
        syncResponseCache: Timer2,
        logger: Logger?,
        ntpHosts: List<String>,
        timeoutMs: Long,
        minWaitMs: Long,
        maxWaitMs: Long,
        syncIntervalMs: Long
    ): Session {
        // Rejects a local clock that is itself a Session, so the NTP clock is never layered on
        // another one.
        if (localClock is Session) {
            throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
        }
        val ntpService = NtpService(localClock, SntpPacketCodec(), SntpResponseValidator())
        val syncResponseStore = SyncResponseStore(syncResponseCache, localClock)
        val ntpSyncEngine = NtpSyncEngine(
            ntpService,
            localClock,
            syncResponseStore,
            logger,
            ntpHosts,
            timeoutMs,
            minWaitMs,
            maxWaitMs,
            syncIntervalMs
        )
        return NtpClock(ntpSyncEngine, localClock)
    }
}
