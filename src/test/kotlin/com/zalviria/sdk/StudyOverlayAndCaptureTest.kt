package com.zalviria.sdk

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Environment
import androidx.test.platform.app.InstrumentationRegistry
import app.seldanex.StudyCoordinator
import com.zalviria.sdk.presentation.ZalviriaActivity
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import testing.FilmingRecorder

/**
 * A study started by its link, as its overlay (ZalviriaActivity) is presented, dismissed for the app and brought back by
 * the relaunch notification; and what its task captures and uploads.
 */
@Config(shadows = [FilmingRecorder::class])
class StudyOverlayAndCaptureTest : SdkStudyTest() {
    /** Opens the study link (a study of the given type) after the app's start, accepts its welcome and begins it; returns the overlay. */
    private fun startStudy(type: String): Activity {
        val config = JSONObject(state("sdkApps", "demo-token")).put("tstudy", type).put("hwi", 0)
        val overlay = openStudy(config)
        val welcome = webView(overlay.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        settle()
        return overlay
    }

    @Test
    fun interceptStudyLeavesTheOverlayForTheAppAndItsRelaunchIntentBringsTheFinalQuestionnaire() {
        // An intercept study: its final questionnaire waits until the participant has used the app.
        state("sdkFlow")["START_STUDY"] = "Questionnaire"
        state("sdkPages", "Questionnaire", "questionnaire")["type"] = "Final"
        val host = open(launcher())
        val overlay = startStudy("ST24")
        until { overlay.isFinishing }
        assertEquals("NavigateAppState", stateName())
        // The participant is back in the app, then leaves it.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnResume(host)
        settle()
        instrumentation.callActivityOnPause(host)
        instrumentation.callActivityOnStop(host)
        settle()
        assertEquals("NavigateReturnToAppState", stateName())
        // A notification asks to finish the study; its relaunch intent presents the final questionnaire in a new overlay.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.channelId == "ZalviRia01" }
        assertEquals("Would you like to finish the study you started earlier?", posted.extras.getString(Notification.EXTRA_TITLE))
        val relaunch = shadowOf(posted.contentIntent).savedIntent
        assertEquals("com.zalviria.sdk.RELAUNCH_APP", relaunch.action)
        val back = open(relaunch)
        assertEquals("FinalQuestionnaireState", stateName())
        assertNotSame(overlay, back)
        assertTrue(shadowOf(webView(back.window.decorView)!!).lastLoadedUrl.contains("How easy was it?"))
    }

    @Test
    fun taskAskingForCameraAndMicUploadsTheFaceRecording() {
        state("sdkPages", "TaskDescription", "task", "rawInfo").putAll(mapOf("ft_video" to true, "ft_audio" to true,
            "ftmp4url" to server.url() + "/uploads/face", "sr-id" to "7", "timeout" to 3000))
        // A phone with a front camera, its mic and camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
            ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1))
        open(launcher())
        startStudy("ST21")
        // The task times out; its take goes up as a multipart form with the task's fields.
        until { server.upload("/uploads/face") != null }
        val body = String(server.upload("/uploads/face")!!, Charsets.ISO_8859_1)
        assertTrue(body.contains("name=\"video[]\"; filename=\"T1_7_"))
        assertTrue(body.contains(String(FilmingRecorder.FILMED, Charsets.ISO_8859_1)))
        assertTrue(body.contains("name=\"ftvapp\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n1"))
    }

    @Test
    fun screenSharedInTheChecklistIsRecordedDuringTheTaskAndSentWithItsSessionReplay() {
        // A study that records its tasks and asks for the screen in its checklist; the task's session replay config.
        state("sdkResources")["settings"] = mapOf("tracking" to 1, "facetime" to 1)
        state("sdkResources", "check")["list"] = listOf(mapOf("name" to "screenshare"))
        state("sdkPages", "TaskDescription", "task", "rawInfo").putAll(mapOf("action" to "r", "timeout" to 3000,
            "block" to mapOf("cu" to "U1", "study" to "S1", "sr-id" to "7", "validAndroid" to listOf("35"))))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The system runs the display service the study binds to and sends its actions.
        val display = Intent(app, VirtualDisplayService::class.java)
        val service: Service = Robolectric.buildService(VirtualDisplayService::class.java, display).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(display, display.component, service.onBind(display))
        val actions = mutableListOf<String?>()
        fun runService() = generateSequence { shadowOf(app).nextStartedService }.filter { it.component == display.component }
            .forEach { actions += it.action; service.onStartCommand(it, 0, actions.size); settle() }
        open(launcher())
        startStudy("ST21")
        val checklist = StudyCoordinator.instance()!!.presentationManager().activity!!
        until { "Continue" in texts(checklist) }
        click(checklist, "Continue")
        val consent = generateSequence { shadowOf(checklist).nextStartedActivityForResult }.first { it.requestCode == 1001 }
        shadowOf(checklist).receiveResult(consent.intent, Activity.RESULT_OK, consentToCapture())
        // The task records the screen into a clip until it times out; the clip goes up, then its merge is asked for.
        until { runService(); server.received("merge").isNotEmpty() }
        assertEquals(listOf("CREATE_MEDIA_PROJECTION_ACTION", "CREATE_VIRTUAL_DISPLAY_ACTION", "DETACH_SURFACE_VIRTUAL_DISPLAY_ACTION"), actions.filterNotNull())
        assertTrue(server.uploads().values.any { it.contentEquals(FilmingRecorder.FILMED) })
        assertEquals(1L, (server.received("merge")[0] as Map<*, *>)["task"])
        assertEquals(mapOf("t" to "0", "s" to "S1", "uc" to "U1", "v" to "2"), server.received("participantStatus")[0])
    }

    /** A recorded task with neither face time nor a shared screen samples the study's screen into session replay snapshots. */
    @Test
    fun recordedTaskWithoutScreenShareKeepsSessionReplaySnapshots() {
        state("sdkResources")["settings"] = mapOf("tracking" to 1)
        state("sdkPages", "TaskDescription", "task", "rawInfo").putAll(mapOf("action" to "r", "timeout" to 3000,
            "block" to mapOf("cu" to "U1", "study" to "S1", "sr-id" to "7", "validAndroid" to listOf("35"))))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        open(launcher())
        startStudy("ST21")
        val snapshots = { app.getExternalFilesDir(null)!!.listFiles()!!.filter { it.name.endsWith(".jpeg") } }
        until { snapshots().isNotEmpty() }
        assertTrue(snapshots().isNotEmpty())
    }

    /** An intercept study's task ends when its time is up, as the other study types' tasks do. */
    @Test
    fun interceptStudyTaskEndsWhenItsTimeIsUp() {
        open(launcher())
        startStudy("ST24")
        val finished = { server.received("participantActions").map { it as Map<*, *> }.lastOrNull { it["state"] == "FINISH_TASK" } }
        until { finished() != null }
        assertEquals("Timeout", (finished()!!["body"] as Map<*, *>)["reason"])
    }
}
