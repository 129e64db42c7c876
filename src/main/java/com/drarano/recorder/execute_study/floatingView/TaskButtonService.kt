package com.drarano.recorder.execute_study.floatingView

import android.content.Intent
import android.view.LayoutInflater
import android.view.WindowManager
import app.bridge.ServiceLifecycle
import app.ui.widget.FloatingViewController
import com.drarano.recorder.execute_study.SessionController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Service that keeps the floating task button of a running study. SessionController starts and
 * stops it; subclasses may hand the overlay another controller in onPrepareOverlay.
 */
@AndroidEntryPoint
open class TaskButtonService : Hilt_TaskButtonService("TaskButtonService") {

    @Inject
    lateinit var sessionController: SessionController

    /** The study controller the overlay reports to; set by onPrepareOverlay. */
    var viewController: SessionController? = null

    /** The task button and the study panel over other apps, while the study runs. */
    private var floatingView: FloatingViewController? = null

    override fun onCreate() {
        super.onCreate()
        onPrepareOverlay()
        // The study screen takes the panel as its content layout and answers the button's gestures.
        val screen = viewController?.getView() ?: return
        floatingView = FloatingViewController(this, getSystemService(WindowManager::class.java)!!, LayoutInflater.from(this),
            screen, screen as ServiceLifecycle).apply {
            bindLifecycle(this@TaskButtonService, this@TaskButtonService, this@TaskButtonService)
            attach()
        }
    }

    override fun onDestroy() {
        floatingView?.dismiss()
        super.onDestroy()
    }

    protected open fun onPrepareOverlay() {
        viewController = sessionController
    }

    override fun handleIntent(intent: Intent) {
    }
}
