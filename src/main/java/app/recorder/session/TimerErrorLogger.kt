package app.recorder.session

import com.drarano.recorder.logging.Logger

internal object TimerErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The received throwable is logged as the cause of a new one with a fixed message.
        Logger.logError(Throwable("This is a simple timer, this should not have happened!", throwable))
    }
}
