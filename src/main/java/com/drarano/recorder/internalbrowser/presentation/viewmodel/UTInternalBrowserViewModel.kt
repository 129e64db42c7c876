/*
 * Seeds the browser screen state from the saved-state handle's arguments with loading shown, then
 * lets the screen switch the loading flag off and back on.
 */
package com.drarano.recorder.internalbrowser.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.ui.base.ScopedViewModel
import browserstate.InternalBrowserUiState
import kotlinx.coroutines.flow.update

internal class UTInternalBrowserViewModel(
    savedStateHandle: SavedStateHandle
) : ScopedViewModel<InternalBrowserUiState>(
    InternalBrowserUiState()
) {

    init {
        // Both keys must hold strings; a missing or non-string value makes the cast throw while
        // the view model is built.
        state.update { currentState ->
            currentState?.copy(
                urlToBeOpened = savedStateHandle.get<Any>("urlToBeOpened") as String,
                pageTitle = savedStateHandle.get<Any>("pageTitle") as String,
                showLoading = true
            )
        }
    }

    fun resetState() {
        state.update { currentState ->
            currentState?.copy(showLoading = false)
        }
    }

    fun showLoading() {
        state.update { currentState ->
            currentState?.copy(showLoading = true)
        }
    }
}
