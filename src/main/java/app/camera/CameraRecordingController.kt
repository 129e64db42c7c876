/*
 * Sends camera commands to PxCameraRecordingService as started-service intents, so this class
 * keeps no recording state of its own. Each public method sends one action string, and start and
 * stop go through a shared helper that also attaches the file name and camera flags.
 */
package app.camera

import android.content.Context
import android.content.Intent
import com.drarano.recorder.px.camera.PxCameraRecordingService
import com.drarano.recorder.px.deeplink.data.models.RecordingSettings

class CameraRecordingController(private val context: Context) {

    /**
     * All three extras are attached every time, so a stop intent carries empty metadata and both
     * flags false.
     */
    private fun startRecordingService(
        action: String,
        metadata: String = "",
        frontCamEnabled: Boolean = false,
        backCamEnabled: Boolean = false
    ) {
        val intent =
            Intent(context, PxCameraRecordingService::class.java).apply {
                this.action = action
                this.putExtra("metadata", metadata)
                this.putExtra("front_cam_enabled", frontCamEnabled)
                this.putExtra("back_cam_enabled", backCamEnabled)
            }
        context.startService(intent)
    }

    fun initCamera() {
        Intent(context, PxCameraRecordingService::class.java).apply {
            this.action = "PX_INIT_CAMERA"
        }.also { intent -> context.startService(intent) }
    }

    fun startRecording(fileName: String, recordingSettings: RecordingSettings) {
        // The webcam setting becomes the front camera flag, and the mobile camera setting becomes
        // the back camera flag.
        startRecordingService(
            action = "PX_START_RECORDING",
            metadata = fileName,
            frontCamEnabled = recordingSettings.webcamRecordingEnabled,
            backCamEnabled = recordingSettings.mobileCameraRecordingEnabled
        )
    }

    fun stopRecording() {
        startRecordingService(action = "PX_STOP_RECORDING")
    }
}
