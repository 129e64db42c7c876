package com.drarano.recorder.px

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.appstart.UTPreferences
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.px.camera.PxCameraRecordingService
import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy
import com.drarano.recorder.px.executestudy.PXTaskButtonService
import com.drarano.recorder.px.record.PXScreenRecorderService
import com.drarano.recorder.survey.upload.PXActivityUpload
import com.drarano.recorder.survey.upload.PXUploadService
import com.drarano.ui_toolkit.StringRes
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
import testing.FilmingRecorder
import java.io.File

/** A PX study (a written and a rating task, the screen recorded; or a card sort) from its deep link through the runner to the upload. */
@Config(shadows = [FilmingRecorder::class])
class PxStudyTest : AppTest() {
    private val participant = "9a9a0000-0000-4000-8000-000000000001"
    private val writtenTask = "7a5c0000-0000-4000-8000-000000000001"
    private val studyUuid = "5d0c0000-0000-4000-8000-000000000001"
    private val video = "/uploads/px/$studyUuid/$participant/$writtenTask/video/$writtenTask.mp4"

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
        shadowOf(presession).receiveResult(consent.intent, Activity.RESULT_OK, consentToCapture())
        settle()
        val study = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PXActivityExecuteStudy::class.java.name }
        return Robolectric.buildActivity(PXActivityExecuteStudy::class.java, study).setup().get().also { settle() }
    }

    /** The system runs the screen recorder service (one instance) for the commands sent to it. */
    private fun record(service: PXScreenRecorderService? = null): PXScreenRecorderService? = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == PXScreenRecorderService::class.java.name }.fold(service) { running, command ->
            (running ?: Robolectric.buildService(PXScreenRecorderService::class.java, command).create().get()).also { it.onStartCommand(command, 0, 1); settle(); foreground(it) }
        }

    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList())

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { tree(it) }
        return all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Moves the rating slider to [value]. */
    private fun rate(activity: Activity, value: Float) {
        nodes(activity).first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(value)
        settle()
    }

    /** Answers both tasks, then uploads. */
    private fun answerAndUpload(study: Activity): Activity {
        find(study.window.decorView, android.widget.EditText::class.java).first().setText("Easy to find")
        click(study, StringIds.continueLabel)
        assertTrue(texts(study).contains("How easy was it?"))
        rate(study, 3f)
        click(study, StringIds.continueLabel)
        return upload()
    }

    /** Plays the system's part for the upload screen and its service; returns the upload screen once done. */
    private fun upload(): Activity {
        val uploadIntent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PXActivityUpload::class.java.name }
        val upload = Robolectric.buildActivity(PXActivityUpload::class.java, uploadIntent).setup().get()
        settle()
        // The system runs the upload service the screen started.
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == PXUploadService::class.java.name }
            .forEach { foreground(Robolectric.buildService(PXUploadService::class.java, it).create().startCommand(0, 1).get()) }
        until { app.getString(R.string.upload_complete_notice) in texts(upload) }
        return upload
    }

    @Test
    fun writtenAndRatingAnswersAndTheRecordingReachTheServer() {
        val study = runner()
        assertTrue(texts(study).contains("What did you think?"))
        // The session has the screen recorder service record the written task; the system runs it.
        val recorder = record()!!
        assertEquals("ScreenRecording in progress", shadowOf(recorder).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        val upload = answerAndUpload(study)
        assertTrue(show(upload).contains(app.getString(R.string.upload_complete_notice)))
        val answers = server.state().let { @Suppress("UNCHECKED_CAST") (it["pxParticipants"] as List<Map<String, Any>>).first()["answers"].toString() }
        assertTrue(answers, answers.contains("written={text=Easy to find}") && answers.contains("ratingScale={optionUuid=0b0b0000-0000-4000-8000-000000000003}"))
        // Robolectric reads no duration from that file, so the cache worker takes it for corrupt and uploads the placeholder.
        assertArrayEquals(app.assets.open("error_placeholder.mp4").readBytes(), server.upload(video))
        // With the answers in and the study folder emptied, the study is finalized with its whole task list.
        until { server.received("finalized").isNotEmpty() }
        assertEquals("[{accountUuid=a0a0a0a0-0000-4000-8000-000000000001, studyUuid=$studyUuid, participantUuid=$participant, " +
            "taskUuids=[$writtenTask, 7a5c0000-0000-4000-8000-000000000002]}]", server.received("finalized").toString())
    }

    @Test
    fun consentGivenBeforeTheStudyLetsThePxRecorderFilmTheTask() {
        val study = runner()
        // The system runs the screen recorder service: the consent's projection first, then the written task's recording.
        val recorder = record()!!
        find(study.window.decorView, android.widget.EditText::class.java).first().setText("Easy to find")
        click(study, StringIds.continueLabel)
        // The answer's stop reaches the running service at once; the task's file then holds what the recorder filmed
        // (read before the cache worker, 3 s later, takes it to the study folder).
        recorder.onStartCommand(generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PXScreenRecorderService::class.java.name }, 0, 1)
        assertArrayEquals(FilmingRecorder.FILMED, File(app.filesDir, "$writtenTask.mp4").readBytes())
    }

    @Test
    fun cameraFlagSetInTheDebugMenuLetsTheTasksWebcamSettingFilmTheTester() {
        // The flag as the debug menu sets it, a task that asks for the webcam, and a front camera the tester lets it use.
        UTPreferences(app).setFeatureFlag(FeatureFlag.ENABLE_PX_CAMERA_RECORDING, true)
        @Suppress("UNCHECKED_CAST")
        val tasks = (server.state()["pxStudies"] as List<Map<String, Any>>).first()["tasks"] as MutableList<Any>
        @Suppress("UNCHECKED_CAST")
        tasks[0] = (tasks[0] as Map<String, Any>) + mapOf("recordingSettings" to mapOf("screenRecordingEnabled" to true, "webcamRecordingEnabled" to true))
        frontCamera()
        val study = runner()
        // The session has the camera service film the written task, and stop once it is answered; the system runs it.
        val commands = { generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == PxCameraRecordingService::class.java.name }.toList() }
        val start = commands().single()
        val camera = Robolectric.buildService(PxCameraRecordingService::class.java, start).create().get()
        camera.onStartCommand(start, 0, 1)
        val film = File(app.filesDir, "$writtenTask-face-cam.mp4")
        until { film.exists() }
        find(study.window.decorView, android.widget.EditText::class.java).first().setText("Easy to find")
        click(study, StringIds.continueLabel)
        commands().forEach { camera.onStartCommand(it, 0, 1) }
        until { film.readBytes().contentEquals(FilmingRecorder.FILMED) }
    }

    @Test
    fun recordingUploadRetriedAfterServerErrorsStillLands() {
        val study = runner()
        File(app.filesDir, "$writtenTask.mp4").writeBytes(ByteArray(2048) { 7 })
        server.state()["uploadFailures"] = 1
        answerAndUpload(study)
        // The upload worker tries again after its back-off until the server takes the file.
        until { server.upload(video) != null }
        assertEquals(0, server.state()["uploadFailures"])
        assertArrayEquals(app.assets.open("error_placeholder.mp4").readBytes(), server.upload(video))
    }

    @Test
    fun navigationGroupShowsTheFloatingTaskButton() {
        @Suppress("UNCHECKED_CAST")
        val tasks = (server.state()["pxStudies"] as List<Map<String, Any>>).first()["tasks"] as MutableList<Any>
        tasks[0] = mapOf("uuid" to "6b6b0000-0000-4000-8000-000000000001", "type" to "TaskGroups::Navigation", "text" to "", "tasks" to listOf(tasks[0]))
        runner()
        // The session starts the task button service; the system runs it and it puts the button over other apps.
        val button = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == PXTaskButtonService::class.java.name }
        foreground(Robolectric.buildService(PXTaskButtonService::class.java, button).create().get())
        settle()
        assertTrue(overlays().any { it is android.widget.ImageView })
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

    @Test
    fun sortFromThePxCardSortScreenReachesTheServer() {
        @Suppress("UNCHECKED_CAST")
        val tasks = (server.state()["pxStudies"] as List<Map<String, Any>>).first()["tasks"] as MutableList<Any>
        @Suppress("UNCHECKED_CAST")
        tasks[0] = (tasks[0] as Map<String, Any>) + mapOf("type" to "CARD_SORT", "text" to "Sort the shoes.", "metadata" to
            ((tasks[0] as Map<String, Any>)["metadata"] as Map<String, Any>) + mapOf("type" to "closed",
                "cards" to listOf(mapOf("id" to "c1", "name" to "Sneakers"), mapOf("id" to "c2", "name" to "Boots")),
                "categories" to listOf(mapOf("id" to "k1", "name" to "Sport"), mapOf("id" to "k2", "name" to "Winter"))))
        tasks.removeAt(1)
        val study = runner()
        File(app.filesDir, "$writtenTask.mp4").writeBytes(ByteArray(2048) { 7 })
        click(study, app.getString(R.string.card_sort_start))
        // The task view opens the PX card sort screen; the cards are moved by the screen reader's actions.
        val sort = open(generateSequence { shadowOf(app).nextStartedActivity }.toList().first { it.action == "com.drarano.pxcardsort" })
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        nodes(sort).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { "Sneakers" in it } }
            .config[SemanticsActions.CustomActions].first { it.label == app.getString(StringRes.moveToCategory) }.action()
        val before = show(sort)
        tap(dialog("Sport"), "Sport")
        until { show(sort) != before }
        click(sort, app.getString(StringIds.cardSortSubmit).uppercase())
        assertEquals(true, sort.isFinishing)
        click(study, StringIds.continueLabel)
        upload()
        @Suppress("UNCHECKED_CAST")
        val answers = (server.state()["pxParticipants"] as List<Map<String, Any>>).first()["answers"]
        assertEquals("[{uuid=$writtenTask, cardSort={categories=[{id=k1, cardIds=[c1]}, {id=k2, cardIds=[]}]}}]",
            answers.toString().replace(Regex("startTime=\\d+, endTime=\\d+, "), ""))
    }
}
