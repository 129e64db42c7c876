/*
 * Drives the camera-permission prompt shown before a session: it holds a UI state and two event
 * streams that each carry only `true`. At construction it reads the camera permission once and,
 * unless it is granted, shows the ask-permissions group with the grant action. Callers can later
 * switch the button to the go-to-settings action. Either event emits on `viewModelScope`.
 */
package com.drarano.recorder.execute_study.presession.viewmodels

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.request.PermissionAction
import permission.request.PreSessionCameraUIState

class PreSessionCameraPermissionViewModel(
    private val androidSettingsUseCase: DeviceSettingsUseCase,
) : ScopedViewModel<PreSessionCameraUIState>(PreSessionCameraUIState()) {

    /**
     * With replay = 1, a collector that subscribes after an emission still receives the last
     * `true`, and so does every later subscriber.
     */
    private val _settingsEvents = MutableSharedFlow<Boolean>(replay = 1)
    val settingsEvents = _settingsEvents.asSharedFlow()

    private val _permissionEvents = MutableSharedFlow<Boolean>(replay = 1)
    val permissionEvents = _permissionEvents.asSharedFlow()

    init {
        requestPermissionIfNeeded()
    }

    private fun requestPermissionIfNeeded() {
        // Any state other than GRANTED shows the group, while GRANTED leaves the default state
        // untouched.
        if (androidSettingsUseCase.getCameraPermissionState() != DeviceSettingsUseCase.CameraPermissionState.GRANTED) {
            scope.update { state ->
                state.copy(
                    actionButton = PermissionAction.GRANT_PERMISSIONS,
                    isAskPermissionsGroupVisible = true,
                )
            }
        }
    }

    fun hasCameraPermission(): Boolean {
        // This reads `isCameraNotGranted` rather than the enum used in
        // `requestPermissionIfNeeded`.
        return !androidSettingsUseCase.isCameraNotGranted()
    }

    fun requestGoToSettings() {
        scope.update { state ->
            state.copy(
                actionButton = PermissionAction.GO_TO_SETTINGS,
                isAskPermissionsGroupVisible = true,
            )
        }
    }

    fun emitPermissionEvent() {
        viewModelScope.launch {
            _permissionEvents.emit(true)
        }
    }

    fun openSettings() {
        // The stored permission preferences are cleared synchronously, before the settings event
        // is launched.
        androidSettingsUseCase.clearPermissionPrefs()
        viewModelScope.launch {
            _settingsEvents.emit(true)
        }
    }
}
