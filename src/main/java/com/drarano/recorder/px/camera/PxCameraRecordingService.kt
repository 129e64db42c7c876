/*
 * Records video from the front camera, the back camera or both to MP4 files in the app's files
 * directory, driven by action strings that reach handleIntent. A start action stores the metadata
 * and the camera choices, then opens each chosen camera. Each camera's onOpened prepares its
 * MediaRecorder and builds a capture session, and that session's onConfigured starts the repeating
 * request and then the recorder. The recorders, devices, sessions and recording flags are fields
 * shared by handleIntent and these callbacks. The volatile stopRequested flag lets a stop that
 * arrives mid-setup abort the callbacks that follow.
 */
package com.drarano.recorder.px.camera

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.media.MediaRecorder
import android.os.Build
import android.util.Range

import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.common.utils.extensions.getCameraId
import com.drarano.recorder.common.utils.extensions.createForegroundServiceNotification
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import com.drarano.recorder.screenrecorder.utils.CustomIntentService

import app.graphql.StringIds

import java.io.File
import java.util.concurrent.Executors

/**
 * handleIntent is the only command entry point; onStartCommand defers to the superclass and then
 * asks to be restarted.
 */
class PxCameraRecordingService : CustomIntentService("PXDorvaRixService") {

    /**
     * Created once in onCreate and reused for every recording; reset() returns each recorder to
     * idle so configureRecorder can set it up again.
     */
    private lateinit var frontCameraMediaRecorder: MediaRecorder
    private lateinit var backCameraMediaRecorder: MediaRecorder

    /**
     * Set by the start action and used as the output file name prefix; it is lateinit, so onOpened
     * must not run before a start action has set it.
     */
    private lateinit var metadata: String
    /**
     * frontRecording and backRecording are true only after a successful MediaRecorder.start();
     * they guard every stop() call, because stopping a recorder that never started throws.
     */
    private var frontRecording = false
    private var frontCamEnabled: Boolean = false
    private var backCamEnabled: Boolean = false
    private var backRecording = false
    /**
     * Volatile because handleIntent writes it while camera and session callbacks read it, and
     * those callbacks can run on other threads, such as the session executor on API 28+.
     */
    @Volatile private var stopRequested = false

    private lateinit var cameraManager: CameraManager
    /**
     * Non-null from onOpened until a stop or a failed configuration clears it.
     */
    private var frontCameraDevice: CameraDevice? = null
    private var backCameraDevice: CameraDevice? = null
    private var frontCameraSession: CameraCaptureSession? = null
    private var backCameraSession: CameraCaptureSession? = null

