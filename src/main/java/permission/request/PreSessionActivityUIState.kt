/*
 * Immutable screen-level state for the pre-session flow, implementing UiState; as a data class it
 * compares by value, and copy() yields altered instances.
 */
package permission.request

import app.navigation.Route
import app.ui.base.UiState

/**
 * The defaults describe the starting state: WelcomeRoute as the current screen, the close button
 * shown, and every other flag false.
 */
data class PreSessionActivityUIState(
    val isSurvey: Boolean = false,
    val isFromResumeSurvey: Boolean = false,
    val finishActivity: Boolean = false,
    val showCloseButton: Boolean = true,
    val showQuitDialog: Boolean = false,
    val showErrorDialog: Boolean = false,
    val showAcceptingProgressDialog: Boolean = false,
    val showQuitingProgressDialog: Boolean = false,
    val currentScreenNavItem: Route = Route.WelcomeRoute,
    val reload: Boolean = false,
    val showOverlayPermission: Boolean = false,
    val isTestPreview: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val isLoading: Boolean = false,
    val isWaiting: Boolean = false
) : UiState
