/*
 * Gives the Report A Problem success screen a one-shot success signal: emitSuccess launches on the
 * main dispatcher and emits true into a shared flow that the UI collects through successState.
 */
package com.drarano.recorder.px.executestudy.dorderen

import model.RAPSuccessState
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Handles success follow-up logic for Report A Problem. */
class RAPSuccessViewModel(
    private val mainDispatcher: CoroutineDispatcher
) : ScopedViewModel<RAPSuccessState>(RAPSuccessState()) {

    /**
     * There is no replay, so a signal emitted while nothing collects is lost.
     */
    private val successEvents = MutableSharedFlow<Boolean>()
    val successState = successEvents.asSharedFlow()

    fun emitSuccess() {
        viewModelScope.launch(mainDispatcher) {
            successEvents.emit(true)
        }
    }
}
