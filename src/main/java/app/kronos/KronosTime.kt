/*
 * Holds a POSIX time in milliseconds and a nullable time since the last NTP sync.
 */
package app.kronos

data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
