/*
 * On creation this view model sets SessionConfig.isStudyActive and checks the device's storage,
 * battery and RAM. If a check fails, it emits the first failure on errorState and does nothing
 * else. Otherwise it applies the saved deeplink arguments to the UI state, either at once when
 * invite data exists or after the update checker reports no update. When the checker does return
 * update info, that info goes out on appUpdateState and the arguments are left unapplied.
 * handleDeeplink inspects later URLs: it publishes a participant ID, or marks the state as
 * disqualified or restricted.
 */
package com.drarano.recorder.px.deeplink.presentation.viewmodels

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import app.notify.ResourceStatus
import app.session2.SessionConfig
import app.ui.base.ScopedViewModel
import appupdate.AppUpdateChecker
import com.google.android.play.core.appupdate.AppUpdateInfo
import invite.InviteUiState
import com.drarano.recorder.data.UrlConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * On entering the app triggers the version check before setting the state
 */
class InviteActivityViewModel(
        private val utHostManager: UrlConfig,
        private val hardware: DeviceHardware,
        private val savedStateHandle: SavedStateHandle,
        private val applicationInformation: ApplicationInformation,
        private val appVersionManager: AppUpdateChecker,
) : ScopedViewModel<InviteUiState>(InviteUiState()) {

    private val participantIdFlow = MutableSharedFlow<String>()
    val participantIdState = participantIdFlow.asSharedFlow()

    private val closeRequestFlow = MutableSharedFlow<Boolean>()
    val closeRequestState = closeRequestFlow.asSharedFlow()

    private val appUpdateFlow = MutableSharedFlow<AppUpdateInfo>()
    val appUpdateState = appUpdateFlow.asSharedFlow()

    /**
     * Replay of one keeps the error emitted from init available to a collector that subscribes
     * later. The other flows have no replay, so anything they emit before collection starts is
     * dropped.
     */
    private val errorFlow = MutableSharedFlow<ResourceStatus>(1)
    val errorState = errorFlow.asSharedFlow()

    init {
        SessionConfig.isStudyActive = true
        val initialStatus = determineInitialState()

        if (initialStatus == null) {
            checkAppVersion()
        } else {
            viewModelScope.launch { errorFlow.emit(initialStatus) }
        }
    }

    private fun checkAppVersion() {
        if (applicationInformation.hasInviteData()) {
            applyDeeplinkArgs()
        } else {
            appVersionManager.checkForUpdate(object : AppUpdateChecker.AppUpdateCallback {
                override fun onResult(result: Boolean, updateInfo: AppUpdateInfo?) {
                    viewModelScope.launch {
                        // Any non-null update info wins, whatever result says. Deeplink arguments
                        // are applied only when updateInfo is null.
                        if (updateInfo != null) appUpdateFlow.emit(updateInfo) else applyDeeplinkArgs()
                    }
                }
            })
        }
    }

    /**
     * Checks run in order storage, battery, RAM, and only the first failure is returned. For
     * example, with enough storage, a battery at 10 and a threshold of 15, the result is
     * LowBattery(10).
     */
    private fun determineInitialState(): ResourceStatus? {
        return if (!hardware.hasEnoughStorage()) {
            ResourceStatus.LowDisk(hardware.minSpaceRequiredInMb, hardware.freeSpaceAvailableInMb())
        } else if (hardware.batteryPercent() < hardware.lowBatteryThreshold) {
            ResourceStatus.LowBattery(hardware.batteryPercent())
        } else if (!hardware.hasEnoughRam()) {
            ResourceStatus.LowRam()
        } else null
    }

    fun requestClose() {
        utHostManager.resetEnvironment()
        viewModelScope.launch { closeRequestFlow.emit(true) }
    }

    fun handleDeeplink(url: String?): Boolean {
        url?.let {
            val processedUrl = url.replace("#", "")
            val uri = Uri.parse(processedUrl)
            val participantId = uri.getQueryParameter("participantId")
            if (!participantId.isNullOrEmpty()) {
                viewModelScope.launch { participantIdFlow.emit(participantId) }
                return true
            } else if (url.contains("/candidate/errors/") || url.contains("/candidate/disqualified")) {
                // Need to type the state param as InviteUiState for this to work
                state.update { it?.copy(isDisqualified = true) }
            } else if (url.contains("step=restriction")) {
                state.update { it?.copy(isRestricted = true) }
            }
        }
        return false
    }

    /**
     * Either saved value may be null, and it is copied into the state as it is. Any previous error
     * is cleared.
     */
    fun applyDeeplinkArgs() {
        val inviteId = savedStateHandle.get<String>("deeplink_invite_id")
        val entryUrl = savedStateHandle.get<String>("deeplink_entry_url")
        state.update { it?.copy(entryUrl = entryUrl, inviteId = inviteId, isDeeplink = true, error = null) }
    }
}
