package com.drarano.recorder.px

import android.app.Activity
import android.content.Intent
import android.view.View
import app.graphql.ViewIds
import com.bluelinelabs.conductor.Router
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import com.drarano.recorder.px.preexecution.PXSessionOnBoardingActivity
import injection.PxController
import navigation.OpenNextScreenController
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

/** The PX onboarding screen: nothing in the app opens it, so it is started directly. */
class PxOnboardingTest : AppTest() {
    private fun top(activity: Activity) = (SessionOnboardingActivity::class.java.getDeclaredField("router")
        .apply { isAccessible = true }.get(activity) as Router).backstack.last().controller

    /** With no test session to route by, it opens the recording set-up, whose record button moves on without the microphone check. */
    @Test
    fun pxOnboardingOpensTheRecordingSetUpAndMovesOn() {
        val onboarding = open(Intent(app, PXSessionOnBoardingActivity::class.java))
        show(onboarding)
        assertEquals(PxController::class.java, top(onboarding).javaClass)
        onboarding.findViewById<View>(ViewIds.recordButton).performClick()
        settle()
        assertEquals(OpenNextScreenController::class.java, top(onboarding).javaClass)
    }
}
