package checklist

import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** An applicant (unapproved tester) gets the checklist tab, built from their state on the server. */
class ChecklistTest : AppTest() {
    @Test
    fun applicantSeesTheTasksOfTheirState() {
        @Suppress("UNCHECKED_CAST")
        val tester = (server.state()["users"] as List<MutableMap<String, Any?>>)[0]
        tester["applicantUnapproved"] = true
        tester["emailVerified"] = false
        tester["practiceTestStatus"] = "PENDING"
        val dashboard = logIn()
        until { "Practice test" in texts(dashboard) }
        assertTrue(show(dashboard).containsAll(listOf("Verify your email", "PayPal account", "Profile complete", "Practice test")))
    }
}
