package com.drarano.recorder.statusscreen

import android.accounts.AccountManager
import app.graphql.StringIds
import com.drarano.recorder.startup.onboarding.OnboardingActivity
import com.drarano.recorder.startup.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/** The status page of a forced logout, by the server's logout flag. */
class StatusPageTest : AppTest() {
    private val logoutFlag = "logout-users-and-show-status-page"

    @Test
    fun flagOnAtServerShowsStatusPageUntilItTurnsOff() {
        server.flags()[logoutFlag] = true
        val status = open(launcher())
        assertEquals(StatusActivity::class.java, status.javaClass)
        assertTrue(show(status).contains(app.getString(StringIds.statusTitle)))
        server.flags()[logoutFlag] = false
        until { status.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(app).peekNextStartedActivity()!!.component!!.className)
        assertEquals(OnboardingActivity::class.java, next()!!.javaClass)
    }

    @Test
    fun flagTurningOnLogsTheTesterOutToStatusPage() {
        logIn()
        server.flags()[logoutFlag] = true
        until { shadowOf(app).peekNextStartedActivity() != null }
        val status = next()!!
        assertEquals(StatusActivity::class.java, status.javaClass)
        assertTrue(show(status).contains(app.getString(StringIds.statusTitle)))
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.drarano.recorder").size)
    }
}
