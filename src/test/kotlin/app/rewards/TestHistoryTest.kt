package app.rewards

import com.drarano.recorder.rewards.CompletedTestDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/** The Test history tab: the server's completed sessions grouped by month with the rewards total, and their details. */
class TestHistoryTest : AppTest() {
    @Test
    fun historyGroupsByMonthAndOpensDetails() {
        val dashboard = logIn()
        click(dashboard, "Test history")
        until { "#REF-1000" in texts(dashboard) }
        val history = show(dashboard).joinToString("|")
        assertTrue(listOf("$10", "Nov", "#REF-1000", "Dec", "#REF-1001").all { it in history })
        click(dashboard, "#REF-1000")
        until { shadowOf(app).peekNextStartedActivity() != null }
        val details = next()
        assertEquals(CompletedTestDetailsActivity::class.java, details!!.javaClass)
        assertTrue(show(details).containsAll(listOf("REF-1000", "$10", "Paid", "PAY-1")))
    }

    @Test
    fun aPaymentWithCentsShowsItsCentsInTheHistoryAndDetails() {
        val session = (server.state()["completedSessions"] as List<Map<String, Any?>>)[0]
        val payment = ((session["testerPayments"] as Map<*, *>)["nodes"] as List<Map<*, *>>)[0]
        (payment["value"] as MutableMap<String, Any?>)["value"] = 1999
        val dashboard = logIn()
        click(dashboard, "Test history")
        until { "#REF-1000" in texts(dashboard) }
        assertTrue("$19.99" in show(dashboard))
        click(dashboard, "#REF-1000")
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(show(next()!!).containsAll(listOf("REF-1000", "$19.99", "PAY-1")))
    }
}
