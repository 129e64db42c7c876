/*
 * On a true emission, sets an OK result carrying the given state's private-panel flag and auth
 * token, then finishes the activity. False emissions are ignored.
 */
package com.drarano.recorder.startup.login.views.enter_email

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class LoginTokenResultCollector(
    private val uiState: EnterEmailViewModel.EnterEmailUIState,
    private val activity: Activity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("isPrivatePanel", uiState.isPrivatePanel)
                    .putExtra("loginToken", uiState.authToken)
            )
            activity.finish()
        }
    }
}
