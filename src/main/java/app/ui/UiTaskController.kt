package app.ui

import action.AppEvent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.statemachine.StateMachine

/**
 * The task's navigation time limit: once the set time has run (paused while the app is in the
 * background), the state machine gets TaskTimeout.
 */
class UiTaskController {
    lateinit var stateMachine: StateMachine

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { stateMachine.handleActionIdentifier(AppEvent.TaskTimeout) }
    private var remainingMillis = 0L
    private var resumedAt = 0L
    private var running = false

    fun setTimeout(timeoutMillis: Long) {
        cancel()
        remainingMillis = timeoutMillis
        resume()
    }

    fun pause() {
        if (running) {
            handler.removeCallbacks(timeout)
            remainingMillis -= SystemClock.elapsedRealtime() - resumedAt
            running = false
        }
    }

    fun resume() {
        if (!running && remainingMillis > 0) {
            resumedAt = SystemClock.elapsedRealtime()
            handler.postDelayed(timeout, remainingMillis)
            running = true
        }
    }

    fun cancel() {
        handler.removeCallbacks(timeout)
        remainingMillis = 0
        running = false
    }

    fun stop() {
        cancel()
    }
}
