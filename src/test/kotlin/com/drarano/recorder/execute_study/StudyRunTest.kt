package com.drarano.recorder.execute_study

import android.Manifest
import android.app.Activity
import android.app.Service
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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.upload.ActivityUpload
import com.drarano.ui_toolkit.UTButton
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.AppTest
import testing.FilmingRecorder
import java.lang.reflect.Proxy

/** A classic study run from the dashboard's invitation: recording, the floating task panel, the tasks, then the upload. */
@Config(shadows = [FilmingRecorder::class])
class StudyRunTest : AppTest() {
    private val running = mutableMapOf<String, Service>()

    /** A phone with 2 GB free, 4 GB of memory and a battery at 80 %, as the invitation check wants. */
    private fun healthyDevice() {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val am = app.getSystemService(android.app.ActivityManager::class.java)
        shadowOf(am).setMemoryInfo(android.app.ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100))
    }

    /** The screen-capture consent as the system hands it back: it carries the projection the recorder service takes. */
    private fun consentToCapture(): Intent {
        val binder = object : Binder() {
            val projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, _ ->
                when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; IBinder::class.java -> this; else -> null }
            } as IInterface
            override fun queryLocalInterface(descriptor: String) = projection
        }
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder) })
    }

    /** The system runs the services the app started (screen recorder, task button, upload), one instance each. */
    private fun runServices() = generateSequence { shadowOf(app).nextStartedService }.forEach {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(it.component!!.className) as Class<Service>
        running.getOrPut(type.name) { Robolectric.buildService(type, it).create().get() }.onStartCommand(it, 0, running.size)
        settle()
    }

    /** The windows the app keeps above other apps: the floating task button, the study panel and its messages. */
    private fun overlays(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return roots.filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }
    }

    private fun shown(): List<View> = overlays().flatMap { all(it) }.filter { it.isShown }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun label(v: View) = (v as? TextView)?.text?.toString() ?: (v as? UTButton)?.text

    private fun tap(text: String) {
        shown().first { label(it) == text }.performClick()
        settle()
        runServices()
    }

    /** From the dashboard's invitation through the session set-up to the study, its scenario floating in the panel. */
    private fun runningStudy() {
        healthyDevice()
        val dashboard = logIn()
        click(dashboard, "View test")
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
        // After the countdown the panel floats over the study's site with the scenario, then the tasks.
        val next = app.getString(StringIds.nextButton)
        until { shown().any { label(it) == next } }
    }

    /** The tasks done and the recording stopped: the upload screen the study opens. */
    private fun finishedStudy(): ActivityUpload {
        runningStudy()
        val next = app.getString(StringIds.nextButton)
        tap(next)
        assertEquals(true, shown().any { label(it) == "Find a pair of running shoes." })
        // The first task asks the tester to find the task button; a tap on it hides the panel, another brings it back.
        tap(next)
        tap(app.getString(StringIds.firstTaskAlertButton))
        repeat(2) { overlays().first { it is ImageView }.performClick(); settle() }
        tap(next)
        assertEquals(true, shown().any { label(it) == "Add them to your cart." })
        tap(next)
        tap(app.getString(StringIds.finalThoughtsButton))
        // The recording stops and checks out; the upload screen sends it with the session's JSON event log.
        until { runServices(); shadowOf(app).peekNextStartedActivity()?.component?.className == ActivityUpload::class.java.name }
        return Robolectric.buildActivity(ActivityUpload::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun studyWithTwoTasksRunsToTheUpload() {
        val upload = finishedStudy()
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001.mp4"))
        assertEquals(true, server.upload("/recordings/CAP-2001_logs.zip")!!.isNotEmpty())
        val callbacks = server.received("callbacks").map { (it as Map<*, *>)["params"] as Map<*, *> }
        assertEquals(listOf("postRecordingStarted", null), callbacks.map { it["e"] })
        assertEquals(listOf("capture", "upload"), callbacks.map { it["func"] })
    }

    @Test
    fun failedUploadIsRetriedFromItsDialog() {
        // The server refuses the first upload and the client's own retries of it.
        server.state()["uploadFailures"] = 5
        val upload = finishedStudy()
        until { runServices(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(null, server.upload("/recordings/CAP-2001.mp4"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        assertArrayEquals(FilmingRecorder.FILMED, server.upload("/recordings/CAP-2001.mp4"))
    }
}
