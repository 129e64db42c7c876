/*
 * Holds only the primary button state, which defaults to the shared PermissionDenied instance.
 */
package permission.request

import app.ui.base.UiState

data class PreSessionDrawOverlayScreenUIState(
    val primaryButtonState: PrimaryButtonState = PermissionDenied.INSTANCE
) : UiState
