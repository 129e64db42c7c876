package com.drarano.recorder.userdashboard

import com.drarano.recorder.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** A signed-in tester's dashboard: each bottom-bar tab shows its content from the stand-in server. */
class DashboardTest : AppTest() {
    @Test
    fun testerWalksTheDashboardTabs() {
        val dashboard = logIn()
        assertEquals(UserDashboardActivity::class.java, dashboard.javaClass)
        for ((tab, content) in listOf("Test history" to "#REF-1000", "Profile" to "tess", "More" to "Log out", "Home" to "REF-2001")) {
            click(dashboard, tab)
            until { content in texts(dashboard) }
            assertTrue("$tab shows $content", content in show(dashboard))
        }
    }

    @Test
    fun acceptedTermsReachTheServer() {
        @Suppress("UNCHECKED_CAST")
        val tester = (server.state()["users"] as List<*>)[0] as MutableMap<String, Any?>
        logIn()
        val accept = app.getString(R.string.alert_open_msg)
        tap(dialog(accept), accept)
        until { tester["pendingConsents"] == emptyList<String>() }
        assertEquals(emptyList<String>(), tester["pendingConsents"])
    }
}
