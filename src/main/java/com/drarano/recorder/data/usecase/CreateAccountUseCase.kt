/*
 * Runs sign-up for a new tester account by gathering values into a shared NewUserAccountForm and
 * sending them to the server. Setters fill the form first. Then either createAccountAsync
 * registers through DataService callbacks or submitAccount builds a GraphQL signup input, and both
 * read the form's current values. Server validation messages go into the form's answers map, keyed
 * by CreateAccountField. They come either from a BAD_REQUEST body via parseFormErrors or from
 * mutation errors via applyErrors. The get...Error methods read that map back, and clear resets
 * the form.
 */
package com.drarano.recorder.data.usecase

import com.apollographql.apollo3.api.Optional
import com.google.gson.Gson
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.models.MyPanel
import com.drarano.recorder.data.models.MyPanelFormError
import com.drarano.recorder.data.models.api.NewUserAccount
import com.drarano.recorder.data.models.api.UTProfileInfo
import com.drarano.recorder.data.models.local.enums.CreateAccountField
import app.graphql.ParticipantSignupMutation
import app.graphql.input.ParticipantSignupParamsInput
import io.reactivex.Single
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import errors.ErrorType
import app.session2.SessionState
import app.tester.NewUserAccountForm

/**
 * Holds no state of its own. Form values and error answers live in the form, the label and panel
 * live in the session, and the created profile goes to the profile store.
 */
