package com.drarano.recorder.px

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import com.drarano.recorder.survey.upload.PXActivityUpload
import com.drarano.recorder.survey.upload.PXUploadService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import testing.AppTest
import testing.LoudMic
import java.io.File

/** A PX study (a written and a rating task, the screen recorded) from its deep link through the runner to the upload. */
@Config(shadows = [LoudMic::class])
class PxStudyTest : AppTest() {
    private val participant = "9a9a0000-0000-4000-8000-000000000001"
    private val writtenTask = "7a5c0000-0000-4000-8000-000000000001"

    /** Deep link, pre-test screen, then the pre-session steps (welcome, microphone, screen-capture consent) to the runner. */
    private fun runner(): Activity {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
        installedFrom("sampleapp://studyhost.example/tasks?participantId=$participant")
        val deeplink = open(launcher())
        until { app.getString(StringIds.preTestTitle) in texts(deeplink) }
        click(deeplink, StringIds.startTaskButtonText)
        val presession = next()!!
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        until { "Continue" in show(presession) }
        click(presession, "Continue")
        // The microphone hears the tester, so the check passes and its Continue leads to the screen-capture consent.
        until { app.getString(StringIds.micCheckTitle) in texts(presession) }
        until { "Continue" in show(presession) }
        click(presession, "Continue")
        val consent = shadowOf(presession).nextStartedActivityForResult
        shadowOf(presession).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        settle()
        val study = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PXActivityExecuteStudy::class.java.name }
        return Robolectric.buildActivity(PXActivityExecuteStudy::class.java, study).setup().get().also { settle() }
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList())

    /** Moves the rating slider to [value]. */
    private fun rate(activity: Activity, value: Float) {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        find(activity.window.decorView, View::class.java).filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        settle()
    }

    @Test
    fun writtenAndRatingAnswersAndTheRecordingReachTheServer() {
        val study = runner()
        assertTrue(texts(study).contains("What did you think?"))
        // What the screen recorder service captured for the task (Robolectric's recorder writes nothing).
        val recording = ByteArray(2048) { 7 }
        File(app.filesDir, "$writtenTask.mp4").writeBytes(recording)
        find(study.window.decorView, android.widget.EditText::class.java).first().setText("Easy to find")
        click(study, StringIds.continueLabel)
        assertTrue(texts(study).contains("How easy was it?"))
        rate(study, 3f)
        click(study, StringIds.continueLabel)
        val uploadIntent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PXActivityUpload::class.java.name }
        val upload = Robolectric.buildActivity(PXActivityUpload::class.java, uploadIntent).setup().get()
        settle()
        // The system runs the upload service the screen started.
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == PXUploadService::class.java.name }
            .forEach { Robolectric.buildService(PXUploadService::class.java, it).create().startCommand(0, 1) }
        until { app.getString(R.string.upload_complete_notice) in texts(upload) }
        assertTrue(show(upload).contains(app.getString(R.string.upload_complete_notice)))
        val answers = server.state().let { @Suppress("UNCHECKED_CAST") (it["pxParticipants"] as List<Map<String, Any>>).first()["answers"].toString() }
        assertTrue(answers, answers.contains("written={text=Easy to find}") && answers.contains("ratingScale={optionUuid=0b0b0000-0000-4000-8000-000000000003}"))
        // Robolectric reads no duration from that file, so the cache worker takes it for corrupt and uploads the placeholder.
        assertArrayEquals(app.assets.open("error_placeholder.mp4").readBytes(),
            server.upload("/uploads/px/5d0c0000-0000-4000-8000-000000000001/$participant/$writtenTask/video/$writtenTask.mp4"))
    }

    @Test
    fun emptyWrittenAnswerKeepsTheTaskAndSendsNothing() {
        val study = runner()
        click(study, StringIds.continueLabel)
        settle()
        assertTrue(texts(study).contains("What did you think?"))
        assertEquals(View.VISIBLE, study.findViewById<View>(R.id.written_answer_banner).visibility)
        assertTrue(server.state().toString().contains("answers=").not())
    }
}
