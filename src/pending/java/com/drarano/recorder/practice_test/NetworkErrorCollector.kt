/*
 * Shows a short network-error toast each time the collected Boolean flow emits true, then asks the
 * view model to reset its network-error event state.
 */
package com.drarano.recorder.practice_test

import android.app.Activity
import android.widget.Toast

import com.drarano.recorder.krsna.R

import kotlinx.coroutines.flow.FlowCollector

class NetworkErrorCollector(private val activity: Activity,
                            private val viewModel: PracticeTestPreviewViewModel): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        showNetworkError(value)
    }

    private suspend fun showNetworkError(value: Boolean) {
        if (value) {
            Toast.makeText(activity, activity.getString(R.string.general_networkerror), Toast.LENGTH_SHORT)
                .show()
            // This runs only for true values, after the toast has been queued.
            viewModel.resetNetworkErrorEventState()
        }
    }
}
