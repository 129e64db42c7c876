/*
 * Reacts to a true value by starting the session onboarding activity and closing the current one,
 * and ignores false.
 */
package com.drarano.recorder.test_preview

import android.app.Activity
import android.content.Intent
import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingCollector(
    private val activity: Activity,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) return

        val intent = Intent(activity, SessionOnboardingActivity::class.java)
        activity.startActivity(intent)
        // The finish call is posted to the UI thread, after the onboarding activity's start has
        // already been requested.
        activity.runOnUiThread {
            activity.finish()
        }
    }
}
