/*
 * Immutable UI state for the microphone check; by default continue is disabled, the check is not
 * passed, the level is zero and no error shows.
 */
package permission.request

import app.ui.base.UiState

/**
 * actionButton defaults to CONTINUE even though isContinueButtonEnabled starts false.
 */
data class PreSessionMicCheckScreenUIState(
    val isContinueButtonEnabled: Boolean = false,
    val isMicCheckPassed: Boolean = false,
    val micLevel: Int = 0,
    val isMicEnabled: Boolean = false,
    val microPhonePermissionDenied: Boolean = false,
    val actionButton: PermissionResult = PermissionResult.CONTINUE,
    val showMicCheckFailedError: Boolean = false
) : UiState
