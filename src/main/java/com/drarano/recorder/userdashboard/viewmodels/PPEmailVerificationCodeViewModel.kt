/*
 * Holds the state of the screen where the user enters a verification code and password before
 * connecting PayPal, exposed through the ScopedViewModel state flow. Each public method copies the
 * current state with one or two fields changed, so the view reads its flags from a single object.
 * submitCredentials is the only path that hands user input to the use case, and it then points the
 * state at the connect URL from UrlConfig.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.usecase.AccountUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paypal.PPEmailVerificationCodeState

class PPEmailVerificationCodeViewModel(
    private val payPalEmailContributorUseCase: AccountUseCase,
    private val hostManager: UrlConfig,
) :
    ScopedViewModel<PPEmailVerificationCodeState>(
        PPEmailVerificationCodeState(false, mutableStateOf(false), false, "")
    )
{
    /**
     * Writes the flag into showNoBrowserFound, so showProgress and hideProgress toggle that field
     * and leave showProgressBar alone.
     */
    private fun setLoading(loading: Boolean) {
        state.update {
            it?.copy(showNoBrowserFound = loading)
        }
    }

    /**
     * Undoes what submitCredentials sets: the page is hidden and its URL emptied.
     */
    fun clearVerificationCode() {
        state.update {
            it?.copy(showWebPage = false, webPageUrl = "")
        }
    }

    fun showProgress() = setLoading(true)

    fun hideProgress() = setLoading(false)

    fun submitCredentials(
        verificationCode: String,
        password: String
    ) {
        val verificationCodeTrimmed = verificationCode.trim()
        val passwordTrimmed = password.trim()

        // Both inputs are checked after trimming, so whitespace counts as empty: code "123" with
        // password " " disables the button and skips the submission below.
        val isButtonDisabled = verificationCodeTrimmed.isBlank() || passwordTrimmed.isBlank()
        state.update {
            it?.copy(enabledConnectPayPalAccountButton = !isButtonDisabled)
        }

        // The use case is called before the state switches to the web page, and nothing from that
        // call is read here.
        if (verificationCodeTrimmed.isNotBlank() && passwordTrimmed.isNotBlank()) {
            payPalEmailContributorUseCase.submitVerification(
                verificationCode = verificationCodeTrimmed,
                password = passwordTrimmed
            )
            state.update {
                it?.copy(
                    showWebPage = true,
                    webPageUrl = hostManager.getPaypalContributorConnectUrl()
                )
            }
        }
    }

    /**
     * Each update swaps in a new mutableStateOf holder instead of changing the existing one.
     */
    fun resendVerificationCode() {
        state.update {
            it?.copy(showProgressBar = mutableStateOf(true))
        }

        payPalEmailContributorUseCase.isFeatureEnabled()

        // Keep the progress bar visible for a second before hiding it again.
        viewModelScope.launch {
            // The coroutine lives in viewModelScope, so if the ViewModel is cleared within the
            // second, the bar is never hidden.
            delay(1000)
            state.update {
                it?.copy(showProgressBar = mutableStateOf(false))
            }
        }
    }

    /**
     * isEmpty true disables the connect button and false enables it.
     */
    fun setSubmitEnabled(isEmpty: Boolean) {
        state.update {
            it?.copy(enabledConnectPayPalAccountButton = isEmpty.not())
        }
    }
}