    private val frontCameraCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            // A stop arrived while the camera was opening, so the device is closed and no recorder
            // is prepared.
            if (stopRequested) {
                device.close()
                return
            }
            frontCameraDevice = device
            val fileName = buildOutputFile(metadata, "face-cam")
            // The recorder is prepared before the session is built because its surface, the
            // session's only output, exists only after prepare(); 270 is the orientation hint in
            // degrees.
            configureRecorder(fileName, frontCameraMediaRecorder, 270)
            createFrontCameraSession()
        }

        override fun onDisconnected(device: CameraDevice) {
            // stop and reset run only if the recorder had started, since stop() on an unstarted
            // recorder throws.
            device.close()
            if (frontRecording) {
                frontCameraMediaRecorder.stop()
                frontCameraMediaRecorder.reset()
            }
            frontRecording = false
        }

        // Same teardown as onDisconnected; the error code is not inspected.
        override fun onError(device: CameraDevice, error: Int) {
            device.close()
            if (frontRecording) {
                frontCameraMediaRecorder.stop()
                frontCameraMediaRecorder.reset()
            }
            frontRecording = false
        }
    }

    private val backCameraCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            if (stopRequested) {
                device.close()
                return
            }
            backCameraDevice = device
            val fileName = buildOutputFile(metadata, "back-cam")
            // The back camera gets a 90-degree orientation hint; otherwise setup mirrors the front
            // camera.
            configureRecorder(fileName, backCameraMediaRecorder, 90)
            createBackCameraSession(device)
        }

        override fun onDisconnected(device: CameraDevice) {
            device.close()
            if (backRecording) {
                backCameraMediaRecorder.stop()
                backCameraMediaRecorder.reset()
            }
            backRecording = false
        }

        override fun onError(device: CameraDevice, error: Int) {
            device.close()
            if (backRecording) {
                backCameraMediaRecorder.stop()
                backCameraMediaRecorder.reset()
            }
            backRecording = false
        }
    }

    private fun createBackCameraSession(camera: CameraDevice) {
        // Reading surface requires a prepared recorder, which onOpened guarantees by calling
        // configureRecorder first.
        val surface = backCameraMediaRecorder.surface

        val outputConfig = OutputConfiguration(surface)
        // A record template targets only the recorder surface, with the auto-exposure target range
        // pinned to 30–30 fps to match setVideoFrameRate(30).
        val captureSessionRequest = backCameraDevice?.createCaptureRequest(
            CameraDevice.TEMPLATE_RECORD
        )?.apply {
            addTarget(surface)
            set(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30)
            )
        }

        // One executor per session; it is passed to SessionConfiguration on API 28+ and shut down
        // when the session closes or fails to configure.
        val executor = Executors.newSingleThreadExecutor()

        val sessionCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // A stop raced session setup, so the session, device and recorder state are
                // released without starting.
                if (stopRequested) {
                    session.close()
                    camera.close()
                    backCameraDevice = null
                    backCameraMediaRecorder.reset()
                    return
                }
                backCameraSession = session
                try {
                    // The repeating request is started before the recorder so frames reach its
                    // surface; backRecording becomes true only if both calls succeed, so a
                    // CameraAccessException leaves it false.
                    backCameraSession?.setRepeatingRequest(
                        captureSessionRequest!!.build(),
                        null,
                        null
                    )
                    backCameraMediaRecorder.start()
                    backRecording = true
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                camera.close()
                backCameraDevice = null
                backCameraMediaRecorder.reset()
                executor.shutdown()
            }

            override fun onClosed(session: CameraCaptureSession) {
                executor.shutdown()
            }
        }

        // API 28+ uses SessionConfiguration with the executor; older releases use the surface-list
        // overload with a null handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            camera.createCaptureSession(
                SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    listOf(outputConfig),
                    executor,
                    sessionCallback
                )
            )
        } else {
            camera.createCaptureSession(
                listOf(surface),
                sessionCallback,
                null
            )
        }
    }

    private fun createFrontCameraSession() {
        // Same flow as createBackCameraSession, but it reads the device from frontCameraDevice
        // rather than a parameter, so onOpened must set that field first.
        val surface = frontCameraMediaRecorder.surface

        val outputConfig = OutputConfiguration(surface)
        val captureSessionRequest = frontCameraDevice?.createCaptureRequest(
            CameraDevice.TEMPLATE_RECORD
        )?.apply {
            addTarget(surface)
            set(
                CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30)
            )
        }

        val executor = Executors.newSingleThreadExecutor()

        val sessionCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                if (stopRequested) {
                    session.close()
                    frontCameraDevice?.close()
                    frontCameraDevice = null
                    frontCameraMediaRecorder.reset()
                    return
                }
                frontCameraSession = session
                try {
                    frontCameraSession?.setRepeatingRequest(
                        captureSessionRequest!!.build(),
                        null,
                        null
                    )
                    frontCameraMediaRecorder.start()
                    frontRecording = true
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                frontCameraDevice?.close()
                frontCameraDevice = null
                frontCameraMediaRecorder.reset()
                executor.shutdown()
            }

            override fun onClosed(session: CameraCaptureSession) {
                executor.shutdown()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val config = SessionConfiguration(
                SessionConfiguration.SESSION_REGULAR,
                listOf(outputConfig),
                executor,
                sessionCallback
            )
            frontCameraDevice?.createCaptureSession(config)
        } else {
            frontCameraDevice?.createCaptureSession(
                listOf(surface),
                sessionCallback,
                null
            )
        }
    }

    /**
     * Example: metadata "s12" with camera "face-cam" gives filesDir/s12-face-cam.mp4; a later
     * recording with the same metadata uses the same path.
     */
    private fun buildOutputFile(metadata: String, camera: String): File {
        return File(
            RecorderApplication.getContext().filesDir,
            "$metadata-$camera.mp4"
        )
    }

    /**
     * MediaRecorder needs this order: source before output format, format before encoder, size and
     * rate, and prepare() last. The output is 640x480 H.264 at 30 fps and 100,000 bits per second.
     */
    private fun configureRecorder(videoFile: File, mediaRecorder: MediaRecorder, sensorOrientation: Int) {
        mediaRecorder.apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(videoFile.absolutePath)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setVideoSize(640, 480)
            setVideoFrameRate(30)
            setVideoEncodingBitRate(100_000)
            setOrientationHint(sensorOrientation)
            prepare()
        }
    }

    /**
     * Opening is asynchronous, and results arrive in the state callbacks. When getCameraId returns
     * null, a fixed id string is used instead. One CameraAccessException skips any camera not yet
     * requested: if the front camera fails, the back camera is never opened.
     */
    private fun openCameras(frontCamEnabled: Boolean, backCamEnabled: Boolean) {
        try {
            if (frontCamEnabled) {
                val cameraId = cameraManager.getCameraId(CameraCharacteristics.LENS_FACING_FRONT)
                cameraManager.openCamera(cameraId ?: "1", frontCameraCallback, null)
            }

            if (backCamEnabled) {
                val cameraId = cameraManager.getCameraId(CameraCharacteristics.LENS_FACING_BACK)
                cameraManager.openCamera(cameraId ?: "0", backCameraCallback, null)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun showForegroundNotification() {
        // Title and message come from string resources, and the notification targets
        // PXActivityExecuteStudy.
        val notificationManager = getSystemService(NotificationManager::class.java)!!
        val notificationTitle = getString(StringIds.foregroundServiceTitle)
        val notificationMessage = getString(StringIds.foregroundServiceMessage)
        val notification = notificationManager.createForegroundServiceNotification(
            this,
            PXActivityExecuteStudy::class.java,
            notificationTitle,
            notificationMessage
        )

        // From API 30 the camera foreground-service type is declared explicitly; both branches use
        // the same notification id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(777, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA)
        } else {
            startForeground(777, notification)
        }
    }

    private fun stopRecording() {
        // Set first so callbacks still in flight, for cameras that have not begun recording, tear
        // themselves down.
        stopRequested = true
        // The recorder is stopped first to finish the file, then the session and device are
        // closed. Cameras not yet recording are skipped here and rely on stopRequested.
        if (frontRecording) {
            frontCameraMediaRecorder.stop()
            frontCameraMediaRecorder.reset()
            frontCameraSession?.close()
            frontCameraSession = null
            frontCameraDevice?.close()
            frontCameraDevice = null
            frontRecording = false
        }
        if (backRecording) {
            backCameraMediaRecorder.stop()
            backCameraMediaRecorder.reset()
            backCameraSession?.close()
            backCameraSession = null
            backCameraDevice?.close()
            backCameraDevice = null
            backRecording = false
        }
    }

    override fun onCreate() {
        super.onCreate()
        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

        // The Context constructor exists only from API 31; older releases use the deprecated
        // no-argument one.
        frontCameraMediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            MediaRecorder()
        }

        backCameraMediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            MediaRecorder()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // After the process is killed the service is recreated, possibly with a null intent, which
        // is not handed to handleIntent.
        return Service.START_STICKY
    }

    override fun handleIntent(intent: Intent) {
        // Actions not listed here are ignored.
        when (intent.action) {
            "PX_INIT_CAMERA" -> {
                showForegroundNotification()
            }

            "PX_START_RECORDING" -> {
                // Missing extras default to "default" and false, so a start intent without camera
                // flags opens no camera.
                metadata = intent.getStringExtra("metadata") ?: "default"
                frontCamEnabled = intent.getBooleanExtra("front_cam_enabled", false)
                backCamEnabled = intent.getBooleanExtra("back_cam_enabled", false)
                // Cleared before opening so that an earlier stop does not cancel this recording's
                // callbacks.
                stopRequested = false
                openCameras(frontCamEnabled, backCamEnabled)
            }

            "PX_STOP_RECORDING" -> {
                stopRecording()
            }

            "PX_STOP_RECORDING_AND_DESTROY" -> {
                // Recording stops first so the files are finished before the service stops itself.
                stopRecording()
                stopSelf()
            }
        }
    }

    companion object
}
