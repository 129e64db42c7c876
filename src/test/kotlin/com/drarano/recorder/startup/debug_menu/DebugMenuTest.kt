package com.drarano.recorder.startup.debug_menu

import android.app.Activity
import app.appstart.UTPreferences
import app.graphql.StringIds
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.statusscreen.StatusActivity
import com.drarano.recorder.startup.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

/** The debug menu a long press on the login logo opens (in a non-production build). */
class DebugMenuTest : AppTest() {
    @Test
    fun changingTheStackPointsTheAppAtItsHost() {
        debugMenu(loginScreen())
        press(dialog(), "Change stack")
        press(dialog(), "app.staging-use2")
        press(dialog(), app.getString(StringIds.confirm))
        assertEquals("https://app.staging-use2.stacks.example/smart/", UrlConfig(UTPreferences(app)).hostUrl)
    }

    @Test
    fun flagOverriddenInTheMenuWinsOverTheServerOnNextStart() {
        debugMenu(loginScreen())
        press(dialog(), "Change feature flag")
        until { "LOGOUT_USER_AND_SHOW_STATUS_PAGE" in texts(dialog()) }
        press(dialog(), "LOGOUT_USER_AND_SHOW_STATUS_PAGE")
        press(dialog(), "Done")
        assertEquals(StatusActivity::class.java, open(launcher()).javaClass)
    }

    private fun loginScreen(): Activity {
        val onboarding = open(launcher())
        repeat(3) { click(onboarding, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        return next()!!.also { assertEquals(LoginActivity::class.java, it.javaClass) }
    }

    private fun debugMenu(login: Activity) {
        press(login.window.decorView, app.getString(StringIds.debugMenuDescription), long = true)
        show(login)
    }
}
