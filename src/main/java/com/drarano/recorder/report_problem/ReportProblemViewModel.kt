/*
 * Drives a two-step report-problem flow: the user picks a category, moves on to a details screen,
 * then submits. Each action replaces the shared state with an updated copy, so the UI only renders
 * state. Submission runs through the use case with a callback whose outcome either closes the
 * screen or emits a one-shot event, depending on the saved-state flag.
 */
package com.drarano.recorder.report_problem

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.common.network.ResponseCallback
import com.drarano.recorder.execute_study.SessionController
import errors.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.graphql.IconResources
import app.graphql.StringIds

internal class ReportProblemViewModel(
    private val sessionController: SessionController,
    private val reportProblemUseCase: ReportProblemUseCase,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel<ReportProblemUIState>(ReportProblemUIState()) {

    /**
     * Emits true for each failed submission; with no replay, a collector not subscribed at that
     * moment misses it.
     */
    private val errorEvents = MutableSharedFlow<Boolean>()
    val errorEventsFlow = errorEvents.asSharedFlow()

    private val successEvents = MutableSharedFlow<Boolean>()
    val successEventsFlow = successEvents.asSharedFlow()

    /**
     * Null when none was passed; the use case then uses the active session's id.
     */
    private val sessionId: String? = savedStateHandle.get<String?>("sessionId")
    private var fromTestInProgress =
        savedStateHandle.get<Boolean?>("fromTestInProgress") == true

    /**
     * Opens on reason selection with the banner shown, unlike the all-false defaults.
     */
    init {
        state.update {
            it?.copy(
                showReasonSelectionScreen = true,
                showDisclaimerBanner = true
            )
        }
    }

    fun showMoreDetails() {
        state.update {
            it?.copy(
                showReasonSelectionScreen = false,
                showMoreDetailsScreen = true,
                screenTitleResourceId = StringIds.moreDetailsTitle,
                navigationIconResourceId = IconResources.moreDetailsNavigationIcon,
                navigationIconContentDescription = StringIds.moreDetailsNavigationDescription
            )
        }
    }

    fun onNavigateBack() {
        // Back from details restores the first screen's title and icon; back from the first screen
        // hides loading and asks the activity to finish.
        if (state.value?.showMoreDetailsScreen == true) {
            state.update {
                it?.copy(
                    showReasonSelectionScreen = true,
                    showMoreDetailsScreen = false,
                    screenTitleResourceId = StringIds.reportProblemTitle,
                    navigationIconResourceId = IconResources.reportProblemNavigationIcon,
                    navigationIconContentDescription =
                        ReportProblemUIState().navigationIconContentDescription
                )
            }
        } else {
            sessionController.view.hideLoading()
            state.update { it?.copy(finishActivity = true) }
        }
    }

    fun selectReason(selectedValue: ProblemCategory) {
        state.update { it?.copy(selectedReason = selectedValue) }
    }

    fun updateMoreDetails(newValue: String) {
        state.update { it?.copy(moreDetailsTextFieldValue = newValue) }
    }

    /**
     * Values are read when the coroutine runs; with no reason chosen ACCESS is sent, and missing
     * details become an empty string.
     */
    fun submit() {
        state.update { it?.copy(showSubmitProgress = true) }

        val callback = object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                // Emitting needs a coroutine because the callback method is not suspending.
                viewModelScope.launch { errorEvents.emit(true) }
                state.update { it?.copy(showSubmitProgress = false) }
            }

            override fun onSuccess(body: String) {
                state.update { it?.copy(showSubmitProgress = false) }
                // Outside a running test the screen closes; inside one it stays open and a success
                // event follows the controller call.
                if (fromTestInProgress.not()) {
                    state.update { it?.copy(finishActivity = true) }
                }
                // Passes the typed details to the controller.
                sessionController.onProblemReported(state.value?.moreDetailsTextFieldValue ?: "")
                if (fromTestInProgress) {
                    viewModelScope.launch { successEvents.emit(true) }
                }
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            reportProblemUseCase.submit(
                category = state.value?.selectedReason ?: ProblemCategory.ACCESS,
                details = state.value?.moreDetailsTextFieldValue ?: "",
                callback = callback,
                sessionId = sessionId
            )
        }
    }
}
