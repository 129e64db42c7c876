/*
 * Backs a create-account screen that collects first and last names. It prefills the names and any
 * stored field errors from the account use case, validates trimmed input, and on success saves the
 * names and emits on navigateToLocation. All screen data lives in one immutable
 * AboutYourselfUIState that is replaced through state.update, and onAccountTypeSelected is the
 * call that loads existing values.
 */
package com.drarano.recorder.create_account.about

import app.tester.NewUserAccountForm
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.local.enums.CreateAccountField
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AboutYourselfViewModel(
    private val createAccountUseCase: CreateAccountUseCase,
    private val utAnalytics: SumoLogicEventLogger,
    private val newUserAccountRepository: NewUserAccountForm,
    private val ioDispatcher: CoroutineDispatcher,
) : ScopedViewModel<AboutYourselfViewModel.AboutYourselfUIState>(AboutYourselfViewModel.AboutYourselfUIState()) {

    /**
     * Has no replay or buffer, so emit suspends until the current collectors receive the value,
     * and the value is dropped if nothing is collecting at that moment.
     */
    private val accountCreatedEvents = MutableSharedFlow<Boolean>()
    val navigateToLocation = accountCreatedEvents.asSharedFlow()

    /**
     * A flag is set only for a non-null value that is empty, so "" gives true while null gives
     * false.
     */
    private fun showBlankNameErrors(firstNameTrimmed: String?, lastNameTrimmed: String?) {
        state.update { it.copy(
            showFirstNameBlankError = firstNameTrimmed?.isEmpty() == true,
            showLastNameBlankError = lastNameTrimmed?.isEmpty() == true
        )}
    }

    /**
     * Copies each stored field error into state only when it is non-empty, then overwrites the
     * saved answer for that field with an empty string.
     */
    private fun loadSavedNames() {
        createAccountUseCase.getFirstNameError().takeIf { it.isNotEmpty() }?.apply {
            state.update { it.copy(firstNameError = this) }
        }
        newUserAccountRepository.answers[CreateAccountField.FIRST_NAME] = ""
        createAccountUseCase.getLastNameError().takeIf { it.isNotEmpty() }?.apply {
            state.update { it.copy(lastNameError = this) }
        }
        newUserAccountRepository.answers[CreateAccountField.LAST_NAME] = ""
    }

    private fun loadUserNames() {
        // The applicant is fetched once for each field, and both values are written in a single
        // state update.
        val firstName = createAccountUseCase.getNewApplicant().firstName
        val lastName = createAccountUseCase.getNewApplicant().lastName
        state.update { it.copy(firstName = firstName, lastName = lastName) }
    }

    /**
     * Null and empty both fail, but whitespace is not stripped here, so callers that need that
     * must pass trimmed text.
     */
    private fun areNamesValid(firstName: String?, lastName: String?): Boolean {
        return (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty())
    }

    /**
     * When both names pass, every error string and blank flag is cleared; otherwise only the blank
     * flags are recomputed and any existing error strings stay in place.
     */
    fun updateNameValidation(firstName: String?, lastName: String?) {
        if (areNamesValid(firstName, lastName)) {
            state.update { it.copy(
                firstNameError = null,
                lastNameError = null,
                showFirstNameBlankError = false,
                showLastNameBlankError = false,
            )}
        } else {
            showBlankNameErrors(firstName, lastName)
        }
    }

    /**
     * Clears only the first-name error string and its blank flag.
     */
    fun resetPanelFields() {
        state.update { it.copy(
            firstNameError = null,
            showFirstNameBlankError = false
        )}
    }

    /**
     * Clears only the last-name error string and its blank flag.
     */
    fun resetNameFields() {
        state.update { it.copy(
            lastNameError = null,
            showLastNameBlankError = false
        )}
    }

    fun submitNames(firstName: String?, lastName: String?) {
        // Trimming before validation makes whitespace-only input blank, so "   " fails and " Ann "
        // is saved as "Ann".
        val firstNameTrimmed = firstName?.trim()
        val lastNameTrimmed = lastName?.trim()

        when (areNamesValid(firstNameTrimmed, lastNameTrimmed)) {
            true -> {
                updateNameValidation(firstNameTrimmed, lastNameTrimmed)
                // The empty-string fallbacks never apply here, because validation has already
                // rejected null values.
                createAccountUseCase.setName(firstNameTrimmed ?: "", lastNameTrimmed ?: "")
                // Signal that the names were accepted
                viewModelScope.launch(ioDispatcher) { accountCreatedEvents.emit(true) }
            }
            else -> {
                showBlankNameErrors(firstNameTrimmed, lastNameTrimmed)
            }
        }
    }

    fun onAccountTypeSelected(newAccountType: String){
        // The analytics event fires only for this exact account type, while the names load for
        // every type.
        if (newAccountType == "NEW_MY_PANEL_USER"){
            utAnalytics.trackSimpleEvent("view MyPanel about yourself")
        }
        // Names from the applicant load before the stored errors are applied and the saved answers
        // are reset.
        loadUserNames()
        loadSavedNames()
    }

    data class AboutYourselfUIState (
        val firstNameError: String? = null,
        val lastNameError: String? = null,
        val showFirstNameBlankError: Boolean = false,
        val showLastNameBlankError: Boolean = false,
        val myPanelName: String? = null,
        val myPanelCompanyName: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
    ) : UiState
}
