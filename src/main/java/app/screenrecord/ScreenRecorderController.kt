/*
 * Builds Intents for the recorder service. Each carries a command ordinal plus screen and audio
 * flags under fixed extra keys. getProjectionIntent returns the system screen-capture consent
 * intent. The two init methods add init extras to a new intent or to one the caller supplies. The
 * start and stop methods go through sendCommand. The init and command methods do nothing when
 * context is null.
 */
package app.screenrecord

import com.drarano.recorder.logging.Logger
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import app.recording.state.RecordingCommand
import com.drarano.recorder.common.utils.extensions.createProjectionIntent
import com.drarano.recorder.px.record.PXScreenRecorderService

class ScreenRecorderController(private val context: Context?) {

    fun getProjectionIntent(): Intent = createCaptureIntent()

    fun initRecorderService(screenRecordingEnabled: Boolean, audioRecordingEnabled: Boolean) {
        val intent = Intent()
        context?.apply {
            intent.putExtra("command", RecordingCommand.INIT_RECORDER.ordinal)
            intent.putExtra("screenRecordingEnabled", screenRecordingEnabled)
            intent.putExtra("audioRecordingEnabled", audioRecordingEnabled)
            intent.setClass(this, PXScreenRecorderService::class.java)
            startService(intent)
        }
    }

    fun initRecorderWithProjection(
        projectionIntent: Intent,
        screenRecordingEnabled: Boolean,
        audioRecordingEnabled: Boolean
    ) {
        // The caller's intent is changed in place, so any extras it already holds reach the
        // service along with these.
        val intent = projectionIntent
        context?.apply {
            intent.putExtra("command", RecordingCommand.INIT_RECORDER.ordinal)
            intent.putExtra("screenRecordingEnabled", screenRecordingEnabled)
            intent.putExtra("audioRecordingEnabled", audioRecordingEnabled)
            intent.setClass(this, PXScreenRecorderService::class.java)
            startService(intent)
        }
    }

    fun startRecording(
        fileName: String,
        screenRecordingEnabled: Boolean,
        audioRecordingEnabled: Boolean
    ) {
        sendCommand(
            RecordingCommand.START_RECORDING,
            fileName,
            screenRecordingEnabled,
            audioRecordingEnabled
        )
    }

    /**
     * Both flags are sent as false, so only the command ordinal tells this apart from
     * stopRecording.
     */
    fun stopRecordingAndDestroy() {
        sendCommand(
            RecordingCommand.STOP_RECORDING_AND_DESTROY,
            screenRecordingEnabled = false,
            audioRecordingEnabled = false
        )
    }

    fun stopRecording() {
        sendCommand(
            RecordingCommand.STOP_RECORDING,
            screenRecordingEnabled = false,
            audioRecordingEnabled = false
        )
    }

    /**
     * metadata carries the file name for START_RECORDING and stays empty for the stop commands.
     * The command travels as an enum ordinal, so reordering RecordingCommand's constants changes
     * the number sent.
     */
    private fun sendCommand(
        command: RecordingCommand,
        metadata: String = "",
        screenRecordingEnabled: Boolean,
        audioRecordingEnabled: Boolean
    ) {
        Logger.log("Sending command to PXScreenRecorderService: %s", command)
        if (context == null) return
        val intent = Intent(context, PXScreenRecorderService::class.java)
        intent.putExtra("command", command.ordinal)
        intent.putExtra("metadata", metadata)
        intent.putExtra("screenRecordingEnabled", screenRecordingEnabled)
        intent.putExtra("audioRecordingEnabled", audioRecordingEnabled)
        // Unlike the init methods, which use startService, commands use startForegroundService.
        // That call requires the started service to call startForeground promptly.
        context?.startForegroundService(intent)
    }

    /**
     * Asks the system projection manager for the consent intent through the createProjectionIntent
     * extension.
     */
    private fun createCaptureIntent(): Intent {
        val mediaProjectionManager =
            context?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        return mediaProjectionManager.createProjectionIntent()
    }
}
