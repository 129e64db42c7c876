package com.drarano.recorder.execute_study.presession

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import app.appstart.UTPreferences
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.recorder.screenrecorder.ScreenRecorderService
import com.drarano.recorder.startup.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import testing.AppTest
import testing.LoudMic

/** The new pre-session set-up (the debug menu's flag): from the dashboard's invitation through its checks to the study. */
@Config(shadows = [LoudMic::class])
class PreSessionTest : AppTest() {
    private val consent = "com.android.systemui/.mediaprojection.permission.MediaProjectionPermissionActivity"

    @After
    fun loudAgain() { LoudMic.level = 4000 }

    /** The flag as the debug menu sets it, then the dashboard's invitation opens the set-up on its welcome step. */
    private fun preSession(): Activity {
        healthyDevice()
        UTPreferences(app).setFeatureFlag(FeatureFlag.NEW_PRE_SESSION_CHANGES, true)
        click(logIn(), "View test")
        val screen = next()!!
        assertEquals(PreSessionActivity::class.java, screen.javaClass)
        assertTrue(show(screen).contains(app.getString(StringIds.welcomeTitle)))
        return screen
    }

    /** Taps [label] once the screen shows it enabled (Continue waits for the microphone to hear the tester). */
    private fun tap(screen: Activity, label: Int) {
        var took = false
        until { took = runCatching { tap(screen.window.decorView, app.getString(label)) }.getOrDefault(false); took }
        assertTrue("${app.getString(label)} in ${texts(screen)}", took)
    }

    /** The system's answer to the screen the app started for a result (settings, consent); returns what that screen was. */
    private fun answer(screen: Activity, code: Int, data: Intent? = Intent()): String {
        val request = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.intent.component?.packageName != app.packageName }
        shadowOf(screen).receiveResult(request.intent, code, data)
        settle()
        return request.intent.component?.flattenToShortString() ?: request.intent.action!!
    }

    @Test
    fun setUpRunsFromInvitationToTheStudy() {
        val screen = preSession()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(screen, StringIds.welcomeActionButton)
        tap(screen, R.string.continue_label)
        tap(screen, StringIds.resIdPermissionDenied)
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, answer(screen, Activity.RESULT_OK))
        tap(screen, StringIds.resIdPermissionGranted)
        until { app.getString(StringIds.tipsTitle) in texts(screen) }
        assertEquals(consent, answer(screen, Activity.RESULT_OK))
        assertEquals(ScreenRecorderService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        tap(screen, StringIds.bottomButtonText)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ActivityExecuteStudy::class.java.name })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun deniedThenQuietMicrophoneIsCheckedAgain() {
        LoudMic.level = 100
        val screen = preSession()
        click(screen, StringIds.welcomeActionButton)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertTrue(show(screen).contains(app.getString(R.string.mic_permission_denied)))
        tap(screen, R.string.go_to_settings)
        // The tester allows the microphone in the app's settings and comes back: the check runs and hears too little.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, answer(screen, Activity.RESULT_CANCELED))
        until { app.getString(R.string.try_again) in texts(screen) }
        assertTrue(show(screen).contains(app.getString(R.string.mic_check_failed)))
        LoudMic.level = 4000
        tap(screen, R.string.try_again)
        tap(screen, R.string.continue_label)
        until { app.getString(StringIds.resIdPermissionDenied) in texts(screen) }
        assertTrue(show(screen).contains(app.getString(StringIds.resIdPermissionDenied)))
    }

    @Test
    fun refusedScreenCaptureShowsTheErrorAndRetryAsksAgain() {
        ShadowSettings.setCanDrawOverlays(true)
        val screen = preSession()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(screen, StringIds.welcomeActionButton)
        tap(screen, R.string.continue_label)
        until { app.getString(StringIds.tipsTitle) in texts(screen) }
        assertEquals(consent, answer(screen, Activity.RESULT_CANCELED, null))
        until { app.getString(StringIds.resIdRetry) in texts(screen) }
        assertEquals(listOf(app.getString(StringIds.resIdRetry)), show(screen))
        tap(screen, StringIds.resIdRetry)
        until { app.getString(StringIds.tipsTitle) in texts(screen) }
        assertEquals(consent, answer(screen, Activity.RESULT_OK))
    }

    @Test
    fun quitDialogsGoBackKeepsTheSetUpAndQuitEndsIt() {
        val screen = preSession()
        val goBack = app.getString(StringIds.go_back_button)
        val quit = app.getString(StringIds.quit_button)
        press(screen.window.decorView, app.getString(StringIds.close))
        tap(dialog(goBack), goBack)
        assertFalse(screen.isFinishing)
        assertTrue(show(screen).contains(app.getString(StringIds.welcomeTitle)))
        press(screen.window.decorView, app.getString(StringIds.close))
        tap(dialog(quit), quit)
        until { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
