package com.drarano.recorder.execute_study.pre_execution

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.drarano.recorder.R
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.AppTest
import testing.LoudMic

/** The classic study's onboarding: from the dashboard's invitation through the session set-up screens to the study. */
@Config(shadows = [LoudMic::class])
class SessionOnboardingTest : AppTest() {
    /** A phone with 2 GB free, 4 GB of memory and a battery at 80 %, as the invitation check wants. */
    private fun healthyDevice() {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun acceptedInvitationWalksOnboardingToTheStudy() {
        healthyDevice()
        val dashboard = logIn()
        click(dashboard, "View test")
        val onboarding = next()!!
        assertEquals(SessionOnboardingActivity::class.java, onboarding.javaClass)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The overlay prompt: the tester opens settings and allows display over other apps.
        ShadowSettings.setCanDrawOverlays(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(onboarding, R.string.session_record_button)
        // Screen-capture consent, then the microphone hears the tester.
        val consent = generateSequence { shadowOf(onboarding).nextStartedActivityForResult }.first { it.requestCode == 3002 }
        shadowOf(onboarding).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        until { app.getString(R.string.continue_button) in texts(onboarding) }
        click(onboarding, R.string.continue_button)
        repeat(2) { onboarding.findViewById<android.view.View>(R.id.tutorial_selector).performClick(); settle() }
        click(onboarding, R.string.overlay_permission_start)
        val study = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ActivityExecuteStudy::class.java.name }
        org.robolectric.Robolectric.buildActivity(ActivityExecuteStudy::class.java, study).setup()
        until { server.received("callbacks").isNotEmpty() }
        assertTrue(server.received("callbacks").toString().contains("e=postRecordingStarted"))
    }
}
