/*
 * Drives ScreenRecorderService from the app side and relays its results to a RecordingCallback.
 * initRecording adds the folder, file key and INIT command to the screen-capture consent intent
 * and starts the service with it. Later commands go out as fresh intents that carry only a command
 * ordinal. The service answers through local broadcasts, which the inner receiver (registered at
 * construction) parses and forwards to the callback. Audio levels from an AudioLevelMonitor reach
 * the same callback separately.
 */
package com.drarano.recorder.screenrecorder

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import audio.RecordingCallback
import app.recording.state.RecordingCommand
import recorder.audio.AudioLevelMonitor
import com.drarano.recorder.common.utils.extensions.createProjectionIntent
import timber.log.Timber

class ScreenRecorderUseCase(private val context: Context?, private val application: Application) : AudioLevelMonitor.LevelListener {

    /**
     * Tracks what this class last asked for, not what the service confirmed. Pause clears it even
     * though the service's own flag stays set.
     */
    private var isRecording = false
    private var listener: RecordingCallback? = null
    private var fileKey: String? = null
    private var avFolder: String? = null
    private var audioMonitor: AudioLevelMonitor? = null
    /**
     * Set by initRecording. While it is null, startRecording does nothing.
     */
    private var projectionIntent: Intent? = null
    private val receiver: BroadcastReceiver = ScreenRecorderBroadcastReceiver()

    companion object {}

    /**
     * Registration happens once, at construction, and only when a context is present.
     */
    init {
        registerReceiver()
    }

    private fun createProjectionIntent(): Intent {
        val projectionManager = context?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        return projectionManager.createProjectionIntent()
    }

    private fun registerReceiver() {
        context?.let {
            val filter = IntentFilter(context.packageName)
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        }
    }

    /**
     * Returns early without a context. The service indexes RecordingCommand.values() with the
     * ordinal written here, so both sides must share the enum order.
     */
    private fun sendCommand(recordingCommand: RecordingCommand) {
        Timber.d("Sending command to ScreenRecorder : %s", recordingCommand)
        val intent = Intent(context ?: return, ScreenRecorderService::class.java)
        intent.putExtra("command", recordingCommand.ordinal)
        // Uses startForegroundService, matching the service's call to startForeground in onCreate.
        context?.let { ContextCompat.startForegroundService(it, intent) }
    }

    /**
     * Each call creates a new monitor, and its levels arrive in onLevelChanged.
     */
    fun startAudioMonitoring() {
        audioMonitor = AudioLevelMonitor(application)
        audioMonitor?.start(this)
    }

    fun stopAudioMonitoring() {
        audioMonitor?.let {
            it.stop()
        }
    }

    /**
     * Levels are narrowed to Float. With no callback set, they are dropped.
     */
    override fun onLevelChanged(level: Double) {
        listener?.onLevelChanged(level.toFloat())
    }

    /**
     * Builds a new consent intent on every call.
     */
    fun getProjectionIntent(): Intent? {
        return createProjectionIntent()
    }

    /**
     * Does nothing without a context. The extra keys match those ScreenRecorderService reads, and
     * the service is started with startService here rather than startForegroundService.
     */
    fun initRecording(projectionIntent: Intent, avFolder: String, fileKey: String) {
        context?.let {
            this.projectionIntent = projectionIntent
            this.avFolder = avFolder
            this.fileKey = fileKey
            projectionIntent.putExtra("command", RecordingCommand.INIT_RECORDER.ordinal)
            projectionIntent.putExtra("avFolder", avFolder)
            projectionIntent.putExtra("avFileKey", this.fileKey)
            projectionIntent.setClass(it, ScreenRecorderService::class.java)
            context.startService(projectionIntent)
        }
    }

    fun isRecording() = isRecording

    fun pauseRecording() {
        isRecording = false
        sendCommand(RecordingCommand.PAUSE_RECORDING)
    }

    fun setCallback(listener: RecordingCallback) {
        this.listener = listener
    }

    fun resumeRecording() {
        isRecording = true
        sendCommand(RecordingCommand.RESUME_RECORDING)
    }

    fun startRecording() {
        // Without a prior initRecording, the start request is dropped and the flag stays false.
        if (projectionIntent != null) {
            isRecording = true
            sendCommand(RecordingCommand.START_RECORDING)
        }
    }

    fun stopRecording() {
        isRecording = false
        sendCommand(RecordingCommand.STOP_RECORDING)
    }

    inner class ScreenRecorderBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("recorder_message")) {
                val message = intent.getStringExtra("recorder_message")
                message?.let {
                    // Messages arrive as "<TYPE>:<text>"
                    val strings = it.split(":", limit = 2).toTypedArray()
                    Timber.d("Received %s", strings.getOrElse(1) { "" })
                    val type = strings[0]
                    val text = strings.getOrElse(1) { "" }
                    when (type) {
                        "ERROR" -> {
                            Timber.d("Error:%s", text)
                            this@ScreenRecorderUseCase.listener?.onError(text)
                        }
                        "INFO" -> {
                            Timber.d("Info:%s", text)
                            // Only this exact text signals a stop. Other INFO messages are logged
                            // and ignored.
                            if (text == "Recorder stopped successfully") {
                                this@ScreenRecorderUseCase.listener?.onRecordingStopped()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
