/*
 * Reflects whether the app may draw over other apps in the primary button state, and exposes
 * dismiss and permission events that carry `true`. The check runs once in `init`, and callers can
 * run it again to refresh the state. Both flows have no replay and no buffer, so an emission
 * reaches only collectors active at that moment.
 */
package com.drarano.recorder.execute_study.presession.viewmodels

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.usecase.DeviceSettingsUseCase
import com.drarano.recorder.data.usecase.ViewAnalyticsUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.request.PermissionDenied
import permission.request.PermissionGranted
import permission.request.PreSessionDrawOverlayScreenUIState

class PreSessionDrawOverlayViewModel(
    private val analyticsUseCase: ViewAnalyticsUseCase,
    private val androidSettingsUseCase: DeviceSettingsUseCase,
) : ScopedViewModel<PreSessionDrawOverlayScreenUIState>(PreSessionDrawOverlayScreenUIState()) {

    /**
     * With no subscriber, `emit` returns at once and the value is dropped, so collect before
     * triggering.
     */
    private val _dismissEvents = MutableSharedFlow<Boolean>()
    val dismissEvents = _dismissEvents.asSharedFlow()

    private val _permissionEvents = MutableSharedFlow<Boolean>()
    val permissionEvents = _permissionEvents.asSharedFlow()

    init {
        updateOverlayState()
    }

    fun emitPermissionEvent() {
        viewModelScope.launch {
            _permissionEvents.emit(true)
        }
    }

    fun updateOverlayState() {
        // Each call replaces only `primaryButtonState` and keeps the other state fields.
        if (androidSettingsUseCase.canDrawOverOtherApps()) {
            scope.update {
                it.copy(primaryButtonState = PermissionGranted.INSTANCE)
            }
        } else {
            scope.update {
                it.copy(primaryButtonState = PermissionDenied.INSTANCE)
            }
        }
    }

    fun dismissOverlay() {
        // The missing-permission analytics are logged synchronously before the dismiss event is
        // emitted.
        analyticsUseCase.logMissingOverlayPermission()
        viewModelScope.launch {
            _dismissEvents.emit(true)
        }
    }
}
