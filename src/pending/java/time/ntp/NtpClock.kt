/*
 * Supplies time from a UDP transport, and uses the fallback clock's startTime when the transport
 * has no timer value. Startup and shutdown go to the transport, while endTime always comes from
 * the fallback.
 */
package time.ntp

import app.kronos.KronosTime
import app.kronos.Session
import app.kronos.TimeSource
import net.altevel.UdpTransport

/**
 * Custom implementation of real-time clock powered by NTP service.
 */
class NtpClock(
    private val ntpService: UdpTransport,
    private val fallbackClock: TimeSource
) : Session {

    override val time: KronosTime
        get() = ntpService.timer ?: KronosTime(fallbackClock.startTime, null)

    override fun prepare() = ntpService.connect()

    override val endTime get() = fallbackClock.endTime

    override fun shutdown() {
        ntpService.shutdown()
    }
}
