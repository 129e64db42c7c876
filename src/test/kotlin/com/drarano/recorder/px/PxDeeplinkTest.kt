package com.drarano.recorder.px

import app.graphql.StringIds
import com.drarano.recorder.execute_study.presession.PreSessionActivity
import com.drarano.recorder.px.deeplink.DeeplinkActivity
import com.drarano.recorder.startup.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class PxDeeplinkTest : AppTest() {
    private val participant = "9a9a0000-0000-4000-8000-000000000001"

    @Test
    fun participantLinkLoadsStudyThenOpensPreSession() {
        installedFrom("sampleapp://studyhost.example/tasks?participantId=$participant")
        val deeplink = open(launcher())
        assertEquals(DeeplinkActivity::class.java, deeplink.javaClass)
        until { texts(deeplink).contains(app.getString(StringIds.preTestTitle)) }
        assertTrue(show(deeplink).contains(app.getString(StringIds.preTestTitle)))
        click(deeplink, StringIds.startTaskButtonText)
        val presession = shadowOf(app).nextStartedActivity
        assertEquals(PreSessionActivity::class.java.name, presession.component!!.className)
        assertEquals(participant, presession.getStringExtra("participantId"))
    }

    @Test
    fun linkOfAnotherHostGoesBackToTheAppStart() {
        installedFrom("sampleapp://elsewhere.example/tasks?participantId=$participant")
        assertEquals(OnboardingActivity::class.java, open(launcher()).javaClass)
    }

    @Test
    fun participantTheServerDoesNotKnowGoesBackToTheAppStart() {
        installedFrom("sampleapp://studyhost.example/tasks?participantId=00000000-0000-4000-8000-00000000dead")
        val screen = open(launcher())
        until { screen !is DeeplinkActivity || shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(OnboardingActivity::class.java, (next() ?: screen).javaClass)
    }
}
