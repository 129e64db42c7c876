package com.drarano.recorder.execute_study

import android.app.Activity
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.upload.ActivityUpload
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.AppTest
import testing.FilmingRecorder
import testing.LooperCamera

/** A classic study run from the dashboard's invitation: recording, the floating task panel, the tasks, then the upload. */
@Config(shadows = [FilmingRecorder::class])
class StudyRunTest : AppTest() {
    /** From the dashboard's invitation through the session set-up to the study, its scenario floating in the panel. */
    private fun runningStudy(intro: (Activity) -> Unit = {}) {
        startStudy(intro)
        // After the countdown the panel floats over the study's site with the scenario, then the tasks.
        val next = app.getString(StringIds.nextButton)
        until { shown().any { label(it) == next } }
    }

    /**
     * The study started (after [intro], its step after the set-up), the tasks done (then [followUp], the follow-up
     * questions) and the recording stopped: the upload screen the study opens.
     */
    private fun finishedStudy(intro: (Activity) -> Unit = {}, followUp: () -> Unit = {}): ActivityUpload {
        runningStudy(intro)
        val next = app.getString(StringIds.nextButton)
        tap(next)
        assertEquals(true, shown().any { label(it) == "Find a pair of running shoes." })
        // The first task asks the tester to find the task button; a tap on it hides the panel, another brings it back.
        tap(next)
        tap(app.getString(StringIds.firstTaskAlertButton))
        repeat(2) { overlays().first { it is ImageView }.performClick(); settle() }
        tap(next)
        assertEquals(true, shown().any { label(it) == "Add them to your cart." })
        tap(next)
        tap(app.getString(StringIds.finalThoughtsButton))
        followUp()
        // The recording stops and checks out; the upload screen sends it with the session's JSON event log.
        until { runServices(); shadowOf(app).peekNextStartedActivity()?.component?.className == ActivityUpload::class.java.name }
        return Robolectric.buildActivity(ActivityUpload::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun studyWithTwoTasksRunsToTheUpload() {
        val upload = finishedStudy()
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001.mp4"))
        assertEquals(true, server.upload("/recordings/CAP-2001_logs.zip")!!.isNotEmpty())
        val callbacks = server.received("callbacks").map { (it as Map<*, *>)["params"] as Map<*, *> }
        assertEquals(listOf("postRecordingStarted", null), callbacks.map { it["e"] })
        assertEquals(listOf("capture", "upload"), callbacks.map { it["func"] })
    }

    @Test
    @Config(shadows = [LooperCamera::class])
    fun faceRecordingStudyIntroducesTheCameraThenFilmsTheTesterAndUploadsTheFilm() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["sessions"] as List<MutableMap<String, Any?>>).first()["camera"] = mapOf("face_recording" to true)
        frontCamera()
        val upload = finishedStudy(intro = { onboarding ->
            // The overlay step's start opens the camera intro, whose start opens the study.
            until { app.getString(R.string.camera_intro_title) in texts(onboarding) }
            click(onboarding, R.string.camera_intro_start)
        })
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001_and.mp4"))
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001.mp4"))
    }

    @Test
    fun followUpQuestionAfterTheTasksLeadsToTheUpload() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["descriptor"] as MutableMap<String, Any>)["post_test_questions"] = listOf(mapOf("text" to "How was the checkout?",
            "text_type" to "plain", "input_type" to "none", "display" to "plain", "labels" to emptyList<Any>(), "task_type" to "task"))
        finishedStudy {
            until { shown().any { label(it) == "How was the checkout?" } }
            assertEquals(true, shown().any { label(it) == app.getString(StringIds.taskQuestionsTitle) })
            tap(app.getString(StringIds.nextButton))
        }
    }

    @Test
    fun studyWarnsBeforeItsTimeIsUpThenEndsOnceAndGoesToTheUpload() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["descriptor"] as MutableMap<String, Any>).putAll(mapOf("capture_warning_time" to 30, "capture_max_time" to 60))
        runningStudy()
        // Past the limit the clock stops, and the study goes to the upload once, having warned that time was almost up.
        past("00:01:00")
        val atLimit = clock()
        settle(100)
        assertEquals(atLimit, clock())
        val warning = app.getString(StringIds.timeWarningTitle)
        assertTrue(ShadowDialog.getShownDialogs().any { d -> all(d.window!!.decorView).any { (it as? TextView)?.text?.toString() == warning } })
        repeat(3) { runServices(); settle() }
        val uploads = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == ActivityUpload::class.java.name }
        assertEquals(1, uploads.count())
    }

    @Test
    fun shortStudyEndsOnceItsTimeIsUp() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["descriptor"] as MutableMap<String, Any>).putAll(mapOf("capture_warning_time" to 30, "capture_max_time" to 60))
        @Suppress("UNCHECKED_CAST")
        (server.state()["sessions"] as List<MutableMap<String, Any?>>)[0]["short_test"] = true
        runningStudy()
        // A short test warns only when a task is answered; its time still runs out and the study goes to the upload.
        past("00:01:00")
        repeat(3) { runServices(); settle() }
        val uploads = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.className == ActivityUpload::class.java.name }
        assertEquals(1, uploads.count())
    }

    /** The study's clock in its panel, which starts with the countdown. */
    private fun clock() = shown().map { "${label(it)}" }.firstOrNull { Regex("\\d\\d:\\d\\d:\\d\\d").matches(it) }.orEmpty()

    private fun past(time: String) { repeat(1000) { if (clock() > time) return; settle(4) } }

    @Test
    fun failedUploadIsRetriedFromItsDialog() {
        // The server refuses the first upload and the client's own retries of it.
        server.state()["uploadFailures"] = 5
        val upload = finishedStudy()
        until { runServices(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(null, server.upload("/recordings/CAP-2001.mp4"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001.mp4"))
    }
}
