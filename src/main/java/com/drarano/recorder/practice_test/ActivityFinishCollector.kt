/*
 * Finishes the given activity each time the collected Boolean flow emits true; false values leave
 * the activity open.
 */
package com.drarano.recorder.practice_test

import android.app.Activity

import kotlinx.coroutines.flow.FlowCollector

class ActivityFinishCollector(private val activity: Activity): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        finishOnSuccess(value)
    }

    private suspend fun finishOnSuccess(value: Boolean) {
        if (value) {
            activity.finish()
        }
    }
}
