/*
 * Collects a Boolean flow and, on each true value, opens SplashActivity and finishes the given
 * activity; false is ignored.
 */
package com.drarano.recorder.survey.upload

import android.app.Activity
import android.content.Intent
import com.drarano.recorder.startup.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector

class SplashNavigationCollector(
    private val activity: Activity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onUploadFinished(value)
    }

    private suspend fun onUploadFinished(value: Boolean) {
        if (!value) return

        val intent = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so the splash screen starts as its
        // root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
