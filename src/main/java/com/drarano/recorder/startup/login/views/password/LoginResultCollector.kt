/*
 * Turns a true value on the success event flow into the activity's result. It returns RESULT_OK
 * with isPrivatePanel and loginToken extras taken from the stored state, then finishes the
 * activity; a false value is ignored.
 */
package com.drarano.recorder.startup.login.views.password

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects email signin state and return sign in result data if needed.
 *
 */
internal class LoginResultCollector(
    private val uiState: EnterPasswordViewModel.EnterPasswordUiState,
    private var activity: Activity
) : FlowCollector<Boolean> {

    override suspend fun emit(success: Boolean) {
        if (success) {
            val result = Intent()
            result.putExtra("isPrivatePanel", uiState.isPrivatePanel)
            result.putExtra("loginToken", uiState.authToken)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }
}
