package checklist

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.graphql.StringIds
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import com.drarano.recorder.userdashboard.views.practicetest.PracticeTestPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppTest

/** An applicant (unapproved tester) gets the checklist tab, built from their state on the server, and its tasks. */
class ChecklistTest : AppTest() {
    private fun applicantChecklist(): Activity {
        @Suppress("UNCHECKED_CAST")
        val tester = (server.state()["users"] as List<MutableMap<String, Any?>>)[0]
        tester["applicantUnapproved"] = true
        tester["emailVerified"] = false
        tester["practiceTestStatus"] = "PENDING"
        return logIn().also { dashboard -> until { "Practice test" in texts(dashboard) } }
    }

    /** The checklist's practice test task, opened: its intro video, played to the end. */
    private fun watchedPracticeVideo(): Activity {
        val dashboard = applicantChecklist()
        click(dashboard, "Practice test")
        val preview = next()!!
        assertEquals(PracticeTestPreviewActivity::class.java, preview.javaClass)
        fun players(v: View): List<PlayerView> = if (v is PlayerView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { players(v.getChildAt(it)) } else emptyList()
        val player = players(preview.window.decorView).single().player!!
        until { player.playbackState == Player.STATE_ENDED }
        assertEquals(Player.STATE_ENDED, player.playbackState)
        return preview
    }

    @Test
    fun applicantSeesTheTasksOfTheirState() {
        val dashboard = applicantChecklist()
        assertTrue(show(dashboard).containsAll(listOf("0/4 complete", "Verify your email", "PayPal account", "Complete your profile", "Practice test")))
    }

    @Test
    fun practiceTestStartsAfterItsVideo() {
        val preview = watchedPracticeVideo()
        click(preview, StringIds.contentButton)
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SessionOnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun practiceTestWithoutADescriptorShowsItsError() {
        server.state().remove("descriptor")
        val preview = watchedPracticeVideo()
        click(preview, StringIds.contentButton)
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(StringIds.errorMessage), ShadowToast.getTextOfLatestToast())
        assertFalse(preview.isFinishing)
    }
}
