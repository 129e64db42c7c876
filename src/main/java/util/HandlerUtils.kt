package util

import android.os.Handler

object HandlerUtils {

    /** Runs block on the handler's thread after delayMillis. */
    fun postDelayed(handler: Handler, delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }
}
