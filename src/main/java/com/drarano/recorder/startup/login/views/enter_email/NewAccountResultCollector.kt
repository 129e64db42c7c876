/*
 * On a true emission, finishes the activity with RESULT_OK and a "newAccount" extra holding a
 * fixed string. False emissions leave the activity running.
 */
package com.drarano.recorder.startup.login.views.enter_email

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class NewAccountResultCollector(
    private val activity: Activity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("newAccount", "NEW_MY_PANEL_USER")
            )
            activity.finish()
        }
    }
}
