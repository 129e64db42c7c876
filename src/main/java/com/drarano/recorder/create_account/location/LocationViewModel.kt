/*
 * Drives the postcode step of account creation and holds a LocationUIState as its screen state.
 * onAccountTypeChanged fills the state with the applicant's postcode and any stored postcode
 * error, then blanks the saved postcode answer. submitZipCode clears errors, checks the input and
 * saves it. It then emits a single event on either the skip flow or the proceed flow, chosen from
 * the applicant's email and panel.
 */
package com.drarano.recorder.create_account.location

import androidx.lifecycle.viewModelScope
import app.tester.NewUserAccountForm
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.MyPanel
import com.drarano.recorder.data.models.local.enums.CreateAccountField
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LocationViewModel(
    private val createAccountUseCase: CreateAccountUseCase,
    private val utAnalytics: SumoLogicEventLogger,
    private val newUserAccountRepository: NewUserAccountForm,
    private val ioDispatcher: CoroutineDispatcher
) : ScopedViewModel<LocationViewModel.LocationUIState>(LocationViewModel.LocationUIState()) {

    /**
     * With no replay or buffer, an emit made while nothing collects is dropped, so the screen must
     * collect before a submit.
     */
    private val _proceedFlow = MutableSharedFlow<Boolean>()
    val proceedFlow = _proceedFlow.asSharedFlow()

    private val _skipFlow = MutableSharedFlow<Boolean>()
    val skipFlow = _skipFlow.asSharedFlow()

    private fun restorePostcode() {

        // An empty error string means there is no error, so the state is left unchanged.
        createAccountUseCase.getPostcodeError().let {zipCode ->
            if (zipCode.isNotEmpty()) {
                state.update { it?.copy(locationServerError = zipCode) }
            }
        }

        // clean up answer state for postcode
        newUserAccountRepository.answers[CreateAccountField.POSTCODE] = ""
    }

    private fun loadPostcode() {
        state.update { it?.copy(postcode = createAccountUseCase.getNewApplicant().postalCode) }
    }

    data class LocationUIState(
        val postcode: String? = null,
        val locationServerError: String? = null,
        val showLocationError: Boolean = false
    ) : UiState


    /**
     * Only the exact value "NEW_MY_PANEL_USER" is logged, but the postcode and error are loaded
     * for every value.
     */
    fun onAccountTypeChanged(newAccountType: String) {
        if (newAccountType == "NEW_MY_PANEL_USER") {
            utAnalytics.trackSimpleEvent("view MyPanel location")
        }

        loadPostcode()
        restorePostcode()
    }

    private fun proceedOrSkip() {
        val myPanel: MyPanel? = createAccountUseCase.getMyPanel()
        // The flow skips when there is no panel, when the email ends with the company domain, or
        // when the panel is unpaid. In those cases terms are accepted before the skip event is
        // emitted.
        if (myPanel == null || createAccountUseCase.getNewApplicant().email.endsWith("@company.example") || myPanel.panelIsUnpaid) {
            createAccountUseCase.acceptTerms()
            // For employees and users without a paid panel just skip and accept terms
            viewModelScope.launch(ioDispatcher) {
                _skipFlow.emit(true)
            }
        }

        else {
            // Go to proceed
            viewModelScope.launch(ioDispatcher) {
                _proceedFlow.emit(true)
            }
        }
    }


    fun clearError() {
        state.update { it?.copy(locationServerError = null,
            showLocationError = false) }
    }

    fun submitZipCode(zipCode: String?) {
        // A null input stays null, and "  " trims to "", so both set the error flag. An input of "
        // AB1 " is saved as "AB1".
        zipCode?.trim().let{cleanedZipCode ->
            clearError()
            if (!cleanedZipCode.isNullOrEmpty()) {
                createAccountUseCase.setPostcode(cleanedZipCode)
                proceedOrSkip()
            } else {
                // Show Invalid Zip Code
                state.update { it?.copy(showLocationError = true) }
            }
        }
    }

}
