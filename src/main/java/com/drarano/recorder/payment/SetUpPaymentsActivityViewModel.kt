/*
 * Runs a payment-account setup screen. It holds a UI state object, sets and clears flags in it in
 * response to taps and to the result of checking a connect code, and sends URLs through a shared
 * flow for the screen to open. On creation it first sets the banner from the cached tester. Then,
 * if the saved state has a connect code, it checks that code on the IO dispatcher: success
 * refreshes the tester and turns its account flags into one outcome, while a failure or exception
 * shows a general network error. State changes after background work happen back on the main
 * dispatcher.
 */
package com.drarano.recorder.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.logging.Logger
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.local.Tester
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

class SetUpPaymentsActivityViewModel(
    private val hostManager: UrlConfig,
    private val savedStateHandle: SavedStateHandle,
    private val testerUseCase: TesterSessionUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val analytics: SumoLogicEventLogger,
) : ScopedViewModel<SetUpPaymentsActivityUIState>(SetUpPaymentsActivityUIState()) {

    /**
     * With no replay and no buffer, a URL emitted while nothing collects eventRelay is not
     * delivered, so the screen must be collecting to receive links.
     */
    private val events = MutableSharedFlow<String>()
    val eventRelay: SharedFlow<String> = events.asSharedFlow()

    /**
     * Snapshot taken at construction and replaced only by refreshTester, so every handler reads
     * whichever copy was cached last.
     */
    private var tester: Tester = testerUseCase.getCurrentTester()

    /**
     * applyConnectedState runs on the cached tester before any code check, so the banner reflects
     * stored data until a refresh changes the flags.
     */
    init {
        applyConnectedState()
        readConnectCode()
    }

    private fun readConnectCode() {
        try {
            // When the key is absent, get returns null and nothing is checked or shown; an
            // exception thrown here is printed and swallowed.
            val connectCode = savedStateHandle.get<String>("pp_connect_code")
            connectCode?.let { connectWithCode(it) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun connectWithCode(code: String) {
        // The progress dialog is raised before the launch, and each path below or in refreshTester
        // clears it again.
        state.update {
            it.copy(showCheckingYourPaypalProgressDialog = true)
        }
        viewModelScope.launch(ioDispatcher) {
            try {
                val result = testerUseCase.validateCode(code)
                // Only an exact true counts as success, and anything else takes the error branch.
                // On success the dialog stays up until refreshTester clears it.
                if (result == true) {
                    refreshTester()
                    return@launch
                }

                withContext(mainDispatcher) {
                    analytics.trackIntEvent("Applicant PayPal Connection Error Occured", "user id", tester.id)
                    state.update {
                        it.copy(showGeneralNetworkError = true, showCheckingYourPaypalProgressDialog = false)
                    }
                }

            } catch (e: Exception) {
                withContext(mainDispatcher) {
                    analytics.trackIntEvent("Applicant PayPal Connection Error Occured", "user id", tester.id)
                    state.update {
                        it.copy(showGeneralNetworkError = true, showCheckingYourPaypalProgressDialog = false)
                    }
                }
            }
        }
    }

    private fun updateAccountStatus() {
        // Checks run in priority order: a duplicate account beats a verified one, and verified
        // beats merely connected. For example, with duplicate and verified both true, only the
        // duplicate error shows. If none holds, no outcome flag is set.
        if (tester.duplicatePaypalAccount) {
            analytics.trackIntEvent("Applicant Connected Duplicate PayPal", "user id", tester.id)
            state.update {
                it.copy(showDuplicatePaypalError = true)
            }
        } else if (tester.paypalAccountVerified) {
            analytics.trackIntEvent("Applicant Connected Verified PayPal Success", "user id", tester.id)
            state.update {
                it.copy(finishActivity = true)
            }
        } else if (tester.connectedWithPaypalSuccessfully) {
            analytics.trackIntEvent("Applicant Connected Unverified PayPal", "user id", testerUseCase.getCurrentTester().id)
            state.update {
                it.copy(
                    showVerificationFailedView = true, showVerificationFailedBanner = true
                )
            }
        }
    }

    private fun applyConnectedState() {
        // Shows the banner only for a connected, non-duplicate account that is not verified. For
        // example, connected true, duplicate false and verified false sets it to true, while
        // connected false leaves the state unchanged.
        if (tester.connectedWithPaypalSuccessfully && !tester.duplicatePaypalAccount) {
            state.update {
                it.copy(showVerificationFailedBanner = !tester.paypalAccountVerified)
            }
        }
    }

    private fun refreshTester() {
        viewModelScope.launch(ioDispatcher) {
            try {
                testerUseCase.refreshUser()
                // Assigned on the IO dispatcher and then read on the main dispatcher by
                // updateAccountStatus inside the withContext below.
                tester = testerUseCase.getCurrentTester()

                withContext(mainDispatcher) {
                    state.update {
                        it.copy(showCheckingYourPaypalProgressDialog = false)
                    }
                    // Runs after the spinner is cleared, so the outcome flag lands on a state
                    // without the progress dialog.
                    updateAccountStatus()
                }
            } catch (e: Exception) {
                Logger.d(e)
                withContext(mainDispatcher) {
                    // If refreshUser threw, tester still holds the previous snapshot, so its id is
                    // the one logged.
                    analytics.trackIntEvent("Applicant PayPal Connection Error Occured", "user id", tester.id)
                    state.update {
                        it.copy(showGeneralNetworkError = true, showCheckingYourPaypalProgressDialog = false)
                    }
                }
            }
        }

    }
    fun onFaqsTapped() {
        analytics.trackIntEvent("Applicant PayPal Step One FAQs Tapped", "user id", tester.id)
        state.update {
            it.copy(showInfoBottomSheet = true)
        }
    }
    /**
     * Sets the no-browser flag; clearFlags resets the same flag.
     */
    fun showLoading() {
        state.update {
            it.copy(showNoBrowserError = true)
        }
    }

    fun clearFlags() {
        state.update {
            it.copy(showNoBrowserError = false)
        }
    }

    fun resetDuplicateFlag() {
        state.update {
            it.copy(showDuplicatePaypalError = false)
        }
    }

    fun dismissDialog() {
        state.update {
            it.copy(showGeneralNetworkError = false)
        }
    }

    fun dismissDialogs() {
        state.update {
            it.copy(showInfoBottomSheet = false)
        }
    }

    fun dismissConnectError() {
        state.update {
            it.copy(showVerificationFailedView = false)
        }
    }

    fun markVerified() {
        state.update {
            it.copy(finishActivity = true)
        }
    }

    fun onConnectTapped() {
        analytics.trackIntEvent("Applicant PayPal Step Two Connect Tapped", "user id", tester.id)
        // The URL goes out through the relay and finishActivity is set in the same call, so the
        // screen gets both the link to open and the request to close.
        viewModelScope.launch { events.emit(hostManager.paypalParticipantConnectUrl) }
        state.update {
            it.copy(finishActivity = true)
        }
    }

    fun onCreatePaypalTapped() {
        analytics.trackIntEvent("Applicant PayPal FAQs Create PayPal Tapped", "user id", tester.id)
        viewModelScope.launch { events.emit("https://www.paypal.com/welcome/signup") }
        state.update {
            it.copy(finishActivity = true)
        }
    }

    fun onLearnMoreTapped() {
        analytics.trackIntEvent("Applicant Connected Duplicate PayPal Learn More Tapped", "user id", testerUseCase.getCurrentTester().id)
        state.update {
            it.copy(showDuplicatePaypalError = false)
        }
        // The duplicate error is dismissed before the article link is emitted.
        viewModelScope.launch { events.emit("https://support.example/hc/articles/4405136672403-Contributor-Code-of-Conduct") }
    }

    fun onHowToGetVerifiedTapped(fromStepOne: Boolean) {
        // fromStepOne picks only the analytics event name; both paths emit the same URL.
        if (fromStepOne) {
            analytics.trackIntEvent("Applicant PayPal Step One How To Get Verified Tapped", "user id", tester.id)
        } else {
            analytics.trackIntEvent("Applicant Connected Unverified PayPal How To Tapped", "user id", tester.id)
        }
        viewModelScope.launch { events.emit("https://support.example/hc/articles/20642084095635") }
    }
}
