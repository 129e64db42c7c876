/*
 * Holds the welcome screen's state and a stream of one-shot navigation requests.
 * `onAccountTypeSelected` sets whether the screen shows the MyPanel variant. For a MyPanel user it
 * also loads the current panel, stores its uuid in the use case and logs an analytics event.
 * `requestNavigation` emits on the shared flow that the screen collects to navigate.
 */
package com.drarano.recorder.create_account.welcome

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegistrationWelcomeViewModel(
    private val createAccountUseCase: CreateAccountUseCase,
    private val utAnalytics: SumoLogicEventLogger
) : ScopedViewModel<RegistrationWelcomeViewModel.RegistrationWelcomeUIState>(
    RegistrationWelcomeViewModel.RegistrationWelcomeUIState()
) {


    /**
     * If `getMyPanel` returns null, neither the uuid nor the names change. The caller still sets
     * `myPanelNewAccount` to true, so the screen falls back to the generic title.
     */
    private fun loadCurrentPanel() {
        val panel = createAccountUseCase.getMyPanel()

        if (panel != null) {
            createAccountUseCase.setUuid(panel.uuid)

            mutableState.update {
                it?.copy(
                    myPanelNewAccount = true,
                    myPanelName = panel.panelName,
                    myPanelCompanyName = panel.panelCompanyName
                )
            }
        }
    }


    // One-shot navigation requests collected by the screen.
    private val mutableNavigationEvents = MutableSharedFlow<Boolean>()
    val navigationEvents = mutableNavigationEvents.asSharedFlow()

    fun requestNavigation() {
        // The flow has no replay or buffer, so an event emitted while nobody is collecting is
        // dropped.
        viewModelScope.launch {
            mutableNavigationEvents.emit(
                true
            )}
    }


    /**
     * Any account type other than the two listed leaves the state unchanged.
     */
    fun onAccountTypeSelected(newAccountType:String) {
        when (newAccountType) {
            "NEW_PARTICIPANT" -> {
                mutableState.update { currentState ->
                    currentState?.copy(
                        myPanelNewAccount = false
                    )
                }
            }

            "NEW_MY_PANEL_USER" -> {
                // Inside this coroutine the panel is loaded before the event is logged and the
                // flag is set.
                viewModelScope.launch {
                    loadCurrentPanel()

                    utAnalytics.trackSimpleEvent("view MyPanel welcome")

                    mutableState.update {
                        it?.copy(
                            myPanelNewAccount = true

                        )
                    }
                }
            }
        }
    }


    /**
     * The defaults describe the generic welcome, shown until an account type updates them.
     */
    data class RegistrationWelcomeUIState(
        val myPanelNewAccount: Boolean = false,
        val myPanelName: String? = null,
        val myPanelCompanyName: String? = null,


        ) : UiState
}
