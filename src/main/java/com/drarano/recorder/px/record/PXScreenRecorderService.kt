/*
 * Runs a foreground service that drives an injected screen recorder through command intents. Every
 * intent that carries a "command" extra does three things: it refreshes the foreground
 * notification, marks `RecordingState` active, and maps the command's ordinal to a
 * `RecordingCommand`. `INIT_RECORDER` builds a media projection from the intent and prepares a
 * session in the app's files folder. The start and stop commands record into that folder, and
 * `STOP_RECORDING_AND_DESTROY` releases the recorder and stops the service. `onDestroy` marks
 * `RecordingState` inactive again.
 */
package com.drarano.recorder.px.record

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.DisplayMetrics
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.utils.extensions.createForegroundServiceNotification
import com.drarano.recorder.common.utils.extensions.deleteAllFilesInFolder
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import com.drarano.recorder.logging.Logger
import app.recording.state.RecordingCommand
import app.screenrecord.RecordingState
import app.screenrecord.ScreenRecorder

@AndroidEntryPoint
class PXScreenRecorderService : Hilt_PXScreenRecorderService("PXScreenRecorderService") {

    /**
     * Set after `START_RECORDING` and cleared after a stop. It only guards `STOP_RECORDING`, so
     * `stopRecord` is skipped when this instance has no recording running.
     * `STOP_RECORDING_AND_DESTROY` neither checks nor resets it.
     */
    private var isRecording = false
    @Inject
    lateinit var screenRecorder: ScreenRecorder
    /**
     * Assigned in `handleIntent` before any command is dispatched, so `startProjection` can always
     * use it.
     */
    private lateinit var mediaProjectionManager : MediaProjectionManager
    /**
     * Stays null until an `INIT_RECORDER` command arrives.
     */
    private var mediaProjection: MediaProjection? = null

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        RecordingState.setActive(false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a restart the service gets a null intent, which is ignored.
        intent?.let { handleIntent(it) }
        // Asks the system to recreate the service after killing it. The restart brings a null
        // intent, which is skipped, so recording does not resume on its own.
        return START_STICKY
    }


    override fun handleIntent(intent: Intent) {
        intent.let {
            // Intents without a "command" extra are ignored completely, and no notification is
            // posted for them.
            if(intent.hasExtra("command")) {
                val screenRecord = intent.getBooleanExtra("screenRecordingEnabled", false)
                val audioRecord = intent.getBooleanExtra("audioRecordingEnabled", false)
                // Runs for every command, stop commands included. Both recording flags default to
                // false when absent.
                startForegroundNotification(screenRecord, audioRecord)
                mediaProjectionManager =
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                RecordingState.setActive(true)
                val commandOrdinal = it.getIntExtra("command", 0)
                // The extra is an index into `entries`. A missing value falls back to 0, and an
                // index outside the range throws `IndexOutOfBoundsException`.
                val command = RecordingCommand.entries[commandOrdinal]
                when (command) {
                    RecordingCommand.INIT_RECORDER -> {
                        Logger.log("Received Command : INIT RECORDER")
                        startProjection(it)
                    }

                    RecordingCommand.START_RECORDING -> {
                        Logger.log("Received Command : START RECORD")
                        // Falls back to "screen_recording.mp4" when no "metadata" extra is given.
                        startRecording(intent.getStringExtra("metadata") ?: "screen_recording.mp4",
                            screenRecord, audioRecord)
                        isRecording = true
                    }

                    RecordingCommand.STOP_RECORDING -> {
                        Logger.log("Received Command : STOP RECORD")
                        if (isRecording) {
                            stopRecording()
                            isRecording = false
                        }
                    }
                    RecordingCommand.STOP_RECORDING_AND_DESTROY -> {
                        stopAndDestroy()
                    }
                    RecordingCommand.UNKNOWN -> Logger.log("Could not recognize command")
                    else -> Logger.log("Could not recognize command")
                }
            }
        }
    }

    /*  SERVICE HELPERS */
    private fun stopAndDestroy() {
        screenRecorder.releaseRecorder()
        stopSelf()
    }

    /* SCREEN RECORDING */
    private fun getScreenMetrics(): DisplayMetrics {
        return resources.displayMetrics
    }

    private fun startProjection(intent: Intent) {
        mediaProjection =
            mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, intent)
        val path = RecorderApplication.instance.filesDir.absolutePath
        // Each new session first deletes every file in the files folder, including any earlier
        // recordings.
        File(path).deleteAllFilesInFolder()
        // The session name is the current epoch time in milliseconds, written as a decimal string.
        val newFileName = System.currentTimeMillis().toString()
        screenRecorder.prepareSession(
            mediaProjection,
            getScreenMetrics(),
            path,
            newFileName,
            serviceScope)
    }

    private fun startForegroundNotification(screenRecord: Boolean, audioRecord: Boolean){
        val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)!!
        val notification = notificationManager.createForegroundServiceNotification(
            this,
            PXActivityExecuteStudy::class.java,
            "Drarano",
            "ScreenRecording in progress")
        // From API 30 the type combines the requested capabilities; for example, screen and audio
        // together give `MEDIA_PROJECTION` or `MICROPHONE`. On API 29 alone, the media projection
        // type is used even when only audio is requested. When neither flag is set, foreground is
        // not started on API 29 and above. Below API 29, the service always starts foreground
        // without a type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                var typeFlags = 0
                if (screenRecord) {
                    typeFlags = typeFlags or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                }
                if (audioRecord) {
                    typeFlags = typeFlags or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                }
                if (typeFlags != 0) {
                    // Every branch uses id 776, so later commands replace the same notification
                    // instead of adding new ones.
                    startForeground(776, notification, typeFlags)
                }
            } else if (screenRecord || audioRecord) {
                startForeground(776, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            }
        } else {
            startForeground(776, notification)
        }
    }

    private fun startRecording(newFileName: String, screenRecord: Boolean, audioRecord: Boolean) {
        // Passes the service's own coroutine scope, so the recorder's work is tied to this
        // service.
        screenRecorder.startRecording(serviceScope, newFileName, screenRecord, audioRecord)
    }

    private fun stopRecording() {
        screenRecorder.stopRecord(serviceScope)
    }

    companion object
}
