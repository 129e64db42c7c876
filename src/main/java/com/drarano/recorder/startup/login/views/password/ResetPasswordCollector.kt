/*
 * Opens the password reset web page with an ACTION_VIEW intent when a true value arrives and
 * ignores false.
 */
package com.drarano.recorder.startup.login.views.password

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects reset password request state and launches reset password page if needed.
 *
 */
internal class ResetPasswordCollector(
    private var activity: Activity,
    private val viewModel: EnterPasswordViewModel,
) :
    FlowCollector<Boolean> {
    override suspend fun emit(resetPassword: Boolean) {
        if (resetPassword) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://app.recorder.example/users/password/new")
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                // If no installed activity can handle the intent, the stack trace is printed and
                // the no-browser dialog flag is set, so the screen shows its dialog instead of
                // leaving the tap with no visible effect.
                ex.printStackTrace()
                viewModel.setNoBrowserDialog(true)
            }
        }
    }
}
