/*
 * Decides what the continue button does from the UI state it was built with: a created participant
 * takes priority over a created panel user; otherwise the click does nothing.
 */
package com.drarano.recorder.create_account.completed

/**
 * This class handles the click of the main button.
 */
internal class ContinueClickAction(
    private val state : RegistrationCompletedViewModel.RegistrationCompletedUIState,
    private val viewModel: RegistrationCompletedViewModel
) : () -> Unit {
    override fun invoke() {
        if(state.participantCreated) {
            viewModel.observeApplicant()
        }
        else if (state.panelUserCreated) {
            viewModel.emitCompleted()
        }
    }
}
