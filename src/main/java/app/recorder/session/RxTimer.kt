/*
 * Counts elapsed seconds with an RxJava interval and pushes each count to registered listeners on
 * the Android main thread. start notifies listeners, zeroes the count and replaces any running
 * subscription. stop notifies listeners, disposes the subscription and zeroes the count.
 */
package app.recorder.session

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Creates and holds references to an RxJava Timer.
 *
 */
class RxTimer {
    private var timerDisposable: Disposable? = null
    /**
     * Listeners are only ever added, never removed, and the same listener can be added twice.
     */
    private val listeners = ArrayList<TickListener>()
    private var elapsedSeconds: Long = 0

    /**
     * Updates listeners.
     */
    private fun notifyListeners(seconds: Long?) {
        if (seconds != null) {
            for (listener in listeners) {
                listener.onTick(seconds)
            }
        }
    }

    /**
     * Starts the timer.
     */
    private fun startTimer() {
        timerDisposable?.dispose()
        // interval emits its first value at once, so listeners see 1 right after start and the
        // count rises by one each second. Any earlier subscription is disposed first, so only one
        // subscription counts at a time.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = TimerErrorLogger,
                        onNext = {
                            elapsedSeconds++
                            notifyListeners(elapsedSeconds)
                        }
                )
    }

    /**
     * Adds a callback listener to the timer.
     */
    fun addListener(rxTimerListener: TickListener) {
        listeners.add(rxTimerListener)
    }

    /**
     * Starts a new timer.
     */
    fun start() {
        listeners.forEach { it.onStart() }
        elapsedSeconds = 0
        startTimer()
    }

    /**
     * Stops the current timer.
     */
    fun stop() {
        listeners.forEach { it.onStop() }
        // Disposing leaves the reference set; a later start disposes it again before subscribing.
        timerDisposable?.dispose()
        elapsedSeconds = 0
    }

    /**
     * OnTick callback interface.
     */
    interface TickListener {
        fun onStart()
        fun onStop()
        fun onTick(seconds: Long)
    }
}
