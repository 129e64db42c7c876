package com.drarano.recorder.execute_study.floatingView

import android.content.Intent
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

    override fun onCreate() {
        super.onCreate()
        onPrepareOverlay()
    }

    protected open fun onPrepareOverlay() {
        viewController = sessionController
    }

    override fun handleIntent(intent: Intent) {
    }
}
