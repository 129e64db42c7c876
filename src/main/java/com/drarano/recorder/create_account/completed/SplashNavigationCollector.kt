/*
 * Turns true values from the event flow into a fresh start of the splash activity and finishes the
 * current activity; false values are ignored.
 */
package com.drarano.recorder.create_account.completed

import android.app.Activity
import android.content.Intent
import com.drarano.recorder.startup.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector

internal class SplashNavigationCollector(private val activity: Activity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onSignInChanged(value)
    }

    private suspend fun onSignInChanged(shouldNavigate: Boolean) {
        if (shouldNavigate) {
            val intent = Intent(activity, SplashActivity::class.java)
            // CLEAR_TOP closes any activities above an existing splash instance in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
