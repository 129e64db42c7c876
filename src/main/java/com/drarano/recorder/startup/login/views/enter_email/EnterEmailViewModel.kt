/*
 * Drives the email step of login: a submitted email is checked for format, then looked up with a
 * blocking sign-up query on the IO dispatcher. The result picks one path: private panel login
 * through a callback-based descriptor fetch, an acceptable MyPanel invitation stored in session
 * state, account creation, or the password screen. lookupResult is shared state:
 * findMyPanelInvitation reads whatever the last successful lookup stored. Outcomes reach the
 * screen as one-shot SharedFlow events, while dialogs and error flags live in the UI state.
 */
package com.drarano.recorder.startup.login.views.enter_email

import app.appstart.AccountHelper
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.ui.base.ScopedViewModel
import app.ui.base.UiState
import com.apollographql.apollo3.exception.ApolloHttpException
import com.google.gson.Gson
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ResponseCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.models.MyPanel
import com.drarano.recorder.data.models.local.PrivatePanel
import com.drarano.recorder.data.models.local.enums.TestCategory
import com.drarano.recorder.data.usecase.CreateAccountUseCase
import errors.ErrorType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.graphql.GetParticipantSignUpQuery
import app.session2.SessionState
import app.tester.TestSession
import timber.log.Timber

/**
 * Handles the email step of login: looks up the entered email and routes to
 * private panel login, a MyPanel invitation, account creation or the password screen.
 */
