package com.drarano.recorder.userdashboard.viewmodels

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appstart.UiEvent
import app.menu.MissingCharacteristicsInfo
import app.ui.base.OnceSupplier
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.MissingCharacteristics
import com.drarano.recorder.data.usecase.SessionInvitationUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The dashboard shell: on each return to the screen it asks for a pending legal contract, a mobile
 * intercept and, for approved testers, missing characteristics, and hands them to the screen as
 * one-time events. A PayPal connect code from the launch intent is passed on to the checklist.
 */
class UserDashboardViewModel(
    private val analytics: SumoLogicEventLogger,
    private val invitationsUseCase: SessionInvitationUseCase,
    savedStateHandle: SavedStateHandle,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val unapprovedTester = savedStateHandle.get<Boolean>("isUnapprovedTester") ?: false

    val screenState: MutableState<OnceSupplier<UiEvent>?> = mutableStateOf(null)

    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    val missingCharacteristicsState: MutableState<MissingCharacteristicsInfo?> = mutableStateOf(null)

    private val connectCodeEvents = MutableStateFlow(savedStateHandle.get<String>("pp_connect_code"))
    val connectCodeEventsFlow = connectCodeEvents.filterNotNull()

    fun isUnapprovedTester() = unapprovedTester

    fun onScreenShown() {
        analytics.trackSimpleEvent("dashboard_shown")
        viewModelScope.launch(mainDispatcher) {
            try {
                val contract = invitationsUseCase.getPendingLegalConsents().firstOrNull()
                if (contract != null) {
                    screenState.value = OnceSupplier(UiEvent.Contract(contract.name))
                    return@launch
                }
                invitationsUseCase.getMobileIntercept()?.let {
                    screenState.value = OnceSupplier(UiEvent.MobileInterceptEvent(it))
                }
                if (!unapprovedTester) {
                    missingCharacteristicsState.value = invitationsUseCase.getMissingCharacteristics()
                }
            } catch (e: Exception) {
                Timber.w(e)
                screenState.value = OnceSupplier(UiEvent.Text(e.message))
            }
        }
    }

    fun acceptContract(contractName: String) {
        analytics.trackStringEvent("legal_consent_accepted", "name", contractName)
        viewModelScope.launch(mainDispatcher) {
            loadingState.value = true
            try {
                invitationsUseCase.acceptLegalConsent(contractName)
                loadingState.value = false
                onScreenShown()
            } catch (e: Exception) {
                loadingState.value = false
                screenState.value = OnceSupplier(UiEvent.Text(e.message))
            }
        }
    }

    fun onRetryClicked() {
        onScreenShown()
    }

    fun onSignOutClicked() {
        viewModelScope.launch(mainDispatcher) {
            loadingState.value = true
            try {
                invitationsUseCase.logOut()
            } catch (e: Exception) {
                Timber.w(e)
            }
            loadingState.value = false
            screenState.value = OnceSupplier(UiEvent.Idle())
        }
    }

    fun openExternalLink(url: String) {
        screenState.value = OnceSupplier(UiEvent.StartIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url))))
    }

    fun dismissMissingCharacteristics() {
        missingCharacteristicsState.value = null
    }

    fun showMissingCharacteristics(missingCharacteristics: MissingCharacteristics) {
        missingCharacteristicsState.value = null
        screenState.value = OnceSupplier(UiEvent.MissingCharacteristicsInfo(missingCharacteristics))
    }

    fun resetConnectCodeEvents() {
        connectCodeEvents.value = null
    }
}
