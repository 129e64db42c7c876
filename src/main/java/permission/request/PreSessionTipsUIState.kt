/*
 * Single-flag UI state for the tips screen, with content shown by default.
 */
package permission.request

import app.ui.base.UiState

data class PreSessionTipsUIState(
    val showTipsContent: Boolean = true
): UiState
