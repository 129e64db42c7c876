package com.drarano.recorder.report_problem

import android.app.Activity
import app.graphql.StringIds
import com.drarano.recorder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppTest
import testing.LoudMic

/** Report a problem from a running study's quit menu: the category and details reach the server. */
@Config(shadows = [LoudMic::class])
class ReportProblemTest : AppTest() {
    private fun tap(id: Int) { (overlays().flatMap { all(it) }).first { it.id == id && it.isShown }.performClick(); settle() }

    /** From the dashboard's invitation through onboarding into the study, then its quit menu's "Report a problem". */
    private fun reportScreen(): Activity {
        startStudy()
        until { overlays().flatMap { all(it) }.any { it.id == R.id.quit_button && it.isShown } }
        tap(R.id.quit_button)
        tap(R.id.report_problem_button)
        val report = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ReportProblemActivity::class.java.name }
        return Robolectric.buildActivity(ReportProblemActivity::class.java, report).setup().get().also { settle() }
    }

    /** Chooses "Technical problem", writes the details and submits. */
    private fun report(screen: Activity) {
        assertTrue(show(screen).contains(app.getString(StringIds.reportProblemSelectTitle)))
        click(screen, R.string.category_problem_technical)
        click(screen, StringIds.continueLabel)
        type(screen, app.getString(StringIds.reportProblemDetailsLabel), "The shop page stays blank.")
        click(screen, StringIds.reportProblemSubmit)
    }

    @Test
    fun reportFromTheQuitMenuReachesTheServer() {
        val screen = reportScreen()
        report(screen)
        until { server.received("problemReports").isNotEmpty() }
        assertEquals(mapOf("available_session_id" to "2001", "description" to "The%20shop%20page%20stays%20blank.", "category" to "5",
            "recorder_category" to "TECHNICAL"), (server.received("problemReports").single() as Map<*, *>)["report"])
        until { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedReportShowsAnErrorAndStays() {
        val screen = reportScreen()
        @Suppress("UNCHECKED_CAST")
        (server.state()["sessions"] as MutableList<Any?>).clear()
        report(screen)
        // The snackbar shows for 4 s of the looper's clock; a screenshot's settling could outlast it.
        until { app.getString(StringIds.unknown_error) in texts(screen) }
        assertTrue(app.getString(StringIds.unknown_error) in texts(screen))
        assertFalse(screen.isFinishing)
    }
}