class EnterEmailViewModel(
    private val dataFactory: DataService,
    private val ioDispatcher: CoroutineDispatcher,
    mUTAccountManager: AccountHelper,
    private val analytics: SumoLogicEventLogger,
    private val activeSessionInfo: SessionState,
    private val activeSessionRepository: TestSession,
    private val createAccountUseCase: CreateAccountUseCase,
) : ScopedViewModel<EnterEmailViewModel.EnterEmailUIState>(
    EnterEmailViewModel.EnterEmailUIState()
) {

    /**
     * Screen state; every method changes it through copy, so flags not named in an update keep
     * their current values.
     */
    data class EnterEmailUIState(
        val showEmailErrorText: Boolean = false,
        val showCheckingCredentialsDialog: Boolean = false,
        val showNetworkError: Boolean = false,
        val authToken: String? = "",
        val isPrivatePanel: Boolean = true,
        val eraseMode: Boolean = false
    ) : UiState

    // Dependencies
    private val utAccountManager: AccountHelper
    /**
     * Set only when onEmailSubmitted accepts a valid address, just before the lookup starts.
     */
    private var _email: String? = null
    val email: String? get() = _email

    /**
     * Not reassigned when the lookup throws, so a later invitation search sees the previous
     * submission's result, or null.
     */
    private var lookupResult: GetParticipantSignUpQuery.Data? = null

    // region Events
    private val accountNotFound = MutableSharedFlow<Boolean>()
    /**
     * The event flows use the default MutableSharedFlow with no replay, so an emit made while no
     * collector is active is dropped.
     */
    val accountNotFoundFlow: SharedFlow<Boolean> = accountNotFound.asSharedFlow()
    private val invitationFound = MutableSharedFlow<Boolean>()
    val invitationFoundFlow: SharedFlow<Boolean> = invitationFound.asSharedFlow()
    private val showPassword = MutableSharedFlow<Boolean>()
    val showPasswordFlow: SharedFlow<Boolean> = showPassword.asSharedFlow()
    private val loginSucceeded = MutableSharedFlow<Boolean>()
    val loginSucceededFlow: SharedFlow<Boolean> = loginSucceeded.asSharedFlow()
    // endregion

    init {
        utAccountManager = mUTAccountManager
        // Runs once per ViewModel instance, not on each time the screen is shown.
        analytics.trackSimpleEvent("Email Login Viewed")
    }

    /**
     * Checks if the email belongs to a private panel and, if so, logs in with its token
     */
    private fun fetchPrivatePanel(email: String) {

        dataFactory.fetchPrivatePanelDescriptor(email, object : ResponseCallback {
            override fun onFailure(errorType: ErrorType, errorResponse: String) {
                state.update { it?.copy(showCheckingCredentialsDialog = false) }
                analytics.trackStringEvent(
                    "Private panel email not found",
                    "reason",
                    errorType.toString()
                )

                // Only network failures stop the flow with an error. Any other failure falls back
                // to the invitation search for the same email.
                if (errorType == ErrorType.NETWORK) {
                    state.update { it?.copy(
                        showCheckingCredentialsDialog = false,
                        showNetworkError = true
                    ) }
                } else {
                    findMyPanelInvitation(email)
                }
            }

            override fun onSuccess(body: String) {
                try {
                    analytics.trackSimpleEvent("Private panel email submitted successfully")

                    // Gson parse errors and the !! null checks below all throw into the catch,
                    // which turns them into the network error state.
                    val privatePanel = Gson().fromJson(body, PrivatePanel::class.java)
                    val accessToken = privatePanel.authToken
                    dataFactory.setBearerToken(accessToken!!)

                    // Save credentials
                    utAccountManager.saveAccount(_email, accessToken)

                    val session = privatePanel.invitation
                    val testDescriptor = privatePanel.descriptor
                    testDescriptor.isPrivatePanel = true

                    activeSessionRepository.startSession(session!!)
                    activeSessionRepository.loadFromDescriptor(testDescriptor!!)
                    activeSessionRepository.category = TestCategory.PRIVATE_PANEL

                    state.update { it?.copy(
                        authToken = accessToken,
                    ) }
                    // showCheckingCredentialsDialog is left as it is on success; the screen is
                    // expected to react to loginSucceeded.
                    viewModelScope.launch { loginSucceeded.emit(true) }
                } catch (e: Exception) {
                    Timber.w(e)
                    state.update { it?.copy(
                        showCheckingCredentialsDialog = false,
                        showNetworkError = true
                    ) }
                }
            }
        })
    }

    /**
     * Looks up the email's sign-up state and picks the next step: private panel,
     * MyPanel invitation, account creation or the password screen.
     */
    private fun checkEmailRegistration() {
        state.update { it?.copy(showCheckingCredentialsDialog = true) }
        // Runs on ioDispatcher because blockingGet blocks the calling thread until the query
        // finishes.
        viewModelScope.launch(ioDispatcher) {
            _email?.let { email ->
                try {
                    // The cast throws ClassCastException for any other result type, which lands in
                    // the generic network error branch.
                    lookupResult = dataFactory.fetchParticipantSignUp(email).blockingGet() as GetParticipantSignUpQuery.Data

                    // Order matters: isMyRecruit wins over invitations, and canSignUp is only
                    // checked when there are no invitations at all.
                    if (lookupResult?.isMyRecruit == true) {
                        fetchPrivatePanel(email)
                    } else if (lookupResult?.panelInvitations?.isNotEmpty() == true) {
                        // A non-empty list where no invitation can be accepted still ends on the
                        // password screen inside findMyPanelInvitation.
                        findMyPanelInvitation(email)
                    } else {
                        if (lookupResult?.canSignUp == true) {
                            state.update { it?.copy(showCheckingCredentialsDialog = false) }
                            emitAccountNotFound()
                        } else {
                            state.update { it?.copy(showCheckingCredentialsDialog = false) }
                            emitShowPasswordEvent()
                        }
                    }
                } catch (e: Exception) {
                    // e.message.toString() records "null" when the exception has no message.
                    analytics.trackStringEvent(
                        "Private panel email not found",
                        "reason",
                        e.message.toString()
                    )

                    state.update { it?.copy(showCheckingCredentialsDialog = false) }
                    // An HTTP error response from Apollo still tries the invitation path; every
                    // other exception shows the network error.
                    if (e is ApolloHttpException) {
                        findMyPanelInvitation(email)
                    } else {
                        state.update { it?.copy(
                            showCheckingCredentialsDialog = false,
                            showNetworkError = true
                        ) }
                    }
                }
            }
        }
    }

    private fun emitShowPasswordEvent() {
        analytics.trackSimpleEvent("view show password")
        viewModelScope.launch { showPassword.emit(true) }
    }

    private fun emitAccountNotFound() {
        viewModelScope.launch {
            accountNotFound.emit(
                true
            )
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Checks if the user has an open MyPanel invitation
     *
     * If found emit `invitationFound`, otherwise show the password screen
     */
    private fun findMyPanelInvitation(email: String) {
        // Yields null when no lookup result is stored, which leads to the password event.
        val myPanelInvites = lookupResult?.panelInvitations?.filter { it.canAccept }

        // Select first available MyPanel
        if (!myPanelInvites.isNullOrEmpty()) {
            // Takes the first acceptable invitation in list order; any others are ignored.
            val invitation = myPanelInvites.first()
            // Create MyPanel Instance
            val myPanel = MyPanel(
                email,
                invitation.uuid,
                invitation.pk as Int,
                invitation.panelName,
                invitation.panelIsUnpaid,
                invitation.panelCompanyName
            )

            analytics.trackSimpleEvent("Mypanel email invitation found")
            activeSessionInfo.panel = myPanel
            createAccountUseCase.saveEmail(email)
            viewModelScope.launch {
                invitationFound.emit(
                    true
                )
            }
        } else {
            emitShowPasswordEvent()
        }
    }

    // region Contract methods
    fun onEmailChanged(email: String) {
        // Erase mode turns on as soon as the field has a non-whitespace character, e.g. " a" gives
        // true and "   " gives false.
        state.update { it?.copy(eraseMode = email.isNotBlank()) }
    }

    fun onEmailSubmitted(email: String) {
        // Tracked before any check, so empty and malformed submissions are logged too.
        analytics.trackEventMap("Email Submitted", mapOf("email" to email))

        // Verify Presence of an email
        val emptyEmailMessage: Boolean = email.isEmpty()
        // A whitespace-only string is not empty, so it passes here and is rejected by the pattern
        // check instead.
        if (emptyEmailMessage) {
            state.update { it?.copy(showEmailErrorText = true) }
            return
        }
        // Patterns.EMAIL_ADDRESS needs a local part, an @ and a dotted domain; a string without @
        // fails and only shows the error text.
        if (isValidEmail(email)) {
            _email = email
            // The session label is set before the lookup, so it keeps this email even when the
            // lookup later fails.
            activeSessionInfo.label = email
            checkEmailRegistration()
        } else {
            state.update { it?.copy(showEmailErrorText = true) }
        }
    }

    /**
     * Clears only the email error; the network error flag is reset separately by dismissDialogs.
     */
    fun clearErrors() {
        state.update { it?.copy(showEmailErrorText = false) }
    }

    /**
     * Leaves showCheckingCredentialsDialog untouched; the lookup paths clear that flag themselves.
     */
    fun dismissDialogs() {
        state.update { it?.copy(showNetworkError = false) }
    }

    // endregion
}
