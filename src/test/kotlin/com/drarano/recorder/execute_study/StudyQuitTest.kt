package com.drarano.recorder.execute_study

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import android.widget.EditText
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.drarano.recorder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import testing.AppTest
import testing.FilmingRecorder

/** A running classic study's own controls: quitting with a reason and sharing the camera from its quit menu, pausing and resuming the recording. */
@Config(shadows = [FilmingRecorder::class])
class StudyQuitTest : AppTest() {
    private fun shown(id: Int): View? = overlays().flatMap { all(it) }.firstOrNull { it.id == id && it.isShown }

    private fun tap(id: Int) {
        until { shown(id) != null }
        shown(id)!!.performClick()
        settle()
        runServices()
    }

    /** Quits the running study from its panel, giving [text] as the reason. */
    private fun quitWithReason(text: String) {
        tap(R.id.quit_button)
        tap(R.id.quit_test_button)
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val reason = ShadowDialog.getLatestDialog() as AlertDialog
        reason.findViewById<EditText>(R.id.dialog_input_field).setText(text)
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun quitWithAReasonEndsTheSessionOnTheServer() {
        startStudy()
        quitWithReason("The site would not load.")
        @Suppress("UNCHECKED_CAST")
        val session = (server.state()["sessions"] as List<Map<String, Any?>>).first { it["reference_id"] == "REF-2001" }
        until { runServices(); server.received("callbacks").size == 2 && session["state"] == "declined" }
        // The reason reaches the log collector, the study's post URL hears it exit, and the session is given back.
        assertTrue(server.received("sumo").any { "UserBailedReason [ExecuteStudy: TestOptions]: The site would not load." in it.toString() })
        assertEquals(listOf("capture", "exit"), server.received("callbacks").map { ((it as Map<*, *>)["params"] as Map<*, *>)["func"] })
        assertEquals("declined", session["state"])
    }

    @Test
    fun shareCameraOpensTheFrontCameraPreview() {
        // The device's front camera, as CameraX's camera backend reads it: facing, orientation, level, one stream size.
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(front).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        for (format in listOf(0x21, 0x22, 0x23)) sizes.addOutputSize(format, Size(640, 480)) // the HAL's blob, private and YUV formats
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startStudy()
        tap(R.id.quit_button)
        tap(R.id.share_camera_button)
        val preview = generateSequence { shadowOf(app).nextStartedActivity }.single { it.component?.className == CameraPreview::class.java.name }
        Robolectric.buildActivity(CameraPreview::class.java, preview).setup()
        val camera = ProcessCameraProvider.getInstance(app).get().getCameraInfo(CameraSelector.DEFAULT_FRONT_CAMERA)
        until { camera.cameraState.value?.type == CameraState.Type.OPEN }
        assertEquals(CameraState.Type.OPEN, camera.cameraState.value?.type)
    }

    @Test
    fun pausedRecordingResumesWhenTheTesterComesBack() {
        startStudy()
        tap(R.id.fullscreen_button)
        // The study makes way for the tester's answer elsewhere: the recording pauses until they respond.
        assertTrue(FilmingRecorder.paused)
        tap(R.id.respond_button)
        until { runServices(); !FilmingRecorder.paused }
        assertFalse(FilmingRecorder.paused)
        assertEquals(null, shown(R.id.respond_button))
    }

    @Test
    fun quittingWhileTheRecordingIsPausedStopsTheRecording() {
        startStudy()
        tap(R.id.fullscreen_button)
        assertTrue(FilmingRecorder.paused)
        // The tester quits from the paused study without coming back to it first.
        quitWithReason("I had to leave.")
        until { runServices(); FilmingRecorder.stopped }
        assertTrue(FilmingRecorder.stopped)
    }
}
