package home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.AppTest

/** The Home tab's invitations from the stand-in server, and what the tester does with them. */
class InvitationsTest : AppTest() {
    @Suppress("UNCHECKED_CAST")
    private fun sessions() = server.state()["sessions"] as MutableList<MutableMap<String, Any?>>

    /** The seed test session's state on the server. */
    private fun sessionState() = sessions().first { it["reference_id"] == "REF-2001" }["state"]

    /** Drags the screen down by most of its height, as a finger pulling a list to refresh it. */
    private fun pullDown(activity: Activity) {
        val root = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, action, root.width / 2f, root.height / 3f + step * 40f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 20)
        settle()
    }

    @Test
    fun acceptedInvitationOpensSessionOnboarding() {
        val dashboard = logIn()
        until { "REF-2001" in texts(dashboard) }
        healthyDevice()
        click(dashboard, "View test")
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SessionOnboardingActivity::class.java, next()!!.javaClass)
    }

    @Test
    fun cameraStudyAsksForTheCameraOnceItsScreenerIsPassedThenStarts() {
        sessions().first()["camera"] = mapOf("enabled" to true)
        sessions().first()["screener"] = mapOf("id" to 7, "next_question" to mapOf("id" to "q1", "question" to "Do you shop online?",
            "multi_answer" to false, "answers" to listOf(mapOf("id" to "a1", "text" to "Yes"))))
        healthyDevice()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The card of a study with a screener offers it under its other label.
        click(logIn(), StringIds.alternateActionLabel)
        val onboarding = next()!!
        until { "Do you shop online?" in texts(onboarding) }
        all(onboarding.window.decorView).first { it is CompoundButton && it.text == "Yes" }.performClick()
        onboarding.findViewById<View>(R.id.screener_next_button).performClick()
        // The passed screener leads to the camera step, which asks the system for the camera; the tester allows it.
        until { all(onboarding.window.decorView).any { it.id == R.id.request_button && it.isShown } }
        all(onboarding.window.decorView).first { it.id == R.id.request_button && it.isShown }.performClick()
        val request = shadowOf(onboarding).nextStartedActivityForResult
        assertEquals(listOf(Manifest.permission.CAMERA), request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(onboarding).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.CAMERA))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // Then the usual set-up: recording consent, the tips, the start.
        until { app.getString(R.string.session_record_button) in texts(onboarding) }
        recordAndStart(onboarding)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ActivityExecuteStudy::class.java.name })
    }

    @Test
    fun declinedInvitationComesBackWhenUndone() {
        val dashboard = logIn()
        until { "REF-2001" in texts(dashboard) }
        click(dashboard, "Decline")
        assertTrue(app.getString(StringIds.declinedTestMessage) in texts(dashboard))
        assertFalse("REF-2001" in texts(dashboard))
        click(dashboard, StringIds.undo)
        until { "REF-2001" in texts(dashboard) }
        settle(300) // past the 7 s decline window
        assertEquals("available", sessionState())
        assertTrue("REF-2001" in texts(dashboard))
    }

    @Test
    fun declineReachesTheServerAfterTheUndoWindow() {
        val dashboard = logIn()
        until { "REF-2001" in texts(dashboard) }
        click(dashboard, "Decline")
        assertEquals("available", sessionState())
        until { sessionState() == "declined" }
        assertEquals("declined", sessionState())
        assertFalse("REF-2001" in show(dashboard))
    }

    @Test
    fun leavingTheTestInProgressEndsItOnTheServer() {
        sessions()[0]["state"] = "in_progress"
        val dashboard = logIn()
        val inProgress = app.getString(StringIds.testInProgressTitle)
        until { inProgress in texts(dashboard) }
        click(dashboard, StringIds.resIdLeaveTest)
        until { sessionState() == "declined" }
        assertEquals("declined", sessionState())
        until { inProgress !in texts(dashboard) }
        assertFalse(inProgress in show(dashboard))
    }

    @Test
    fun leavingTheSurveyInProgressDeclinesItOnTheServer() {
        @Suppress("UNCHECKED_CAST")
        val survey = (server.state()["invitations"] as List<MutableMap<String, Any?>>)[0].apply { put("status", "accepted") }
        @Suppress("UNCHECKED_CAST")
        (server.state()["users"] as List<MutableMap<String, Any?>>)[0]["activities"] = mutableListOf(mapOf("id" to "A1", "invitation" to survey,
            "profileId" to survey["profileId"], "provider" to "accepted", "timeStamp" to "2026-12-16T10:00:00Z"))
        val dashboard = logIn()
        val inProgress = app.getString(StringIds.surveyInProgressTitle)
        until { inProgress in texts(dashboard) }
        click(dashboard, StringIds.resIdLeaveTest)
        // The confirmation is a Compose dialog, a window of its own.
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val dialog = root(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val confirm = all(dialog).first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(StringIds.confirmLabel) } == true }
        generateSequence(confirm) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        until { survey["status"] == "declined" }
        assertEquals("declined", survey["status"])
        until { inProgress !in texts(dashboard) }
        assertFalse(inProgress in show(dashboard))
    }

    @Test
    fun surveyOpensInTheWebView() {
        val dashboard = logIn()
        until { app.getString(StringIds.surveyCtaLabel) in texts(dashboard) }
        click(dashboard, StringIds.surveyCtaLabel)
        until { ShadowDialog.getLatestDialog() != null }
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList()
        val web = webViews(ShadowDialog.getLatestDialog().window!!.decorView).single()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/survey/I1?signature=sig-I1"))
    }

    @Test
    fun surveyIsDeclinedThroughItsDeclineButton() {
        @Suppress("UNCHECKED_CAST")
        val survey = (server.state()["invitations"] as List<MutableMap<String, Any?>>)[0]
        sessions().clear()
        val dashboard = logIn()
        until { app.getString(StringIds.surveyCtaLabel) in texts(dashboard) }
        click(dashboard, StringIds.declineButton)
        until { survey["status"] == "declined" }
        assertEquals("declined", survey["status"])
        assertFalse(app.getString(StringIds.surveyCtaLabel) in show(dashboard))
    }

    @Test
    fun appStoreStudyShowsItsRequirementsOffersItsAppToInstallThenGoesOnToTheRecordingSetUp() {
        val store = "https://play.google.com/store/apps/details?id=com.example.shop"
        sessions()[0]["type"] = "appstore"
        @Suppress("UNCHECKED_CAST")
        val descriptor = server.state()["descriptor"] as MutableMap<String, Any?>
        descriptor["test_install_url"] = store
        descriptor["test_requirements"] = "Bring <b>headphones</b>."
        healthyDevice()
        click(logIn(), "View test")
        val onboarding = next()!!
        until { "Bring headphones." in texts(onboarding) }
        click(onboarding, R.string.continue_button)
        // After the requirements, the step offers the app under test from the descriptor's link.
        until { app.getString(R.string.follow_up_install) in texts(onboarding) }
        click(onboarding, R.string.follow_up_install)
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(store, install.dataString)
        click(onboarding, R.string.continue_button)
        until { app.getString(R.string.session_record_button) in texts(onboarding) }
        assertTrue(app.getString(R.string.session_record_button) in show(onboarding))
    }

    @Test
    fun pullingTheListDownShowsNewInvitations() {
        val dashboard = logIn()
        until { "REF-2001" in texts(dashboard) }
        sessions().add(LinkedHashMap(sessions()[0]).apply { put("id", 2002L); put("reference_id", "REF-2002") })
        pullDown(dashboard)
        until { "REF-2002" in texts(dashboard) }
        assertTrue("REF-2002" in show(dashboard))
    }
}
