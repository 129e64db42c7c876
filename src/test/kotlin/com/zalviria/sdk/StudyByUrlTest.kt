package com.zalviria.sdk

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.test.platform.app.InstrumentationRegistry
import app.seldanex.StudyCoordinator
import com.zalviria.sdk.chatheads.ChatHeadsView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowVideoView

/**
 * A study started by its link (acme://study with the study config) walks its pages, each posting its action to the
 * participant API; a study that excludes the device starts nothing; a failed action post offers retry or exit.
 */
class StudyByUrlTest : SdkStudyTest() {
    /** The seed study as its invitation link carries it: a task-based study whose welcome shows. */
    private fun config() = JSONObject((server.state()["sdkApps"] as Map<*, *>)["demo-token"] as Map<*, *>)
        .put("tstudy", "ST21").put("hwi", 0)

    /** Opens the study link after the app's start; returns the study screen once it shows. */
    private fun startStudy(config: JSONObject): Activity {
        open(launcher())
        return openStudy(config)
    }

    private fun actions() = server.received("participantActions").map { it as Map<*, *> }

    private fun logs() = server.received("datadogLogs").joinToString { (it as Map<*, *>)["message"].toString() }

    /** Walks welcome and consent into the checklist, which then serves [steps]; returns the study screen. */
    private fun checklistOf(vararg steps: Map<String, Any>): Activity {
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkPages"] as MutableMap<String, Any>)["Welcome"] = mapOf("html" to mapOf("gdpr" to "<p>Your data</p>"))
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkResources"] as MutableMap<String, Any>)["check"] = mapOf("list" to steps.toList())
        val study = startStudy(config())
        val welcome = webView(study.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        until { stateName() == "CheckListState" }
        follow("command://nextState")
        return study
    }

    @Test
    fun studyByLinkWalksWelcomeGdprChecklistTaskQuestionnaireAndFinalPage() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkPages"] as MutableMap<String, Any>)["Welcome"] = mapOf("html" to mapOf("gdpr" to "<p>Your data</p>"))
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkResources"] as MutableMap<String, Any>)["check"] = mapOf("list" to listOf(mapOf("name" to "permissions"),
            mapOf("name" to "media"), mapOf("name" to "ok", "title" to "All set")))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val study = startStudy(config())
        val welcome = webView(study.window.decorView)!!
        assertTrue(shadowOf(welcome).lastLoadDataWithBaseURL.data.contains("Welcome"))
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        until { stateName() == "CheckListState" }
        val gdpr = StudyCoordinator.instance()!!.stateMachine().innerBrowserManager.browserView!!
        assertTrue(gdpr.isShown && shadowOf(gdpr).lastLoadedUrl.contains("Your data"))
        follow("command://nextState")
        // The checklist: the granted mic, its level, the closing card; the study starts once it passes.
        until { "Permissions granted" in texts(study) }
        click(study, "Continue")
        assertTrue("Say something to test your microphone" in texts(study))
        click(study, "Continue")
        assertTrue("All set" in texts(study))
        assertEquals(listOf("RESTART_TASK"), actions().map { it["state"] })
        click(study, "OK")
        // The task ends when its time is up; the questionnaire page follows.
        until { stateName() == "QuestionnaireState" }
        assertEquals("QuestionnaireState", stateName())
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "START_TASK", "FINISH_TASK"), actions().map { it["state"] })
        assertEquals("Timeout", (actions()[3]["body"] as Map<*, *>)["reason"])
        follow("command://nextState?0=" + Uri.encode("""[{"id":1,"answer":"Easy"}]"""))
        until { stateName() == "BrowserState" }
        assertEquals("SUBMIT_QUESTIONNAIRE", actions()[4]["state"])
        assertEquals(listOf(mapOf("id" to 1L, "answer" to "Easy")), (actions()[4]["body"] as Map<*, *>)["questions"])
        val browser = StudyCoordinator.instance()!!.stateMachine().innerBrowserManager.browserView!!
        assertTrue(shadowOf(browser).lastLoadedUrl.contains("Thank you!"))
        assertEquals("robolectric", ((server.received("systemInformation")[0] as Map<*, *>)["device"] as Map<*, *>)["model"])
        until { logs().contains("Task started: Shoes") }
        assertTrue(logs().contains("Task started: Shoes"))
    }

    /** The checklist's storage step: too little free space holds the study on its error page; with space freed, "Check again" lets it start. */
    @Test
    fun storageCheckHoldsTheStudyUntilThereIsSpace() {
        val study = checklistOf(mapOf("name" to "storage", "min_mb" to 500))
        until { "Check again" in texts(study) }
        assertTrue(texts(study).any { it.startsWith("There is not enough free space") })
        click(study, "Check again")
        assertEquals(listOf("RESTART_TASK"), actions().map { it["state"] })
        listOf(study.getExternalFilesDir(null)!!, Environment.getDataDirectory()).forEach { ShadowStatFs.registerStats(it, 300_000, 300_000, 300_000) }
        click(study, "Check again")
        until { actions().size > 1 }
        assertEquals("START_STUDY", actions()[1]["state"])
    }

    @Test
    fun welcomePrivacyLinkOpensItInTheBrowser() {
        val study = startStudy(config())
        val welcome = webView(study.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://privacypolicy")
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(server.url() + "/privacy", browser.dataString)
        assertEquals("WelcomeState", stateName())
    }

    @Test
    fun uploadBarSendsWhatIsQueuedThenFinishesTheStudy() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["sdkFlow"] as MutableMap<String, Any>)["START_STUDY"] = "UploadBar"
        val study = startStudy(config())
        val welcome = webView(study.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        until { stateName() == "BrowserState" }
        assertEquals(1, server.received("ratios").size)
        assertEquals(listOf("RESTART_TASK", "START_STUDY", "FINISH_STUDY"), actions().map { it["state"] })
        assertEquals("BrowserState", stateName())
    }

    @Test
    fun studyForAnotherSystemStartsNothing() {
        val link = startStudy(config().put("e_os", JSONArray().put("ios")))
        until { logs().contains("Validation failed") }
        assertTrue(logs().contains("Validation failed, reason: The study is not enabled for Android Phone"))
        assertTrue(link.isFinishing)
        assertEquals("null", stateName())
        assertTrue(actions().isEmpty())
    }

    @Test
    fun brokenStudyConfigStartsNothing() {
        val link = startStudy(config().apply { remove("intercept") })
        until { logs().contains("Validation failed") }
        assertTrue(logs().contains("reason: Study is not enabled or something went wrong while parsing initial.json"))
        assertTrue(link.isFinishing)
        assertTrue(actions().isEmpty())
    }

    @Test
    fun failedActionPostOffersRetryOrExit() {
        val study = startStudy(config())
        val welcome = webView(study.window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        server.stop()
        follow("command://nextState")
        until { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Connectivity Lost", shadowOf(dialog).title.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertNull(StudyCoordinator.instance())
    }

    /** A questionnaire page that asks for a video answer needs the camera and the microphone; without them the page is told of a tech error. */
    @Test
    fun videoQuestionWithoutCameraPermissionReportsATechErrorAndAsksTheQuestionnaire() {
        @Suppress("UNCHECKED_CAST")
        val page = ((server.state()["sdkPages"] as MutableMap<String, Any>)["Questionnaire"] as MutableMap<String, Any>)["questionnaire"] as MutableMap<String, Any>
        page["rawInfo"] = mapOf("qs" to listOf(mapOf("attrs" to mapOf("type" to "openvideo"), "evvotor" to mapOf("questionText" to "Show us the shoes"))))
        val welcome = webView(startStudy(config()).window.decorView)!!
        shadowOf(welcome).webViewClient.shouldOverrideUrlLoading(welcome, "command://yes")
        settle()
        follow("command://nextState")
        until { stateName() == "QuestionnaireState" }
        assertEquals("QuestionnaireState", stateName())
        val browser = StudyCoordinator.instance()!!.stateMachine().innerBrowserManager.browserView!!
        assertEquals("""javascript:UZ.bridge.vq.on_event({"type":"tech_error","desc":"permissions : audio false video: false"})""",
            shadowOf(browser).lastLoadedUrl)
    }

    /** A checklist that begins with the mic step asks for its presentation: the level shows, and its Continue leads to the closing card. */
    @Test
    fun checklistBeginningWithTheMicStepShowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val study = checklistOf(mapOf("name" to "media"), mapOf("name" to "ok", "title" to "Ready"))
        until { "Say something to test your microphone" in texts(study) }
        click(study, "Continue")
        assertTrue("Ready" in texts(study))
    }

    /** The checklist's tutorial step: its Continue does nothing until the tutorial video has played to its end; then it starts the study. */
    @Test
    fun tutorialStepStartsTheStudyOnlyOnceItsVideoHasPlayed() {
        val study = checklistOf(mapOf("name" to "tutorial", "video" to server.url() + "/howto.mp4"))
        until { all(study.window.decorView).filterIsInstance<VideoView>().size == 1 }
        assertTrue("You will be able to continue once the video has finished." in texts(study))
        val video = all(study.window.decorView).filterIsInstance<VideoView>().single()
        assertEquals(server.url() + "/howto.mp4", shadowOf(video).videoURIString)
        click(study, "Continue")
        assertEquals(listOf("RESTART_TASK"), actions().map { it["state"] })
        // The player has the video ready; the participant taps its thumbnail and watches it to the end.
        shadowOf(video).onPreparedListener.onPrepared(null)
        (video.parent as View).findViewById<View>(432).performClick() // the widget's thumbnail (its id in VideoWidget)
        settle()
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
        shadowOf(video).onCompletionListener.onCompletion(null)
        settle()
        click(study, "Continue")
        until { actions().size > 1 }
        assertEquals(listOf("RESTART_TASK", "START_STUDY"), actions().map { it["state"] }.take(2))
    }

    /** The checklist's draw-over-apps step sends the participant to the system setting; once it is on and they are back, the study starts. */
    @Test
    fun drawOverAppsStepStartsTheStudyOnceThePermissionIsGranted() {
        val study = checklistOf(mapOf("name" to "drawOverApps"))
        until { "Display Apps" in texts(study) }
        click(study, "Continue")
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // The participant is in the system settings, the study out of sight; they turn the permission on.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(study)
        instrumentation.callActivityOnStop(study)
        settle()
        assertEquals(listOf("RESTART_TASK"), actions().map { it["state"] })
        ShadowSettings.setCanDrawOverlays(true)
        settle()
        // The step brings the study screen back to the front; the study starts.
        assertEquals(study.componentName, shadowOf(app).nextStartedActivity.component)
        instrumentation.callActivityOnStart(study)
        instrumentation.callActivityOnResume(study)
        until { actions().size > 1 }
        assertEquals(listOf("RESTART_TASK", "START_STUDY"), actions().map { it["state"] }.take(2))
    }

    /** The checklist's install-app step sends the participant to the store link of the study's app; once they are back and confirm the install, the study starts. */
    @Test
    fun installAppStepStartsTheStudyOnceTheParticipantConfirmsTheInstall() {
        val store = "market://details?id=com.example.shoeshop"
        val study = checklistOf(mapOf("name" to "installApp", "android" to mapOf("install_app_url" to store,
            "permission_texts" to mapOf("title" to "Get the app", "primary_texts" to "Install Shoe Shop, then come back"),
            "validation_texts" to mapOf("primary_texts" to "Is Shoe Shop installed?"))))
        // The prompt follows the intro after a short wait.
        until { "Install App" in texts(study) }
        assertTrue(listOf("Get the app", "Install Shoe Shop, then come back").all { it in texts(study) })
        click(study, "Install App")
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(store, install.dataString)
        // The participant is in the store, the study out of sight; they install the app and come back.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(study)
        instrumentation.callActivityOnStop(study)
        settle()
        instrumentation.callActivityOnStart(study)
        instrumentation.callActivityOnResume(study)
        // Back in the study, the step asks whether the app is installed; nothing has started yet.
        until { "Yes, continue" in texts(study) }
        assertTrue("Is Shoe Shop installed?" in texts(study))
        assertEquals(listOf("RESTART_TASK"), actions().map { it["state"] })
        click(study, "Yes, continue")
        until { actions().size > 1 }
        assertEquals(listOf("RESTART_TASK", "START_STUDY"), actions().map { it["state"] }.take(2))
    }

    /** A task on the floating bar: its tooltip gives way to the chat head; a tap on the head opens the bar, whose success button ends the task. */
    @Test
    fun floatingBarTaskEndsWithItsSuccessButton() {
        @Suppress("UNCHECKED_CAST")
        val task = (((server.state()["sdkPages"] as Map<*, *>)["TaskDescription"] as Map<*, *>)["task"] as Map<*, *>)["rawInfo"] as MutableMap<String, Any>
        (server.state()["sdkResources"] as MutableMap<String, Any>)["tbm"] = 1 // the study's resources ask for the floating bar
        task["timeout"] = 600000
        task["description"] = "Find <b>running</b> shoes."
        checklistOf(mapOf("name" to "ok"))
        until { stateName() == "TooltipState" }
        val chatHead = { windows().singleOrNull { it is ChatHeadsView } }
        until { stateName() == "ChatHeadsState" && chatHead()?.isEnabled == true } // taps count once the study screen has gone
        val head = chatHead()!!
        val down = SystemClock.uptimeMillis()
        head.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        head.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        until { stateName() == "FloatingBarState" }
        until { next() != null } // the study screen, brought back to show the bar
        val success = { windows().flatMap { all(it) }.singleOrNull { it.id == 1006 } } // the bar's success button (its id in FloatingBarView)
        until { success() != null }
        assertEquals("Done", (success() as TextView).text.toString()) // the study resources' txt_success
        assertTrue(windows().flatMap { all(it) }.any { it is TextView && it.text.toString() == "Find running shoes." })
        success()!!.performClick()
        until { stateName() == "QuestionnaireState" }
        assertEquals("Success", (actions().last { it["state"] == "FINISH_TASK" }["body"] as Map<*, *>)["reason"])
    }
}
