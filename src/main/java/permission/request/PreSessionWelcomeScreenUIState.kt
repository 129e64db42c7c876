/*
 * Single-flag UI state for the welcome screen, with content shown by default.
 */
package permission.request

import app.ui.base.UiState

data class PreSessionWelcomeScreenUIState(
    val showWelcomeContent: Boolean = true
) : UiState
