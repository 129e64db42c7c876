/*
 * Runs the screen that links a tester's PayPal account and writes each outcome into a
 * PayPalEmailUiState flow. A click goes through onConnectClicked, which logs an analytics event
 * and calls startConnect. startConnect checks the feature flag on the IO dispatcher and then, on
 * the main dispatcher, sets either navigationToVerificationCodeScreen or showGenericError. The
 * browser redirect returns through handleRedirect, which reads the code parameter and runs the
 * GraphQL mutation. On success it refreshes the tester and shows the success toast; on failure it
 * sets errorConnectionWithPayPal.
 */
package com.drarano.recorder.userdashboard.viewmodels

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.apollographql.apollo3.exception.ApolloHttpException
import app.graphql.ContributorConnectWithPayPalMutation
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.utils.extensions.obscureEmail
import com.drarano.recorder.data.usecase.AccountUseCase
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paypal.PayPalEmailUiState

class PayPalEmailViewModel(
    private val testerUseCase: TesterSessionUseCase,
    private val payPalEmailContributorUseCase: AccountUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val analytics: SumoLogicEventLogger
) : ScopedViewModel<PayPalEmailUiState>(PayPalEmailUiState()) {

    /**
     * getCurrentTester is called once per field; a tester with no PayPal email leaves the email
     * null, and the progress bar is hidden.
     */
    private fun updateAccountInfo() {
        state.update {
            it?.copy(
                userPaypalEmail = testerUseCase.getCurrentTester().paypalEmail?.obscureEmail(),
                userConnectedWithPayPal = testerUseCase.getCurrentTester().connectedWithPaypalSuccessfully,
                showProgressBar = mutableStateOf(false)
            )
        }
    }

    /**
     * Sets only navigationToVerificationCodeScreen; startConnect calls it when the feature check
     * returns true.
     */
    private fun showError() {
        state.update {
            it?.copy(
                navigationToVerificationCodeScreen = true
            )
        }
    }

    /**
     * Changing an existing email follows the same flow as a first connection.
     */
    private fun startChangeEmail() {
        startConnect()
    }

    fun startConnect() {
        // Starting at false means a thrown check sends the flow to the generic-error branch.
        var enabled = false
        setProgressVisible(true)
        // The use case is queried on the IO dispatcher; the UI is updated on the main dispatcher.
        viewModelScope.launch(ioDispatcher) {
            try {
                enabled = payPalEmailContributorUseCase.isFeatureEnabled()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // State writes run on mainDispatcher once the IO work ends, first hiding the progress
            // bar shown before launch.
            withContext(mainDispatcher) {
                setProgressVisible(false)
                // true opens the verification-code screen; false, including a failed check, shows
                // the generic error.
                if (enabled) {
                    showError()
                } else {
                    setLoading(true)
                }
            }
        }
    }

    /**
     * Marks the PayPal connection as failed and re-reads the obscured email from the cached tester
     * without calling refreshUser.
     */
    private fun showEmailEntry() {
        setProgressVisible(false)
        state.update {
            it?.copy(
                userPaypalEmail = testerUseCase.getCurrentTester().paypalEmail?.obscureEmail(),
                errorConnectionWithPayPal = true
            )
        }
    }

    private fun setProgressVisible(isVisible: Boolean) {
        state.update {
            it?.copy(
                showProgressBar = mutableStateOf(isVisible)
            )
        }
    }

    /**
     * Sets showSuccessToast, which hideOverlay clears.
     */
    private fun setOverlayVisible(isVisible: Boolean) {
        state.update {
            it?.copy(
                showSuccessToast = isVisible
            )
        }
    }

    /**
     * Sets showGenericError; startConnect raises it and dismissGenericError clears it.
     */
    private fun setLoading(isVisible: Boolean) {
        state.update {
            it?.copy(
                showGenericError = isVisible
            )
        }
    }

    fun hideOverlay() {
        setOverlayVisible(false)
    }

    fun dismissGenericError() {
        setLoading(false)
    }

    /**
     * The connected flag is read at click time; both branches log the tester id under different
     * event names.
     */
    fun onConnectClicked() {
        if (testerUseCase.getCurrentTester().connectedWithPaypalSuccessfully) {
            analytics.trackIntEvent(
                "Change PayPal email address clicked",
                "user id",
                testerUseCase.getCurrentTester().id
            )
            startChangeEmail()
        } else {
            analytics.trackIntEvent(
                "Connect with PayPal clicked",
                "user id",
                testerUseCase.getCurrentTester().id
            )
            startConnect()
        }
    }

    fun handleRedirect(intent: Intent?) {
        // The redirect URI's code parameter serves as the contributor id; a null intent, null data
        // or a missing parameter skips the request and only refreshes account info.
        val contributorId = intent?.data?.getQueryParameter("code")
        if (contributorId != null) {
            setProgressVisible(true)
            // Without the required tester details no request is sent, and updateAccountInfo also
            // hides the progress bar shown just above.
            if (payPalEmailContributorUseCase.hasRequiredTesterDetails()) {
                viewModelScope.launch {
                    try {
                        // sending login data to graph ql
                        val executionResult = payPalEmailContributorUseCase.requestVerificationCode(contributorId)
                        // A response carrying GraphQL errors shows the email error state and ends
                        // the coroutine.
                        if (executionResult.hasErrors()) {
                            showEmailEntry()
                            return@launch
                        }
                        // A cast that fails lands in the generic handler below; a null result or a
                        // success other than true counts as failure.
                        val connect = (executionResult.data as ContributorConnectWithPayPalMutation.Data)
                            .contributorConnectWithPaypalMutation
                        if (connect?.success == true) {
                            // The tester is refreshed before updateAccountInfo reads it, so the
                            // new email and connected flag appear together with the toast.
                            testerUseCase.refreshUser()
                            updateAccountInfo()
                            setOverlayVisible(true)
                        } else {
                            showEmailEntry()
                        }
                    } catch (e: ApolloHttpException) {
                        showEmailEntry()
                    } catch (e: Exception) {
                        // Cancellation is rethrown so the coroutine ends normally instead of
                        // showing an error.
                        if (e is CancellationException) throw e
                        showEmailEntry()
                    }
                }
            } else {
                updateAccountInfo()
            }
        } else {
            updateAccountInfo()
        }
    }
}
