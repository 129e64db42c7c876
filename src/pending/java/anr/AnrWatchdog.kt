package anr

import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumErrorSource
import android.os.Handler
import com.datadog.android.rum.internal.anr.ANRException

/**
 * Watches the handler's thread from another thread by posting a signal and waiting up to timeoutMs
 * for it to run. With the defaults, a stall is noticed within about 5000 + 500 = 5500 ms.
 */
class AnrWatchdog(
    private val handler: Handler,
    private val timeoutMs: Long = DEFAULT_ANR_THRESHOLD_MS,
    private val intervalMs: Long = DEFAULT_ANR_INTERVAL_MS
) : Runnable {

    @Volatile
    private var stopped = false

    fun stop() {
        stopped = true
    }

    /**
     * The loop ends on interrupt, on stop(), or when the handler refuses the post.
     */
    override fun run() {
        while (!Thread.interrupted()) {
            if (stopped) break
            try {
                val signal = SignalRunnable()
                // Synchronizing on `signal` object, to avoid race condition

                synchronized(signal) {
                    // Post a signal to the handler; stop if posting fails
                    if (!handler.post(signal)) return
                    // Wait until the handler runs the signal or the timeout passes
                    (signal as java.lang.Object).wait(timeoutMs)

                    // After logging, the untimed wait means a single stall is reported once, not
                    // once per timeout.
                    if (!signal.isSignaled()) {
                        // The handler's thread did not respond in time: report it and wait until it does
                        GlobalRumMonitor.get().addError(
                            "Application Not Responding",
                            RumErrorSource.SOURCE,
                            ANRException(handler.looper.thread),
                            emptyMap()
                        )
                        (signal as java.lang.Object).wait()
                    }
                }

                // Pause between checks; zero or less checks again at once.
                if (intervalMs > 0) Thread.sleep(intervalMs)
            } catch (e: InterruptedException) {
                break
            }
        }
    }

    /**
     * run() locks the same monitor the watchdog holds from post to wait. It cannot set the flag
     * and notify until the watchdog is waiting, so the wakeup is never missed.
     */
    class SignalRunnable : Runnable {
        private var signaled = false

        fun isSignaled() = signaled

        @Synchronized
        override fun run() {
            signaled = true
            (this as java.lang.Object).notifyAll()
        }
    }

    companion object {
        private const val DEFAULT_ANR_THRESHOLD_MS = 5000L
        private const val DEFAULT_ANR_INTERVAL_MS = 500L
    }
}
