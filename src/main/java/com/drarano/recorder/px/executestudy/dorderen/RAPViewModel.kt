/*
 * Drives the Report A Problem flow: it holds the view state, checks and submits the typed problem
 * text, toggles issue options by title and exposes one-shot events for details, submit success,
 * submit error and help. setParticipantAndTask must run before submitProblemText so the report
 * carries the right identifiers. A private screen marker, set by showDetails, loadHelpOptions and
 * resetScreen, decides whether emitHelpEvent fires. Submission runs on the IO dispatcher and
 * always clears isSubmitting when it ends.
 */
package com.drarano.recorder.px.executestudy.dorderen

import kotlin.Pair
import model.RAPScreen
import model.RAPViewState
import android.content.Context
import androidx.lifecycle.viewModelScope
import api.PxApi
import app.issuereport.IssueGroup
import app.issuereport.IssueGroupFactory
import app.tester.TestSession
import app.ui.base.ScopedViewModel
import com.drarano.recorder.px.executestudy.data.PXDordeRenData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Coordinates validation, submission and help options for Report A Problem. */
class RAPViewModel(
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val pxApis: PxApi,
    private val activeSessionRepository: TestSession,
) : ScopedViewModel<RAPViewState>(RAPViewState()) {

    /**
     * None of these flows replay, so an event emitted while no collector is active is lost.
     */
    private val detailsEvents = MutableSharedFlow<Boolean>()
    val detailsState = detailsEvents.asSharedFlow()

    private val submitSuccessEvents = MutableSharedFlow<Boolean>()
    val submitSuccessState = submitSuccessEvents.asSharedFlow()

    private val submitErrorEvents = MutableSharedFlow<Boolean>()
    val submitErrorState = submitErrorEvents.asSharedFlow()

    private val helpEvents = MutableSharedFlow<Boolean>()
    val helpState = helpEvents.asSharedFlow()

    /**
     * Filled by setParticipantAndTask and read when submitProblemText builds the report.
     */
    private var participantUuid: String = ""
    private var taskUuid: String = ""

    /**
     * Only HELP_OPTIONS_SCREEN lets emitHelpEvent fire.
     */
    private var currentScreen: RAPScreen = RAPScreen.NONE

    private fun clearOptions() {
        mutableState.update {
            it?.copy(selectedProblem = null, options = listOf(), isEmptyTextError = false, isSubmitting = false)
        }
    }

    private fun setScreen(screen: RAPScreen) {
        currentScreen = screen
    }

    fun setParticipantAndTask(participantUuid: String, taskUuid: String) {
        this.participantUuid = participantUuid
        this.taskUuid = taskUuid
        clearOptions()
    }

    fun submitProblemText(enteredText: String) {
        // Whitespace-only text, such as "  ", counts as empty and sets the error flag without
        // submitting.
        if (enteredText.trim().isEmpty()) {
            mutableState.update { it?.copy(isEmptyTextError = true) }
        } else {
            mutableState.update { it?.copy(isSubmitting = true) }
            viewModelScope.launch(ioDispatcher) {
                try {
                    // When the session is a mobile test no report is sent, yet the success event
                    // still fires.
                    if (!activeSessionRepository.mobileTest) {
                        // A missing or null selected problem becomes an empty issue string.
                        val selectedIssue = (state.value?.selectedProblem?.first as String?) ?: ""
                        val report = PXDordeRenData(selectedIssue, enteredText, taskUuid)
                        pxApis.reportProblem(participantUuid, report)
                    }
                    submitSuccessEvents.emit(true)
                } catch (e: Exception) {
                    submitErrorEvents.emit(true)
                } finally {
                    // Runs after both success and failure, so the submitting flag never stays set.
                    mutableState.update { it?.copy(isSubmitting = false) }
                }
            }
        }
    }

    fun toggleOption(option: IssueGroup) {
        mutableState.update { st ->
            val currentOptions = st?.options
            val newOptions = when {
                // Matching is by title: with options A and B, toggling A leaves only B, while
                // toggling C gives A, B, C.
                currentOptions?.any { it.title == option.title } == true -> currentOptions.filter { it.title != option.title }
                st != null -> currentOptions?.let { it + option } ?: listOf(option)
                else -> null
            }
            st?.copy(options = newOptions)
        }
    }

    fun onProblemTextChanged(enteredText: String) {
        if (enteredText.trim().isNotEmpty()) {
            mutableState.update { it?.copy(isEmptyTextError = false) }
        }
    }

    fun selectProblem(selectedProblem: Pair<*, *>) {
        mutableState.update { it?.copy(selectedProblem = selectedProblem) }
    }

    fun showDetails() {
        viewModelScope.launch(mainDispatcher) {
            detailsEvents.emit(true)
        }
        setScreen(RAPScreen.DETAILS_SCREEN)
    }

    fun emitHelpEvent() {
        if (currentScreen == RAPScreen.HELP_OPTIONS_SCREEN) {
            viewModelScope.launch(mainDispatcher) {
                helpEvents.emit(true)
            }
        }
    }

    /**
     * Uses the same title matching as toggleOption; a null state or options list yields false.
     */
    fun containsOption(option: IssueGroup) = mutableState.value?.options?.any { it.title == option.title } ?: false

    fun loadHelpOptions(context: Context) {
        val groups = IssueGroupFactory.createGroups(context)
        mutableState.update {
            it?.copy(helpOptions = groups)
        }
        setScreen(RAPScreen.HELP_OPTIONS_SCREEN)
    }

    /**
     * After this, emitHelpEvent does nothing until loadHelpOptions runs again.
     */
    fun  resetScreen() {
        setScreen(RAPScreen.NONE)
    }
}
