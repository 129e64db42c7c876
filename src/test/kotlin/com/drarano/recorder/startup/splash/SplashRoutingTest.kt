package com.drarano.recorder.startup.splash

import android.accounts.AccountManager
import app.graphql.StringIds
import com.drarano.recorder.px.deeplink.DeeplinkActivity
import com.drarano.recorder.startup.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/** Where Splash sends the user, by what this install and the server know. */
class SplashRoutingTest : AppTest() {
    @Test
    fun testerTheServerNoLongerKnowsIsSentBackToLogin() {
        logIn()
        (server.state()["users"] as MutableList<*>).clear()
        val login = open(launcher())
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertTrue(show(login).contains(app.getString(StringIds.enter_email)))
        assertEquals(0, AccountManager.get(app).getAccountsByType("com.drarano.recorder").size)
    }

    @Test
    fun guestFromLinkHidingSignUpSeesLobbyOnNextStart() {
        installedFrom("sampleapp://studyhost.example/tasks?participantId=9a9a0000-0000-4000-8000-000000000001&shouldHideSignup=true")
        assertEquals(DeeplinkActivity::class.java, open(launcher()).javaClass)
        val splash = open(launcher())
        assertEquals(SplashActivity::class.java, splash.javaClass)
        assertTrue(show(splash).contains(app.getString(StringIds.lobbyMessage)))
    }
}
