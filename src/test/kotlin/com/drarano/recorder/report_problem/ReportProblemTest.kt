package com.drarano.recorder.report_problem

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.execute_study.ActivityExecuteStudy
import com.drarano.recorder.execute_study.floatingView.TaskButtonService
import com.drarano.recorder.screenrecorder.ScreenRecorderService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.AppTest
import testing.LoudMic

/** Report a problem from a running study's quit menu: the category and details reach the server. */
@Config(shadows = [LoudMic::class])
class ReportProblemTest : AppTest() {
    /** The study's panel and floating button: windows the app keeps above other apps. */
    private fun overlays(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        return roots.filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
    }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun tap(id: Int) { (overlays().flatMap { all(it) }).first { it.id == id && it.isShown }.performClick(); settle() }

    /** The screen-capture consent as the system hands it back, carrying the projection the recorder service takes. */
    private fun consentToCapture(): Intent {
        val binder = object : Binder() {
            val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
                when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; IBinder::class.java -> this; else -> null }
            } as IInterface
            override fun queryLocalInterface(descriptor: String) = projection
        }
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
    }

    private val recorder by lazy { Robolectric.buildService(ScreenRecorderService::class.java).create().get() }

    /** The system runs the services the app started. */
    private fun runServices() = generateSequence { shadowOf(app).nextStartedService }.forEach {
        when (it.component?.className) {
            ScreenRecorderService::class.java.name -> recorder.onStartCommand(it, 0, 1)
            TaskButtonService::class.java.name -> Robolectric.buildService(TaskButtonService::class.java, it).create().startCommand(0, 1)
        }
        settle()
    }

    /** From the dashboard's invitation through onboarding into the study, then its quit menu's "Report a problem". */
    private fun reportScreen(): Activity {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100))
        click(logIn(), "View test")
        val onboarding = next()!!
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowSettings.setCanDrawOverlays(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(onboarding, R.string.session_record_button)
        val consent = generateSequence { shadowOf(onboarding).nextStartedActivityForResult }.first { it.requestCode == 3002 }
        shadowOf(onboarding).receiveResult(consent.intent, Activity.RESULT_OK, consentToCapture())
        until { app.getString(R.string.continue_button) in texts(onboarding) }
        click(onboarding, R.string.continue_button)
        repeat(2) { onboarding.findViewById<View>(R.id.tutorial_selector).performClick(); settle() }
        click(onboarding, R.string.overlay_permission_start)
        val study = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ActivityExecuteStudy::class.java.name }
        runServices()
        Robolectric.buildActivity(ActivityExecuteStudy::class.java, study).setup()
        settle()
        runServices()
        until { overlays().flatMap { all(it) }.any { it.id == R.id.quit_button && it.isShown } }
        tap(R.id.quit_button)
        tap(R.id.report_problem_button)
        val report = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == ReportProblemActivity::class.java.name }
        return Robolectric.buildActivity(ReportProblemActivity::class.java, report).setup().get().also { settle() }
    }

    /** Chooses "Technical problem", writes the details and submits. */
    private fun report(screen: Activity) {
        assertTrue(show(screen).contains(app.getString(StringIds.reportProblemSelectTitle)))
        click(screen, R.string.category_problem_technical)
        click(screen, StringIds.continueLabel)
        type(screen, app.getString(StringIds.reportProblemDetailsLabel), "The shop page stays blank.")
        click(screen, StringIds.reportProblemSubmit)
    }

    @Test
    fun reportFromTheQuitMenuReachesTheServer() {
        val screen = reportScreen()
        report(screen)
        until { server.received("problemReports").isNotEmpty() }
        assertEquals(mapOf("available_session_id" to "2001", "description" to "The%20shop%20page%20stays%20blank.", "category" to "5",
            "recorder_category" to "TECHNICAL"), (server.received("problemReports").single() as Map<*, *>)["report"])
        until { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedReportShowsAnErrorAndStays() {
        val screen = reportScreen()
        @Suppress("UNCHECKED_CAST")
        (server.state()["sessions"] as MutableList<Any?>).clear()
        report(screen)
        until { app.getString(StringIds.unknown_error) in texts(screen) }
        assertTrue(show(screen).contains(app.getString(StringIds.unknown_error)))
        assertFalse(screen.isFinishing)
    }
}
