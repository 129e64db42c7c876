/*
 * Drives the PayPal email step of account creation, holding its screen state in PaymentInfoUIState
 * and firing one-shot navigation events through two shared flows. onAccountTypeChanged prepares
 * the screen by showing or hiding the skip view, loading the saved email and surfacing any stored
 * server error. submitPaypalEmail validates input and, if valid, stores it through
 * CreateAccountUseCase before emitting on skipPaymentState, which onSkipPayment also emits after
 * accepting the terms.
 */
package com.drarano.recorder.create_account.payment

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.tester.NewUserAccountForm
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.local.enums.CreateAccountField
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentInfoViewModel(
    private val createAccountUseCase: CreateAccountUseCase,
    private val utAnalytics: SumoLogicEventLogger,
    private val newUserAccountRepository: NewUserAccountForm,
    private val ioDispatcher: CoroutineDispatcher
) : ScopedViewModel<PaymentInfoViewModel.PaymentInfoUIState>(PaymentInfoViewModel.PaymentInfoUIState()) {

    /**
     * Every change goes through copy inside state.update, so fields not named keep their current
     * values.
     */
    data class PaymentInfoUIState(
        val showSkipPaymentView: Boolean = false,
        val userPaypalEmail: String? = null,
        val showServerError: String? = null,
        val showBlankFieldError: Boolean = false,
        val showInvalidEmailError: Boolean = false,
        val showBrowserErrorDialog: Boolean = false
    ) : UiState

    /**
     * Without replay, a value emitted while nothing collects is dropped, so the screen must be
     * collecting before these events fire.
     */
    private val _skipPaymentState = MutableSharedFlow<Boolean>()
    val skipPaymentState: SharedFlow<Boolean> = _skipPaymentState.asSharedFlow()

    private val _paymentSuccessState = MutableSharedFlow<Boolean>()
    val paymentSuccessState: SharedFlow<Boolean> = _paymentSuccessState.asSharedFlow()

    /**
     * A non-empty server error is shown, and the form's PAYPAL_EMAIL answer is reset to an empty
     * string either way.
     */
    private fun restorePaypalEmail() {
        val serverError = createAccountUseCase.getPaypalEmailError()
        if (serverError.isNotEmpty()) {
            state.update { it?.copy(showServerError = serverError) }
        }
        newUserAccountRepository.answers[CreateAccountField.PAYPAL_EMAIL] = ""
    }

    private fun loadPaypalEmail() {
        val myEmail = createAccountUseCase.getNewApplicant().paypalEmail
        state.update { it?.copy(userPaypalEmail = myEmail) }
    }

    /**
     * A null target counts as invalid.
     */
    private fun isValidEmail(target: String?): Boolean {
        return if (target != null)
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        else
            false
    }

    /**
     * showBrowserErrorDialog is left alone; only the validation and server errors are reset.
     */
    fun clearErrors() {
        state.update {
            it?.copy(
                showServerError = null,
                showBlankFieldError = false,
                showInvalidEmailError = false
            )
        }
    }

    fun emitPaymentSuccess() {
        viewModelScope.launch(ioDispatcher) { _paymentSuccessState.emit(true) }
    }

    fun submitPaypalEmail(paypalEmail: String?) {
        val trimmedPaypalEmail = paypalEmail?.trim()
        clearErrors()

        // Validate paypal email
        when {
            // A null input makes this comparison false, so it falls to the next branch and shows
            // the invalid-email error, not the blank one.
            trimmedPaypalEmail?.isEmpty() == true ->
                state.update { it?.copy(showBlankFieldError = true) }
            !isValidEmail(trimmedPaypalEmail) ->
                state.update { it?.copy(showInvalidEmailError = true) }
            else -> {
                trimmedPaypalEmail?.let { createAccountUseCase.setPaypalEmail(it) }
                viewModelScope.launch(ioDispatcher) { _skipPaymentState.emit(true) }
            }
        }
    }

    fun onAccountTypeChanged(newAccountType: String) {
        // Any other value changes no flag but still reloads the email below.
        when (newAccountType) {
            "NEW_PARTICIPANT" -> state.update { it?.copy(showSkipPaymentView = false) }
            "NEW_MY_PANEL_USER" -> {
                utAnalytics.trackSimpleEvent("view MyPanel payment")
                state.update { it?.copy(showSkipPaymentView = true) }
            }
        }
        // The saved email is read before restorePaypalEmail clears the form answer.
        loadPaypalEmail()
        restorePaypalEmail()
    }

    fun setShowBrowserErrorDialog(show: Boolean) {
        state.update { it?.copy(showBrowserErrorDialog = show) }
    }

    fun onSkipPayment() {
        createAccountUseCase.acceptTerms()
        viewModelScope.launch(ioDispatcher) { _skipPaymentState.emit(true) }
    }
}
