/*
 * Holds which debug sub-dialog is open and passes close requests from the menu along as one-off
 * events.
 */
package com.drarano.recorder.startup.debug_menu

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DebugMenuViewModel constructor(private val ioDispatcher: CoroutineDispatcher) :
    ScopedViewModel<DebugMenuViewModel.DialogEvent>(DebugMenuViewModel.DialogEvent()) {

    data class DialogEvent(val type: DialogType? = null) : UiState
    enum class DialogType {
        ChangeStack,
        ChangeFeatureFlag
    }

    /**
     * The flow has no replay or buffer, so emit waits for collectors, and a value emitted while
     * none is collecting is never delivered later.
     */
    private val closeEvents = MutableSharedFlow<Boolean>()
    val closeEventsFlow = closeEvents.asSharedFlow()

    fun emitCloseEvent() {
        viewModelScope.launch(ioDispatcher) {
            closeEvents.emit(true)
        }
    }

    fun dismissDialog() {
        // When the state is null, copy is skipped and the state stays null, so neither dismissing
        // nor showing has any effect.
        mutableState.update {
            it?.copy(type = null)
        }
    }

    fun showDialog(selectedType: DialogType) {
        mutableState.update {
            it?.copy(type = selectedType)
        }
    }

}
