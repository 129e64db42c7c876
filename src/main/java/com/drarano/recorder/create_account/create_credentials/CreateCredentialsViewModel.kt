/*
 * Drives the username and password step of account creation. submitForm trims and checks the input
 * locally, then stores the credentials in CreateAccountUseCase and picks a submit path from the
 * account type set by initialize. Both paths run on ioDispatcher and show progress; on success
 * they wait two seconds, sign in through testerUseCase, clear the use case and emit
 * accountCreated. Server field errors go to a one-shot SharedFlow for that field or back into the
 * credential error strings, and any other failure emits on genericErrors. initialize must run
 * first, because a null accountType makes a valid submit store credentials and stop there.
 */
package com.drarano.recorder.create_account.create_credentials

import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.models.local.enums.CreateAccountField
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import app.graphql.ParticipantSignupMutation
import app.graphql.StringIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.drarano.recorder.logging.Logger
import app.tester.NewUserAccountForm

class CreateCredentialsViewModel(
    private val createAccountUseCase: CreateAccountUseCase,
    private val testerUseCase: TesterSessionUseCase,
    private val analytics: SumoLogicEventLogger,
    private val newUserAccountRepository: NewUserAccountForm,
    private val ioDispatcher : CoroutineDispatcher): ScopedViewModel<CreateCredentialsViewModel.CreateCredentialsUIState>(CreateCredentialsViewModel.CreateCredentialsUIState()){


    /**
     * userNameError and passwordError hold messages from the server, while showPasswordError holds
     * a StringIds resource id from validatePassword.
     */
    data class CreateCredentialsUIState(
        val userNameError: String? = null,
        val passwordError: String? = null,
        val showUserNameBlankError: Boolean = false,
        val showPasswordError: Int? = null,
        val userName: String? = null,
        val password: String? = null,
        val showProgressBar: Boolean = false
    ) : UiState

    /**
     * Only "NEW_PARTICIPANT" and "NEW_MY_PANEL_USER" select a submit path; any other value matches
     * no branch in submitForm.
     */
    private var accountType: String? = null


    /**
     * Sent through setDeviceType on each valid submit, and changed by initialize only when a
     * non-null value is passed.
     */
    private var isTablet = false

    // SharedFlows with replay = 0 for one-time events
    private val genericErrorEvents = MutableSharedFlow<Boolean>()
    /**
     * true shows the generic error and false, from hideGenericErrors, hides it; with no replay,
     * values emitted while nothing collects are dropped.
     */
    val genericErrors: SharedFlow<Boolean> = genericErrorEvents.asSharedFlow()

    private val accountCreatedEvents = MutableSharedFlow<Boolean>()
    val accountCreated: SharedFlow<Boolean> = accountCreatedEvents.asSharedFlow()

    private val nameErrorEvents = MutableSharedFlow<Boolean>()
    val nameErrors: SharedFlow<Boolean> = nameErrorEvents.asSharedFlow()

    private val postcodeErrorEvents = MutableSharedFlow<Boolean>()
    val postcodeErrors: SharedFlow<Boolean> = postcodeErrorEvents.asSharedFlow()

    private val paypalErrorEvents = MutableSharedFlow<Boolean>()
    val paypalErrors: SharedFlow<Boolean> = paypalErrorEvents.asSharedFlow()

    fun submitForm(username: String?, password: String?) {
        val finalUserName = username?.trim()
        val finalPassword = password?.trim()
        if (isValidCredentials(finalUserName, finalPassword)) {
            // isValidCredentials returns true only when both values are non-null and non-empty, so
            // these !! assertions hold.
            createAccountUseCase.setCredentials(finalUserName!!, finalPassword!!)
            createAccountUseCase.setDeviceType(isTablet)

            when (accountType) {
                "NEW_PARTICIPANT" -> verifyCredentials()
                "NEW_MY_PANEL_USER" -> submitMyPanelCredentials()
            }
        } else {
            // The blank flag is set for an empty trimmed name, such as "   ", but not for null.
            if (finalUserName?.isEmpty() == true) {
                mutableState.update { it?.copy(showUserNameBlankError = true) }
            }

            // On the invalid branch the password error is stored as a resource id, not as text.
            if ((validatePassword(finalPassword) != null)) {
                mutableState.update { it?.copy(showPasswordError = validatePassword(finalPassword)) }
            }
        }
    }

    private fun verifyCredentials() {
        mutableState.update { it?.copy(showProgressBar = true) }
        viewModelScope.launch(ioDispatcher) {
            try {
                // blockingGet holds the ioDispatcher thread until the mutation finishes, and a
                // response of another type fails the cast and lands in the catch below.
                val applicantSignupResponse = createAccountUseCase.submitAccount().blockingGet() as ParticipantSignupMutation.Data
                val signup = applicantSignupResponse.participantSignup

                // A null signup or a false or null success is treated as a form error.
                if (signup?.success == true) {
                    delayThenSubmit()
                } else {
                    handleFormErrors(applicantSignupResponse.participantSignup?.errors)
                }
            } catch (e: Exception) {
                Logger.d(e)
                mutableState.update { it?.copy(showProgressBar = false) }
                viewModelScope.launch(ioDispatcher) { genericErrorEvents.emit(true) }
            }
        }
    }

    /**
     * Rules are checked in order and the first failure wins: "abcdefgh" passes length and
     * lowercase but returns passwordNeedsUppercase, while "Abcdefg1" passes all and returns null.
     */
    private fun validatePassword(password: String?): Int? {
        val pattern1 = Pattern.compile("[a-z]")
        val pattern2 = Pattern.compile("[A-Z]")
        val pattern3 = Pattern.compile("[0-9]")

        return when {
            password.isNullOrEmpty() -> StringIds.passwordRequired
            password.length < 8 -> StringIds.passwordTooShort
            !pattern1.matcher(password).find() -> StringIds.passwordNeedsLowercase
            !pattern2.matcher(password).find() -> StringIds.passwordNeedsUppercase
            !pattern3.matcher(password).find() -> StringIds.passwordNeedsNumber
            else -> null
        }
    }

    /**
     * Copies any non-empty server error into the state, and always blanks both stored answers so
     * both fields must be typed again.
     */
    private fun resetCredentialFields() {
        val usernameError = createAccountUseCase.getUsernameError()
        if (usernameError.isNotEmpty()) {
            mutableState.update { it?.copy(userNameError = usernameError) }
        }
        newUserAccountRepository.answers[CreateAccountField.USERNAME] = ""
        val passwordError = createAccountUseCase.getPasswordError()
        if (passwordError.isNotEmpty()) {
            mutableState.update { it?.copy(passwordError = passwordError) }
        }
        newUserAccountRepository.answers[CreateAccountField.PASSWORD] = ""
    }

    /**
     * Success and failure both end in onAccountCreated, so a failed sign-in is only logged and the
     * flow still moves on.
     */
    private fun createAccount(username: String, password: String) {
        viewModelScope.launch(ioDispatcher) {
            try {
                requestAccountCreation(username, password)
                onAccountCreated()
            } catch (ex: Throwable) {
                Logger.d(ex)
                onAccountCreated() // Proceed even if account creation fails
            }
        }
    }

    private fun loadUserName() {
        val userName = createAccountUseCase.getNewApplicant().userName
        mutableState.update { it?.copy(userName = userName) }
    }

    /**
     * Clears the use case before hiding progress and emitting the one-shot created event.
     */
    private fun onAccountCreated() {
        createAccountUseCase.clear()
        mutableState.update { it?.copy(showProgressBar = false) }
        viewModelScope.launch(ioDispatcher) { accountCreatedEvents.emit(true) }
    }

    fun hideGenericErrors() {
        viewModelScope.launch(ioDispatcher) { genericErrorEvents.emit(false) }
    }

    private fun updateTabletFlag(tablet: Boolean?) {
        tablet?.let { isTablet = it }
    }

    /**
     * With no error object the user sees the generic error; otherwise the errors are applied to
     * the use case before a field is chosen.
     */
    private fun handleFormErrors(errors: ParticipantSignupMutation.Errors?) {
        mutableState.update { it?.copy(showProgressBar = false) }
        if (errors != null) {
            createAccountUseCase.applyErrors(errors)
            emitFieldError()
        } else {
            viewModelScope.launch(ioDispatcher) { genericErrorEvents.emit(true) }
        }
    }

    /**
     * getFirstErrorField decides the event: both name fields share nameErrors, and credential
     * errors update the state instead of emitting.
     */
    private fun emitFieldError() {
        when (createAccountUseCase.getFirstErrorField()) {
            CreateAccountField.FIRST_NAME, CreateAccountField.LAST_NAME -> viewModelScope.launch(ioDispatcher) { nameErrorEvents.emit(true) }
            CreateAccountField.POSTCODE -> viewModelScope.launch(ioDispatcher) { postcodeErrorEvents.emit(true) }
            CreateAccountField.PAYPAL_EMAIL -> viewModelScope.launch(ioDispatcher) { paypalErrorEvents.emit(true) }
            CreateAccountField.USERNAME, CreateAccountField.PASSWORD -> resetCredentialFields()
            else -> viewModelScope.launch(ioDispatcher) { genericErrorEvents.emit(true) }
        }
    }

    /**
     * Participant accounts read the applicant and also log an analytics event, while MyPanel
     * accounts read the MyPanel user; the sign-in then waits 2000 ms in a new coroutine.
     */
    private fun delayThenSubmit() {
        var username = ""
        var password = ""
        if (accountType == "NEW_PARTICIPANT") {
            analytics.trackSimpleEvent("Main Panel Account Created")
            username = createAccountUseCase.getNewApplicant().email
            password = createAccountUseCase.getNewApplicant().password
        } else if (accountType == "NEW_MY_PANEL_USER") {
            username = createAccountUseCase.getNewMyPanelUser().email
            password = createAccountUseCase.getNewMyPanelUser().password
        }
        viewModelScope.launch(ioDispatcher) {
            delay(2000)
            createAccount(username, password)
        }
    }

    private fun isValidCredentials(username: String?, password: String?): Boolean {
        return username?.isNotEmpty() == true && password?.isNotEmpty() == true && validatePassword(password) == null
    }

    /**
     * A FormServerException means the use case holds field errors to route; any other exception
     * shows the generic error.
     */
    private fun submitMyPanelCredentials() {
        mutableState.update { it?.copy(showProgressBar = true) }
        viewModelScope.launch(ioDispatcher) {
            try {
                createAccountUseCase.createAccountAsync().await() // Wait for Deferred
                delayThenSubmit()

            } catch (e: CreateAccountUseCase.FormServerException) {
                mutableState.update { it?.copy(showProgressBar = false) }
                emitFieldError()
            } catch (e: Exception) {
                mutableState.update { it?.copy(showProgressBar = false) }
                viewModelScope.launch(ioDispatcher) { genericErrorEvents.emit(true) }
            }
        }
    }

    /**
     * Wraps the Rx sign-in as a suspend call, resuming with the Single's value on the main thread
     * or rethrowing its error to the caller.
     */
    suspend fun requestAccountCreation(email: String, password: String) = suspendCancellableCoroutine<String> { continuation ->
        testerUseCase.signIn(email, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { continuation.resume(it) },
                onError = { continuation.resumeWithException(it) }
            )
    }

    /**
     * Loads the stored user name before resetCredentialFields, which shows server errors and
     * blanks the stored credential answers.
     */
    fun initialize(newaccountType: String, isTablet: Boolean?) {
        accountType = newaccountType

        if (accountType == "NEW_MY_PANEL_USER") {
            analytics.trackSimpleEvent("view MyPanel username password")
        }

        loadUserName()
        resetCredentialFields()
        updateTabletFlag(isTablet)
    }

    /**
     * Clears both the server message and the local rule error for the password field.
     */
    fun clearPasswordError(){
        mutableState.update {  it?.copy(passwordError = null, showPasswordError = null) }
    }

    /**
     * Clears both the server message and the blank flag for the username field.
     */
    fun clearUserNameError(){
        mutableState.update {  it?.copy(userNameError = null, showUserNameBlankError = false) }
    }
}
