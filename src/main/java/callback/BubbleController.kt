package callback

import android.content.Context
import android.graphics.Point
import com.zalviria.sdk.albenia.views.floatingtask.bubble.TOLBubbleView
import org.json.JSONObject

/**
 * The think-aloud reminder bubble shown over the tested app while an SDK-less task runs; the task
 * config's "txt_tol" is its text. cancel() tells the callback that the reminder was dropped.
 */
class BubbleController(private val context: Context, private val config: JSONObject, private val callback: Callback) {

    private var bubble: TOLBubbleView? = null

    fun show() {
        if (bubble == null) {
            bubble = TOLBubbleView(context, config.optString("txt_tol", "")).also { it.showAt(Point(0, 0), false) }
        }
    }

    fun hide() {
        bubble?.fadeOut()
        bubble = null
    }

    fun pause() {
        hide()
    }

    fun cancel() {
        destroy()
        callback.onFailed()
    }

    fun destroy() {
        bubble?.removeFromWindow()
        bubble = null
    }
}
