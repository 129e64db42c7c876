/*
 * Hosts study execution. It passes the loader view and RAPViewModel to ExecuteStudyController and
 * forwards lifecycle, back-press and permission events to it. On creation it logs ADB and
 * developer-settings flags and starts a main-thread poll for extra displays. onDestroy stops that
 * poll and clears SessionConfig.isStudyActive. Subclasses can hook in through onPrepare and
 * finishActivity.
 */
package com.drarano.recorder.execute_study

import android.content.ContentResolver
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Display
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import com.drarano.recorder.common.ViewLoader
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.graphql.LayoutIds
import app.graphql.ViewIds
import app.session2.SessionConfig

@AndroidEntryPoint
open class ActivityExecuteStudy : Hilt_ActivityExecuteStudy() {

    @Inject
    lateinit var executeStudyController: ExecuteStudyController

    /**
     * The poll waits this long (30 000 ms) between display checks.
     */
    private val displayCheckDelayMs = 30_000L
    /**
     * Both are set in startDisplayMonitor, and onDestroy reads them, so onCreate must have reached
     * that call.
     */
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private var viewLoader: ViewLoader? = null

    @Inject
    lateinit var utAnalytics : SumoLogicEventLogger

    @Inject
    lateinit var sessionUseCase: TestSessionUseCase

    val viewModel: RAPViewModel by viewModels()

    @get:LayoutRes
    override val layoutResId: Int?
        get() = LayoutIds.activityExecuteStudy

    /**
     * Enabled from the start, so back presses pause the controller in place of the default back
     * handling.
     */
    private val lifeCycleCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            executeStudyController.onPause()
        }
    }

    /**
     * Runs after the back callback is registered and before the overlay and controller setup.
     */
    protected open fun onPrepare() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, lifeCycleCallback)
        onPrepare()

        if (sessionUseCase.isNotFirstPartyBrowser()) {
            addOverlayView()
        }

        // The cast fails if the view is missing or is not a ViewLoader.
        viewLoader = findViewById<View>(ViewIds.viewLoader) as ViewLoader
        executeStudyController.attachView(viewLoader,viewModel)
        checkDeveloperSettings()
        startDisplayMonitor()
    }

    private fun checkDeveloperSettings() {
        val contentResolver: ContentResolver = contentResolver
        // A setting that is missing reads as 0, and only a value of 1 counts as enabled.
        val isAdbEnabled = Settings.Global.getInt(contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
        val isUsbDebugEnabled = Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

        if (isAdbEnabled) {
            utAnalytics.logSessionEvent("ADB Enabled")
        }
        // The developer-options flag is logged under this label.
        if (isUsbDebugEnabled) {
            utAnalytics.logSessionEvent("USB Debugging Enabled")
        }
    }

    // Polls for secondary displays and stops polling once one has been reported.
    private fun startDisplayMonitor() {
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val displays = displayManager.displays

                // Any display whose id is not DEFAULT_DISPLAY counts, so one extra display is
                // enough to report.
                val isDualDisplay = displays.any { it.displayId != Display.DEFAULT_DISPLAY }

                if (isDualDisplay) {
                    utAnalytics.logSessionEvent("External displays detected")
                    // The poll ends because the runnable is not posted again, and this also clears
                    // any copy still queued.
                    handler.removeCallbacks(this)
                } else {
                    // No extra display yet, so the check runs again after the delay.
                    handler.postDelayed(this, displayCheckDelayMs)
                }
            }
        }
        // The first check runs at once, then every 30 s until a display is found or the activity
        // is destroyed.
        handler.post(runnable)
    }

    open fun finishActivity(finishTask: Boolean) {
        if (finishTask) {
            // finishAndRemoveTask also removes the task, while finish closes only this activity.
            finishAndRemoveTask()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        executeStudyController.onDestroy()
        // Without this, a queued check could still run on the main looper after the activity is
        // gone.
        handler.removeCallbacks(runnable)
        SessionConfig.isStudyActive = false
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The controller gets the result before the superclass does.
        executeStudyController.onPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onResume() {
        super.onResume()
        executeStudyController.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        executeStudyController.onStart()
    }


}
