package com.zalviria.sdk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.seldanex.StudyCoordinator
import com.zalviria.sdk.albenia.AlbeNiaActivity
import com.zalviria.sdk.presentation.ZalviriaActivity
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import testing.FilmingRecorder

/**
 * An SDK-less study (its task comes with question data): the task runs in the tested app, the flow's screen
 * (AlbeNiaActivity) and its reminder bubble leading the participant from the app's opening to the task's end.
 */
@Config(shadows = [FilmingRecorder::class])
class SdkLessTaskTest : SdkStudyTest() {
    private val appUrl = "https://shoes.example.com/app"

    private fun actions() = server.received("participantActions").map { it as Map<*, *> }

    /** The screen of the given type, once it has been started (the study's other requests, such as the screen capture's, pass by). */
    private fun <T : Activity> screen(type: Class<T>): T {
        var started: Intent? = null
        until { started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; started != null }
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun flowScreen() = screen(AlbeNiaActivity::class.java)

    private fun bubble(): View? = windows().singleOrNull { it.javaClass.simpleName == "TaskReminderBubbleView" }

    /**
     * A recorded study whose questionnaire brings question data (qs) before a task with the tested app's URL: its
     * checklist shares the screen; the flow goes from its intro to the opened app and back to the task's start, which
     * sets the task going. Returns the flow's screen as the task starts.
     */
    private fun startTaskInTheTestedApp(): Activity {
        state("sdkResources")["settings"] = mapOf("tracking" to 1)
        state("sdkResources", "check")["list"] = listOf(mapOf("name" to "screenshare"))
        state("sdkFlow").putAll(mapOf("START_STUDY" to "Questionnaire", "SUBMIT_QUESTIONNAIRE" to "TaskDescription"))
        state("sdkPages", "Questionnaire", "questionnaire")["rawInfo"] = mapOf("qs" to listOf(mapOf("id" to 1, "attrs" to mapOf("type" to "single"))))
        state("sdkPages", "TaskDescription", "task", "rawInfo").putAll(mapOf("action" to "r", "next_url" to appUrl))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The system runs the display service the study binds to once the screen is shared.
        val display = Intent(app, VirtualDisplayService::class.java)
        val service = Robolectric.buildService(VirtualDisplayService::class.java, display).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(display, display.component, service.onBind(display))
        open(launcher())
        val overlay = openStudy(JSONObject(state("sdkApps", "demo-token")).put("tstudy", "ST21").put("hwi", 0))
        val welcome = webView(overlay.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        val checklist = StudyCoordinator.instance()!!.presentationManager().activity!!
        until { "Continue" in texts(checklist) }
        click(checklist, "Continue")
        val consent = generateSequence { shadowOf(checklist).nextStartedActivityForResult }.first { it.requestCode == 1001 }
        shadowOf(checklist).receiveResult(consent.intent, Activity.RESULT_OK, consentToCapture())
        until { stateName() == "QuestionnaireState" }
        follow("command://nextState?0=" + Uri.encode("""[{"id":1,"answer":"Yes"}]"""))
        until { stateName() == "TaskAlbeNiaState" }
        // The intro, then the way to the tested app; the onboarding tips show the first time.
        val flow = flowScreen()
        assertTrue("Your task takes place in another app. Get ready to leave this one." in texts(flow))
        until { "Begin Task" in texts(flow) }
        click(flow, "Begin Task")
        click(flow, "Skip")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(appUrl, opened.dataString)
        // The participant is in the tested app, then back on the flow's screen: the app is open, the task can start.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(flow)
        instrumentation.callActivityOnStop(flow)
        instrumentation.callActivityOnStart(flow)
        instrumentation.callActivityOnResume(flow)
        until { "Yes, it's open" in texts(flow) }
        click(flow, "Yes, it's open")
        assertTrue("Find a pair of running shoes." in texts(flow))
        click(flow, "Begin Task")
        return flow
    }

    @Test
    fun taskRunsInTheTestedAppAndEndsWithItsConfirmedFinish() {
        val flow = startTaskInTheTestedApp()
        // The task runs in the tested app: the flow's screen has gone, the reminder bubble stays over the app.
        assertTrue(flow.isFinishing)
        val reminder = bubble()!!
        assertEquals(listOf("Remember to think out loud"), all(reminder).filterIsInstance<TextView>().map { it.text.toString() })
        // A tap on the bubble brings the task's page back; its finish, confirmed, ends the task.
        reminder.performClick()
        val finish = flowScreen()
        click(finish, "I'm done")
        click(finish, "Yes, finish")
        // The study's screen comes back and the task's end goes to the server; its questionnaire follows.
        screen(ZalviriaActivity::class.java)
        until { actions().any { it["state"] == "FINISH_TASK" } }
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "SUBMIT_QUESTIONNAIRE", "START_TASK", "FINISH_TASK"), actions().map { it["state"] })
        val body = actions().last()["body"] as Map<*, *>
        assertEquals("Success", body["reason"])
        assertTrue(body["taskTime"] is Number)
        until { stateName() == "QuestionnaireState" }
        assertEquals("QuestionnaireState", stateName())
    }

    /** The system stops the screen capture while the task runs: the recording pauses and the flow's screen asks to share the screen again or end the study. */
    @Test
    fun stoppedScreenCapturePausesTheRecordingAndAsksToShareAgain() {
        startTaskInTheTestedApp()
        FilmingRecorder.paused = false
        // The system ends the projection: the display service's projection callback hears it.
        VirtualDisplayService.ProjectionCallback().onStop()
        val stop = flowScreen()
        settle()
        assertTrue(FilmingRecorder.paused)
        assertTrue(listOf("Screen recording has stopped. Share your screen again to go on with the task.", "Share screen and continue",
            "End study").all { it in texts(stop) })
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "SUBMIT_QUESTIONNAIRE", "START_TASK"), actions().map { it["state"] })
    }
}
