/*
 * Gives queued upload operations a shared attempt counter, a last-response timestamp and an
 * in-progress flag. Subclasses supply execute and getDescription. When a request fails they call
 * retry, which either reschedules execute after a backoff delay or reports the failure to the
 * OperationQueueManager.
 */
package app.upload

import android.os.Handler
import android.os.Looper
import http.HttpClient
import app.queue.OperationQueueManager
import app.queue.QueueOperation
import app.support.ConnectivityUtils
import logging.Logger

internal abstract class BaseOperation(open val queueManager: OperationQueueManager,
                                      open val log: Logger,
                                      open val connectivityUtils: ConnectivityUtils): QueueOperation {

    protected var attemptCount = 0
        private set
    private var lastResponseTime: Long = 0
    open var isInProgress = false

    abstract override fun execute()

    /**
     * The queue's expiry call also raises attemptCount, so attempts it records and attempts made
     * in retry draw on one shared counter.
     */
    override fun setExpiry(timeMs: Long) {
        this.attemptCount += 1
        this.lastResponseTime = timeMs
    }

    override fun isReady(): Boolean {
        return true
    }

    abstract override fun getDescription(): String

    override fun getExpiry(): Long {
        return this.lastResponseTime
    }

    override fun isLoggable(): Boolean {
        return true
    }

    protected fun retry() {
        if (this.connectivityUtils.isConnected()) {
            this.attemptCount += 1
            // Starting from 0 with only retry incrementing, counts 1 to 4 schedule a rerun, so
            // there are at most four delayed reruns, and the fifth failure reports an error.
            if (this.attemptCount < 5) {
                val backOffMillis = HttpClient.backoff(this.attemptCount).toLong()
                this.log.warn("BaseOperation", "L15E019", "Retry operation: ${this.getDescription()} in: ${backOffMillis} ms")
                // The rerun is posted to the main looper, so the delayed execute always runs on
                // the main thread, whichever thread called retry.
                Handler(Looper.getMainLooper()).postDelayed({
                    this.execute()
                }, backOffMillis)
            } else {
                this.log.warn("BaseOperation", "L15E021", "Operation: ${this.getDescription()} reached max attempts")
                this.queueManager.onError(this, "${this.getDescription()}: failed, retries: ${this.attemptCount}")
            }
        } else {
            this.log.warn("BaseOperation", "L15E020", "Error when retrying: ${this.connectivityUtils.getNetworkType()} disconnected")
            // A missing connection fails the operation at once without using up an attempt or
            // waiting for a backoff.
            this.queueManager.onError(this, "${this.getDescription()}: failed, no connectivity")
        }
    }
}
