/*
 * Runs screen recording as a foreground service driven by command intents. Each intent carries a
 * "command" ordinal, which handleIntent maps to a RecordingCommand and forwards to the injected
 * ScreenRecorder together with serviceScope. INIT_RECORDER must come first: it turns the intent's
 * capture grant into a MediaProjection and prepares the session, and START is refused until that
 * projection exists. Messages and stop requests from the recorder come back through the
 * RecordingListener callbacks. Messages go out as local broadcasts whose action is the package
 * name.
 */
package com.drarano.recorder.screenrecorder

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.util.DisplayMetrics
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.appstart.DeviceHardware
import app.audio.RecordingListener
import app.audio.ScreenRecorder
import app.recording.state.RecordingCommand
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.createForegroundServiceNotification
import com.drarano.recorder.common.utils.extensions.deleteAllFilesInFolder
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class ScreenRecorderService : Hilt_ScreenRecorderService("ScreenRecorderService"), RecordingListener {

    companion object

    /**
     * Only a START that found a projection sets this, and only STOP clears it. A STOP with no
     * successful START is ignored, and pause or resume leave it unchanged.
     */
    private var isRecording = false

    @Inject
    lateinit var hardware: DeviceHardware

    @Inject
    lateinit var screenRecorder: ScreenRecorder

    @Inject
    lateinit var analytics: SumoLogicEventLogger

    /**
     * Null until INIT_RECORDER obtains it. startRecording checks it before handing off to the
     * recorder.
     */
    private var mediaProjection: MediaProjection? = null
    /**
     * Fetched in onCreate, after the service has entered the foreground.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null

    /**
     * isFileName picks the "avFileKey" extra, otherwise "avFolder". These are the keys
     * ScreenRecorderUseCase.initRecording writes. A missing or empty extra is logged and returns
     * null, which makes initRecorder skip setup.
     */
    private fun getFileDestination(intent: Intent, isFileName: Boolean): String? {
        val key = if (isFileName) "avFileKey" else "avFolder"
        val path = intent.getStringExtra(key)
        return if (path.isNullOrEmpty()) {
            Timber.e("Empty fileDestination")
            null
        } else {
            path
        }
    }

    private fun getScreenMetrics(): DisplayMetrics {
        return resources.displayMetrics
    }

    private fun createForegroundNotification(): Notification {
        val manager = getSystemService(NotificationManager::class.java)
        return manager!!.createForegroundServiceNotification(
            this,
            ActivityExecuteStudy::class.java,
            "Acme",
            "ScreenRecording in progress",
        )
    }

    override fun handleIntent(intent: Intent) {
        intent?.let { setIntent: Intent ->
            if (setIntent.hasExtra("command")) {
                // The extra is an enum ordinal written by ScreenRecorderUseCase. An ordinal
                // outside RecordingCommand's range throws here and never reaches the else branch.
                when (RecordingCommand.values()[setIntent.getIntExtra("command", 0)]) {
                    RecordingCommand.INIT_RECORDER -> {
                        Timber.d("Received Command : INIT RECORDER")
                        initRecorder(setIntent)
                    }
                    RecordingCommand.START_RECORDING -> {
                        Timber.d("Received Command : START RECORD")
                        startRecording()
                        // Whether the session counts as recording depends on the projection check
                        // in startRecording, not on any result from the recorder.
                        if (mediaProjection != null) isRecording = true
                    }
                    RecordingCommand.PAUSE_RECORDING -> {
                        Timber.d("Received Command : PAUSE RECORD")
                        pauseRecording()
                    }
                    RecordingCommand.RESUME_RECORDING -> {
                        Timber.d("Received Command : RESUME RECORD")
                        resumeRecording()
                    }
                    RecordingCommand.STOP_RECORDING -> {
                        Timber.d("Received Command : STOP RECORD")
                        // A STOP is passed to the recorder only if a START succeeded first.
                        if (isRecording) {
                            stopRecording()
                            isRecording = false
                        }
                    }
                    RecordingCommand.MUTE_RECORDING -> {
                        Timber.d("Received Command : MUTE")
                        muteRecording()
                    }
                    RecordingCommand.UNMUTE_RECORDING -> {
                        Timber.d("Received Command : UNMUTE")
                        unmuteRecording()
                    }
                    else -> {
                        Timber.d("Could not recognize command")
                    }
                }
            }
        }
    }

    /**
     * Needs both the folder and the file name. If either is missing, nothing is prepared and
     * mediaProjection keeps its earlier value.
     */
    private fun initRecorder(intent: Intent) {
        val fileDestination = getFileDestination(intent, false)
        val fileName = getFileDestination(intent, true)

        if (fileDestination != null && fileName != null) {
            File(fileDestination).deleteAllFilesInFolder()
            // The intent carrying the commands is also the result data from screen-capture
            // consent, so it goes to getMediaProjection together with RESULT_OK.
            mediaProjection = mediaProjectionManager?.getMediaProjection(Activity.RESULT_OK, intent)
            val screenMetrics = getScreenMetrics()
            // The cast needs a projection. If the manager is missing or returns null, this throws
            // instead of preparing the session.
            screenRecorder.prepareSession(mediaProjection as MediaProjection, screenMetrics, fileDestination, fileName, serviceScope)
        } else {
            Timber.e("AV destination is empty!")
        }
    }

    /**
     * If INIT_RECORDER has not set a projection, this only logs and returns.
     */
    private fun startRecording() {
        if (mediaProjection == null) {
            Timber.e("Could not start recording, media projection intent is null")
            return
        }
        screenRecorder.startRecord(serviceScope)
    }

    private fun pauseRecording() {
        screenRecorder.pause(serviceScope)
    }

    private fun resumeRecording() {
        screenRecorder.resume(serviceScope)
    }

    private fun stopRecording() {
        screenRecorder.stopRecord(serviceScope)
    }

    private fun unmuteRecording() {
        screenRecorder.unmute()
    }

    private fun muteRecording() {
        screenRecorder.mute()
    }

    /**
     * The action is the package name, which matches the IntentFilter that ScreenRecorderUseCase
     * registers. The text travels in-process through LocalBroadcastManager under the
     * "recorder_message" extra.
     */
    private fun broadcastMessage(message: String) {
        val intent = Intent(packageName)
        intent.putExtra("recorder_message", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Relays recorder messages unchanged. The use case parses them as TYPE:text.
     */
    override fun onRecorderMessage(message: String) {
        broadcastMessage(message)
    }

    /**
     * When the recorder itself asks to stop, the service ends through finishService.
     */
    override fun onStopRequested() {
        finishService()
    }

    /**
     * startForeground runs before the MediaProjectionManager is fetched. From API 29, Android
     * requires a media-projection-type foreground service to be running before a projection is
     * obtained.
     */
    override fun onCreate() {
        super.onCreate()
        Timber.d("Starting screen recorder service in foreground")
        // API 30 and up declares both microphone and media projection types. API 29 declares only
        // media projection, and older levels take no type argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(
                    775,
                    createForegroundNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION,
                )
            } else {
                startForeground(775, createForegroundNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            }
        } else {
            startForeground(775, createForegroundNotification())
        }

        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        Timber.d("Using Screen Recorder V2")

        // Logs recorder version 2 each time the service is created.
        analytics.trackIntEvent("Recorder Video Params", "Recorder Version", 2)
        // Registering as listener sends the recorder's messages and stop requests to
        // onRecorderMessage and onStopRequested.
        screenRecorder.listener = this
    }
}
