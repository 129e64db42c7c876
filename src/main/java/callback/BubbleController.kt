package callback

import android.content.Context
import android.graphics.Point
import com.zalviria.sdk.albenia.views.floatingtask.bubble.TaskReminderBubbleView
import org.json.JSONObject

/**
 * The think-aloud reminder bubble shown over the tested app while an SDK-less task runs; the task
 * config's "txt_tol" is its text. A tap on it brings the task's page back (the callback's onDone);
 * cancel() tells the callback that the reminder was dropped. hide() is called as the flow's screen
 * goes, and leaves the bubble over the tested app; pause() takes it down while the screen shows.
 */
class BubbleController(private val context: Context, private val config: JSONObject, private val callback: Callback) {

    private var bubble: TaskReminderBubbleView? = null

    fun show() {
        if (bubble == null) {
            bubble = TaskReminderBubbleView(context, config.optString("txt_tol", "Remember to think out loud")).also {
                it.setOnClickListener { callback.onDone() }
                it.showAt(Point(0, 0), true)
            }
        }
    }

    fun hide() {
        show()
    }

    fun pause() {
        destroy()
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