class CreateAccountUseCase(private val graphQL: ApolloRepository,
                           private val dataFactory: DataService,
                           private val activeSessionInfo: SessionState,
                           private val testerInfo: ProfileStore,
                           private val newUserAccountRepository: NewUserAccountForm,
                           private val analytics: SumoLogicEventLogger) {

    /**
     * Carries no message of its own. The field messages are already in the form's answers when it
     * is raised, so a catcher reads them through the get...Error methods.
     */
    class FormServerException : Exception()

    companion object

    // Stores the server's per-field messages so the form can show them
    private fun parseFormErrors(errors: String): FormServerException {
        val formServerException = FormServerException()

        val fieldErrors = Gson().fromJson(errors, MyPanelFormError::class.java)

        // The !! throws if Gson yields null, for example on an empty body. Entries whose message
        // is the text "null" are skipped. Existing answers are not cleared first, so older
        // messages stay unless a new one overwrites them.
        fieldErrors!!.forEach { fieldError ->
            if (fieldError.second != "null") {
                newUserAccountRepository.answers[fieldError.first] = fieldError.second
            }
        }

        return formServerException

    }

    fun saveEmail(email: String) {
        // The email goes to both the session label and the form, and submitAccount reads it from
        // the form.
        activeSessionInfo.label = email
        newUserAccountRepository.email = email
    }

    fun clear() {
        newUserAccountRepository.reset()
    }

    /**
     * Bridges the callback-based registerAccount into a Deferred on GlobalScope, so the work is
     * not tied to the caller's scope. The Deferred completes with the UTProfileInfo, or fails with
     * FormServerException or Exception("network").
     */
    fun createAccountAsync(): Deferred<Any?> {
        return GlobalScope.async {
            suspendCancellableCoroutine { cont ->
                dataFactory.registerAccount(getNewMyPanelUser().uuid, getNewMyPanelUser().firstName, getNewMyPanelUser().lastName,
                        getNewMyPanelUser().password, getNewMyPanelUser().userName, getNewMyPanelUser().postalCode,
                        getNewMyPanelUser().unpaid, getNewMyPanelUser().paypalEmail, object : DataCallback<Any?> {

                    override fun onFailure(error: ErrorType, response: String) {
                        analytics.trackSimpleEvent("MyPanel Tester creation error on submit")
                        when (error) {
                            ErrorType.BAD_REQUEST -> {
                                // runCatching turns any parse failure into the generic network
                                // exception. The caller therefore sees FormServerException only
                                // when the field messages were stored.
                                cont.resumeWithException(runCatching { parseFormErrors(response) }.getOrElse { Exception("network") })
                            }
                            else -> cont.resumeWithException(Exception("network"))
                        }
                    }

                    override fun onSuccess(data: Any?) {
                        val myPanelUser = data as UTProfileInfo
                        // The profile is saved and logged before resume. rating and
                        // pendingPaymentPending must be non-null, or !! throws before the Deferred
                        // is completed.
                        testerInfo.saveProfile(myPanelUser)
                        analytics.recordGeoLocation(myPanelUser.id, myPanelUser.username, myPanelUser.rating!!, myPanelUser.pendingPaymentPending!!)
                        analytics.trackSimpleEvent("MyPanel Tester created successfully")
                        cont.resume(myPanelUser)
                    }
                })
            }
        }

    }

    /**
     * Builds the input from the form's current values. Optional.Present sends the optional fields
     * explicitly even when they hold null, and testerDevices is a one-item list holding the value
     * set by setDeviceType.
     */
    fun submitAccount(): Single<*> {
        val input = ParticipantSignupParamsInput(
                email = newUserAccountRepository.email,
                firstName = newUserAccountRepository.firstName,
                lastName = newUserAccountRepository.lastName,
                password = newUserAccountRepository.password,
                paypalEmail = Optional.Present(newUserAccountRepository.paypalEmail),
                postalCode = Optional.Present(newUserAccountRepository.postalCode),
                username = newUserAccountRepository.username,
                testerDevices = Optional.Present(listOf(newUserAccountRepository.testerDevice)),
        )
        return graphQL.singleByFilter(input)
    }

    fun getNewApplicant(): NewUserAccount.NewApplicant {
        return newUserAccountRepository.toApplicant()
    }

    /**
     * At least one error must be stored, because first() on an empty key set throws
     * NoSuchElementException.
     */
    fun getFirstErrorField() : CreateAccountField? {
       return newUserAccountRepository.answers.keys.first()
    }

    /**
     * This getter, like the other get...Error methods, falls back to an empty string when the
     * field has no stored message.
     */
    fun getFirstNameError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.FIRST_NAME, "")
    }

    fun getLastNameError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.LAST_NAME, "")
    }

    fun getPostcodeError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.POSTCODE, "")
    }

    fun getNewMyPanelUser(): NewUserAccount.NewMyPanelUser {
        return newUserAccountRepository.toMyPanelUser()
    }

    fun getMyPanel(): MyPanel? {
        return activeSessionInfo.getPanel()
    }

    fun getPasswordError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.PASSWORD, "")
    }

    fun getPaypalEmailError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.PAYPAL_EMAIL, "")
    }

    fun getSessionId(): String {
        return activeSessionInfo.session.id
    }

    fun getUsernameError(): String {
        return newUserAccountRepository.answers.getOrDefault(CreateAccountField.USERNAME, "")
    }

    fun setCredentials(username: String, password: String) {
        newUserAccountRepository.username = username
        newUserAccountRepository.password = password
    }

    fun setName(firstName: String, lastName: String) {
        newUserAccountRepository.firstName = firstName
        newUserAccountRepository.lastName = lastName
    }

    fun setUuid(uuid: String) {
        newUserAccountRepository.uuid = uuid
    }

    fun setPaypalEmail(email: String) {
        newUserAccountRepository.paypalEmail = email

    }

    /**
     * Clearing first leaves only this response's messages. Each field keeps just its first
     * message, and a null or empty list leaves the field out. UUID is never set here.
     */
    fun applyErrors(errors: ParticipantSignupMutation.Errors) {

        newUserAccountRepository.answers.clear()

        if (errors.firstName?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.FIRST_NAME] = errors.firstName.first()
        }

        if (errors.lastName?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.LAST_NAME] = errors.lastName.first()
        }

        if (errors.postalCode?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.POSTCODE] = errors.postalCode.first()
        }

        if (errors.paypalEmail?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.PAYPAL_EMAIL] = errors.paypalEmail.first()

        }

        if (errors.username?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.USERNAME] = errors.username.first()

        }

        if (errors.password?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.PASSWORD] = errors.password.first()
        }

        if (errors.email?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.EMAIL] = errors.email.first()
        }

        if (errors.testerDevices?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.TESTER_DEVICES] = errors.testerDevices.first()
        }

        if (errors.country?.isNotEmpty() == true) {
            newUserAccountRepository.answers[CreateAccountField.COUNTRY] = errors.country.first()
        }
    }

    fun setDeviceType(isTablet: Boolean?) {
        // Both null and false give the phone label, so only an explicit true selects tablet.
        newUserAccountRepository.testerDevice = if (isTablet == true) "Android Tablet" else "Android Phone"
    }

    fun acceptTerms() {
        // Sets the form's unpaid flag, which createAccountAsync passes on to registerAccount.
        newUserAccountRepository.unpaid = true
    }

    fun setPostcode(zipCode: String) {
        newUserAccountRepository.postalCode = zipCode
    }
}
