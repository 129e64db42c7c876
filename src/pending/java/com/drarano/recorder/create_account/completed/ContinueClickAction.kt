package com.drarano.recorder.create_account.completed

/**
 * This class handles the click of the main button.
 */
internal class ContinueClickAction(
    private val state : RegistrationCompletedViewModel.RegistrationCompletedUiState,
    private val viewModel: RegistrationCompletedViewModel
) : () -> Unit {
    /**
     * A participant takes precedence if both checks hold. If neither holds, the click does
     * nothing.
     */
    override fun invoke() {
        if(state.isParticipantCreated()) {
            viewModel.observeApplicant()
        }
        else if (state.isPanelUserCreated()) {
            viewModel.emitCompleted()
        }
    }
}
