/*
 * On each true value, shows the reset message as a short toast and then asks the view model to
 * reset its progress; false does nothing.
 */
package com.drarano.recorder.test_preview

import android.app.Activity
import android.widget.Toast
import app.graphql.StringIds
import kotlinx.coroutines.flow.FlowCollector

internal class ResetToastCollector(
    private val activity: Activity,
    private val model: TestPreviewViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(shouldReset: Boolean) {
        if (shouldReset) {
            Toast.makeText(
                activity,
                activity.getString(StringIds.resetMessage),
                Toast.LENGTH_SHORT
            ).show()
            model.resetProgress()
        }
    }
}
