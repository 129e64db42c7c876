package albenia

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.recording.FileUtils
import com.zalviria.sdk.albenia.AlbeNiaPresentationManager
import com.zalviria.sdk.albenia.views.inactivity.InactivityPopupView
import logging.Logger
import org.json.JSONObject

/**
 * Watches an SDK-less task for inactivity: once the count runs out without being stopped, the
 * inactivity popup asks the participant to continue (the count starts again) or to abandon; when
 * its own countdown ends, the study is cancelled through onCancel and the cancellation popup shows.
 * The count starts with the controller and again on resume.
 */
class TaskController(
    private val context: Context,
    private val presentationManager: AlbeNiaPresentationManager,
    private val config: JSONObject,
    private val logger: Logger,
    private val recorder: FileUtils,
    private val onCancel: (Boolean) -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private val inactive = Runnable { showInactivityPopup() }

    init {
        resume()
    }

    private fun showInactivityPopup() {
        logger.info(TAG, "L16E014", "Inactivity popup shown")
        recorder.pauseRecording()
        InactivityPopupView(context, presentationManager, config, onCancel) {
            recorder.resumeRecording()
            resume()
        }.show()
    }

    fun resume() {
        handler.removeCallbacks(inactive)
        handler.postDelayed(inactive, INACTIVITY_MILLIS)
    }

    fun pause() = handler.removeCallbacks(inactive)

    fun stop() = handler.removeCallbacks(inactive)

    fun abort() = handler.removeCallbacks(inactive)

    companion object {
        private const val TAG = "TaskController"
        private const val INACTIVITY_MILLIS = 5 * 60_000L
    }
}
