/*
 * On each true value from the Boolean flow, this opens SessionOnboardingActivity and then finishes
 * the current activity; false values do nothing.
 */
package com.drarano.recorder.practice_test

import android.app.Activity
import android.content.Intent

import com.drarano.recorder.execute_study.pre_execution.SessionOnboardingActivity

import kotlinx.coroutines.flow.FlowCollector

class SessionOnboardingCollector(private val activity: Activity): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        startOnboarding(value)
    }

    private suspend fun startOnboarding(value: Boolean) {
        if (value) {
            val intent = Intent(activity, SessionOnboardingActivity::class.java)
            // If onboarding is already running in this task, CLEAR_TOP closes the activities above
            // it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
