/*
 * Collects a Boolean flow and calls the given retry callback for each true value; false values are
 * ignored.
 */
package com.drarano.recorder.survey.upload

import kotlinx.coroutines.flow.FlowCollector

class RetryStatusCollector(
    private val retryButtonClick: () -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onErrorStateChanged(value)
    }

    private suspend fun onErrorStateChanged(value: Boolean) {
        if (!value) return
        retryButtonClick()
    }
}
