/*
 * Reads and stores the tester's PayPal verification code and password through TesterProfile, and
 * uses ApolloRepository to check for an unexpired one-time passcode and to send the stored
 * credentials along with an id.
 */
package com.drarano.recorder.data.usecase

import app.graphql.CreateUserOneTimePasscodeToConnectWithPayPalMutation
import app.tester.TesterProfile
import com.drarano.recorder.common.network.ApolloRepository

class AccountUseCase(
    private val graphQL : ApolloRepository,
    private val testerRepository : TesterProfile
) {

    /**
     * True only when both stored values are non-blank; a missing PayPalInfo turns into empty
     * strings and so gives false.
     */
    fun hasRequiredTesterDetails() : Boolean {
        val payPalInfo = testerRepository.getPayPalInfo()
        val verificationCode = payPalInfo?.verificationCode ?: ""
        val password = payPalInfo?.password ?: ""
        return verificationCode.isNotBlank() && password.isNotBlank()
    }

    /**
     * Blocks the calling thread until fetchSingleList emits; a null createUserOneTimePasscode or a
     * null flag gives false.
     */
    fun isFeatureEnabled() =
        (graphQL.fetchSingleList()
            .blockingGet()
                as CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data)
            .createUserOneTimePasscode ?.hasNonExpiredOtp ?: false

    /**
     * Stored values that are missing are sent as empty strings.
     */
    suspend fun requestVerificationCode(id : String?) =
        testerRepository.getPayPalInfo().let { payPalInfo ->
            graphQL.submitAnswer(payPalInfo?.verificationCode ?: "", payPalInfo?.password ?: "", id)
        }

    fun submitVerification(verificationCode : String, password : String) =
         testerRepository.setCredentials(verificationCode, password)

}
