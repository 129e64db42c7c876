/*
 * Immutable UI state for the camera permission step; by default the action is GRANT_PERMISSIONS
 * and both permission groups and loading are hidden.
 */
package permission.request

import app.ui.base.UiState

data class PreSessionCameraUIState(
    val actionButton: PermissionAction = PermissionAction.GRANT_PERMISSIONS,
    val isAskPermissionsGroupVisible: Boolean = false,
    val isDeniedPermissionsGroupVisible: Boolean = false,
    val isLoadingVisible: Boolean = false
) : UiState
