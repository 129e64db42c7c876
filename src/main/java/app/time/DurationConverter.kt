package app.time

import android.os.SystemClock

/**
 * Measures how long the task has run, leaving out the time it was paused.
 */
class DurationConverter {
    private var elapsed = 0L
    private var startedAt = 0L
    private var running = false

    fun start() {
        elapsed = 0
        startedAt = SystemClock.elapsedRealtime()
        running = true
    }

    fun pause() {
        if (running) {
            elapsed += SystemClock.elapsedRealtime() - startedAt
            running = false
        }
    }

    fun resume() {
        if (!running) {
            startedAt = SystemClock.elapsedRealtime()
            running = true
        }
    }

    fun stop() {
        pause()
    }

    fun reset() {
        elapsed = 0
        running = false
    }

    /** Milliseconds from startTime (a System.currentTimeMillis() value) to now. */
    fun convert(startTime: Long): Long = System.currentTimeMillis() - startTime

    fun elapsedMillis(): Long =
        if (running) elapsed + SystemClock.elapsedRealtime() - startedAt else elapsed
}
