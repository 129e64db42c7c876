package com.drarano.recorder

import app.graphql.StringIds
import com.drarano.recorder.startup.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

/**
 * The app's start, as the README's start command runs it: the manifest's launcher activity with the real Application
 * and DI graph, against the stand-in server; each screen that shows is saved to target/start/ and its texts printed.
 */
class AppStartTest : AppTest() {
    @Test
    fun newUserGoesThroughOnboardingToSignIn() {
        var activity = open(launcher())
        repeat(3) { click(activity, StringIds.onboardingNextButton, StringIds.onboardingFinishButton) }
        activity = next()!!
        assertTrue(show(activity).isNotEmpty())
        assertEquals(LoginActivity::class.java, activity.javaClass)
    }
}
