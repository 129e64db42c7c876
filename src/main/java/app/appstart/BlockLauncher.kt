package app.appstart

import android.os.Handler
import android.os.Looper

/**
 * Runs a block on the main thread, after the events already queued there.
 */
class BlockLauncher {

    fun launch(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
