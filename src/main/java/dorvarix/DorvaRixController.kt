/*
 * Turns recording commands into startService intents for DorvaRixService, with the intent's action
 * string naming the command. Only initCamera adds data, the output path under the filePath extra;
 * the other four commands go through sendAction with the action alone.
 */
package dorvarix

import android.content.Context
import android.content.Intent
import com.drarano.recorder.dorvarix.DorvaRixService

class DorvaRixController(private val context: Context) {
    fun initCamera(filePath: String) {
        val intent = Intent(context, DorvaRixService::class.java).apply {
            action = "INIT_CAMERA"
            putExtra("filePath", filePath)
        }
        // A running service receives this intent in onStartCommand instead of being created again.
        context.startService(intent)
    }

    fun startRecording() {
        sendAction("START_RECORDING")
    }

    fun stopRecording() {
        sendAction("STOP_RECORDING")
    }

    fun pauseRecording() {
        sendAction("PAUSE_RECORDING")
    }

    fun resumeRecording() {
        sendAction("RESUME_RECORDING")
    }

    private fun sendAction(action: String) {
        val intent = Intent(context, DorvaRixService::class.java).apply {
            this.action = action
        }
        context.startService(intent)
    }

    companion object
}
