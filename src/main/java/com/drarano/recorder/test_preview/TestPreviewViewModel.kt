/*
 * Coordinates the test preview screen by reporting an already running session, downloading the
 * preview descriptor and signalling the outcome. The dialog flag lives in the UI state held by
 * scope, while progress, completion and error travel as Boolean events on three shared flows.
 * startPreview checks ExecutionStatus first, then sets the flag, runs the download on
 * ioDispatcher, and clears the flag before emitting a completion or error event.
 */
package com.drarano.recorder.test_preview

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.utils.extensions.performIOBackground
import com.drarano.recorder.data.usecase.TestSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.drarano.recorder.logging.Logger
import app.session2.ExecutionStatus

class TestPreviewViewModel(
    private val sessionUseCase: TestSessionUseCase,
    private val sessionActiveChecker: ExecutionStatus,
    private val ioDispatcher: CoroutineDispatcher
) : ScopedViewModel<TestPreviewViewModel.TestPreviewUIState>(TestPreviewViewModel.TestPreviewUIState()) {

    /**
     * The latest event is replayed, so a collector that subscribes after an emit still receives that
     * event.
     */
    private val progressEventFow = MutableSharedFlow<Boolean>(replay = 1)
    val progressFlow = progressEventFow.asSharedFlow()

    /**
     * Has no replay, so a completion emitted while no collector is subscribed is lost;
     * errorEventFlow behaves the same way.
     */
    private val completeEventFlow = MutableSharedFlow<Boolean>()
    val completeFlow = completeEventFlow.asSharedFlow()

    private val errorEventFlow = MutableSharedFlow<Boolean>()
    val errorFlow = errorEventFlow.asSharedFlow()

    init {
        // Runs once at construction, so an already running session is put on the replayed progress
        // flow before any screen collects it.
        checkActiveSession()
    }

    fun checkActiveSession() {

        // Emit that a session is already running
        if (sessionActiveChecker.isRunning()) {
            viewModelScope.launch(ioDispatcher) {
                progressEventFow.emit(true)
            }
        }
    }

    /**
     * Emits false on the error flow, where true marks a failed download.
     */
    fun hideProgressDialog() {
        viewModelScope.launch(ioDispatcher) {
            errorEventFlow.emit(false)
        }
    }

    /**
     * Replacing the replayed true with false keeps a later collector from seeing a stale running
     * session.
     */
    fun resetProgress() {
        viewModelScope.launch(ioDispatcher) {
            progressEventFow.emit(false)
        }
    }

    fun startPreview() {

        Logger.log("Tapped on Start Preview")

        /**
         * A session is already running
         * */
        if (sessionActiveChecker.isRunning()) {
            viewModelScope.launch(ioDispatcher) {
                progressEventFow.emit(true)
            }
            return
        }

        // The dialog is shown before the download starts, and if the state is null the update
        // leaves it null.
        scope.update { state ->
            state?.copy(showProgressDialog = true)
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                // Both callbacks clear the dialog flag before launching their emit, so a collector
                // reacting to the event finds the dialog already hidden.
                sessionUseCase.downloadPreviewDescriptor().performIOBackground(
                    onErrorArg = {
                        scope.update { state ->
                            state?.copy(showProgressDialog = false)
                        }
                        viewModelScope.launch(ioDispatcher) {
                            errorEventFlow.emit(true)
                        }
                    },
                    onCompleteArg = {
                        scope.update { state ->
                            state?.copy(showProgressDialog = false)
                        }
                        viewModelScope.launch(ioDispatcher) {
                            completeEventFlow.emit(true)
                        }
                    }
                )
            } catch (e: Exception) {
                scope.update { state ->
                    state?.copy(showProgressDialog = false)
                }
                viewModelScope.launch(ioDispatcher) {
                    errorEventFlow.emit(true)
                }
            }
        }

    }

    data class TestPreviewUIState(
        val showProgressDialog: Boolean = false
    ) : UiState {
        override fun toString(): String = "TestPreviewUIState(showProgressDialog=$showProgressDialog)"
    }
}
