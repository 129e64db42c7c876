/*
 * Drives the password step of login: submit screens out empty input and calls login, which shows a
 * checking dialog, runs the login service call on the injected dispatcher and then updates the
 * shared UI state. On success it records analytics, saves the account, stores the token in state
 * and emits a success event. On failure it clears the dialog and flags either a password error,
 * for HTTP errors, or a network error, for anything else. One-off signals travel through shared
 * flows rather than state.
 */
package com.drarano.recorder.startup.login.views.password

import androidx.lifecycle.viewModelScope
import app.appstart.AccountHelper
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.DataService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class EnterPasswordViewModel(
    private val dataService: DataService,
    private val ioDispatcher: CoroutineDispatcher,
    private val analytics: SumoLogicEventLogger,
    private val accountHelper: AccountHelper
) : ScopedViewModel<EnterPasswordViewModel.EnterPasswordUiState>(EnterPasswordViewModel.EnterPasswordUiState()) {

    /**
     * Default MutableSharedFlow has no replay, so an event emitted while nothing collects is lost.
     */
    private val _noBrowserEvents = MutableSharedFlow<Boolean>()
    val noBrowserEvents = _noBrowserEvents.asSharedFlow()

    private val _successEvents = MutableSharedFlow<Boolean>()
    val successEvents = _successEvents.asSharedFlow()

    data class EnterPasswordUiState(
        val showCheckingCredentialsDialog: Boolean = false,
        val showPasswordErrorText: Boolean = false,
        val showNetworkError: Boolean = false,
        val authToken: String? = "",
        val isPrivatePanel: Boolean = false,
        val showNoBrowserDialog: Boolean = false,
    ) : UiState {
        override fun toString(): String {
            return "EnterPasswordUIState(" +
                    "showCheckingCredentialsDialog=$showCheckingCredentialsDialog, " +
                    "showPasswordErrorText=$showPasswordErrorText, " +
                    "showNetworkError=$showNetworkError, " +
                    "authToken=$authToken, " +
                    "isPrivatePanel=$isPrivatePanel, " +
                    "showNoBrowserDialog=$showNoBrowserDialog)"
        }
    }

    private fun login(userEmail: String, password: String) {
        state.update {
            it?.copy(showCheckingCredentialsDialog = true)
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                // blockingGet blocks the current thread, which is why this runs on ioDispatcher. A
                // non-String result makes the cast throw, which the catch treats as a network
                // error.
                val authToken = dataService.loginAsync(userEmail, password).blockingGet() as String
                state.update { it?.copy(showCheckingCredentialsDialog = false) }
                analytics.trackSimpleEvent("Login")
                accountHelper.saveAccount(userEmail, authToken)
                state.update {
                    it?.copy(
                        authToken = authToken,
                        isPrivatePanel = false
                    )
                }
                // Emitted in a separate coroutine in viewModelScope, so it runs in that scope's
                // own context instead of on ioDispatcher.
                viewModelScope.launch {
                    _successEvents.emit(true)
                }
            } catch (t: Exception) {
                state.update {
                    it?.copy(showCheckingCredentialsDialog = false)
                }
                // HttpException means the server replied with an error status, so it is shown as a
                // wrong password. Any other exception, such as an I/O failure or the cast above,
                // shows the network error.
                if (t is HttpException) {
                            analytics.trackSimpleEvent("Login Failed")
                            state.update {
                                it?.copy(showPasswordErrorText = true)
                            }
                        } else {
                            state.update {
                                it?.copy(
                                    showCheckingCredentialsDialog = false,
                                    showNetworkError = true
                                )
                            }
                        }
            }
        }
    }

    fun hidePasswordError() {
        state.update {
            it?.copy(showPasswordErrorText = false)
        }
    }

    fun hideNetworkError() {
        state.update {
            it?.copy(showNetworkError = false)
        }
    }

    fun notifyNoBrowser() {
        viewModelScope.launch {
            _noBrowserEvents.emit(true)
        }
    }

    fun setNoBrowserDialog(show: Boolean) {
        state.update { it?.copy(showNoBrowserDialog = show) }
    }

    fun submit(emailAddress: String?, password: String) {
        // An empty password only clears the dialog and never reaches the service. A null email
        // also skips login, without any state change.
        if (password.isEmpty()) {
            state.update {
                it?.copy(showCheckingCredentialsDialog = false)
            }
            return
        }

        emailAddress?.let { email ->
            login(email, password)
        }
    }
}
