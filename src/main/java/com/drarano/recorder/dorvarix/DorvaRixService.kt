package com.drarano.recorder.dorvarix

import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import com.drarano.recorder.common.utils.extensions.getCameraId
import com.drarano.recorder.screenrecorder.utils.CustomIntentService

/**
 * Records the front camera of a classic study to the file DorvaRixController's INIT_CAMERA names;
 * START/STOP/PAUSE/RESUME_RECORDING drive the recorder.
 */
class DorvaRixService : CustomIntentService("DorvaRixService") {

    private val mediaRecorder = MediaRecorder()
    private var filePath: String? = null
    private var cameraDevice: CameraDevice? = null
    private var cameraSession: CameraCaptureSession? = null
    private var recording = false

    private val cameraCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(device: CameraDevice) {
            cameraDevice = device
            mediaRecorder.apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(filePath)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(640, 480)
                setVideoFrameRate(30)
                setOrientationHint(270)
                prepare()
            }
            val surface = mediaRecorder.surface
            @Suppress("DEPRECATION")
            device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    cameraSession = session
                    val request = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply { addTarget(surface) }
                    session.setRepeatingRequest(request.build(), null, null)
                    mediaRecorder.start()
                    recording = true
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                }
            }, null)
        }

        override fun onDisconnected(device: CameraDevice) {
            device.close()
        }

        override fun onError(device: CameraDevice, error: Int) {
            device.close()
        }
    }

    override fun handleIntent(intent: Intent) {
        when (intent.action) {
            "INIT_CAMERA" -> filePath = intent.getStringExtra("filePath")
            "START_RECORDING" -> try {
                val cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                cameraManager.openCamera(cameraManager.getCameraId(CameraCharacteristics.LENS_FACING_FRONT) ?: "1", cameraCallback, null)
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
            "PAUSE_RECORDING" -> if (recording) mediaRecorder.pause()
            "RESUME_RECORDING" -> if (recording) mediaRecorder.resume()
            "STOP_RECORDING" -> {
                if (recording) {
                    mediaRecorder.stop()
                    mediaRecorder.reset()
                    recording = false
                }
                cameraSession?.close()
                cameraDevice?.close()
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaRecorder.release()
    }
}
