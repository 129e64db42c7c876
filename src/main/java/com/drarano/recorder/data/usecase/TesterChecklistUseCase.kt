/*
 * Builds the applicant checklist cards (ChecklistTask) from a Tester's flags, choosing string ids,
 * a status and button texts for each card. Each build method is a plain mapping, except
 * buildPaypalTask, which also sends an analytics event on each connected or verified path.
 * syncTestDescriptor loads the Android applicant descriptor into the shared TestSession and marks
 * the session as a website applicant practice test. requestEmailVerification passes straight
 * through to DataService.
 */
package com.drarano.recorder.data.usecase

import com.google.gson.Gson
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import com.drarano.recorder.data.models.api.TestDescriptor
import com.drarano.recorder.data.models.local.ChecklistTask
import com.drarano.recorder.data.models.local.Tester
import com.drarano.recorder.data.models.local.enums.TestCategory
import com.drarano.recorder.data.models.local.enums.TestType

import io.reactivex.Completable

import app.graphql.StringIds
import app.graphql.input.PracticeTestStatusType
import app.tester.TestSession
import checklist.ConnectionState

class TesterChecklistUseCase(
    private val dataFactory: DataService,
    private val graphQL: ApolloRepository,
    private val activeSessionRepository: TestSession,
    private val analytics: SumoLogicEventLogger,
    private val encryptedPreferencesWrapper: EncryptedPreferencesWrapper
) {
    /**
     * Gson serialises the query's descriptor to JSON and reads it back as TestDescriptor,
     * converting between the two types. Every emission overwrites the session, and the Completable
     * ends when the observable does. A null descriptor serialises to "null", fromJson returns
     * null, and the !! throws, so the Completable errors.
     */
    fun syncTestDescriptor(): Completable {
        return Completable.fromObservable(graphQL.observePanelList().map { it ->
            val gson = Gson()

            val descriptorAndroid = it.currentUser?.applicantDescriptorAndroid
            val json = gson.toJson(descriptorAndroid)
            val restModel = Gson().fromJson(json, TestDescriptor::class.java)
            activeSessionRepository.loadFromDescriptor(restModel!!)
            // These are set after loading the descriptor, so they are the values the session holds
            // afterward.
            activeSessionRepository.category = TestCategory.APPLICANT_PRACTICE_TEST
            activeSessionRepository.testType = TestType.WEBSITE
        })
    }

    /**
     * requireVerifiedPaypal picks between two card sets: verified-account setup, or a plain PayPal
     * connection. paypalConnectStatus is read only in the unconnected, non-verified branch.
     */
    fun buildPaypalTask(paypalConnectStatus: ConnectionState, tester: Tester): ChecklistTask {
        val task: ChecklistTask;

        if (tester.requireVerifiedPaypal) {
            var type = ChecklistTask.Type.PAYMENT_ACCOUNT_SETUP
            var descriptionRes = StringIds.paymentAccountSetupDescription
            var statusDesc: Int? = null
            var buttonText: Int? = StringIds.paymentAccountSetupButton

            // The order of checks decides the card. A connected duplicate account gets TRY_AGAIN
            // even when it is verified. Connected but unverified gets ACTION_REQUIRED. If no
            // branch matches, the setup card keeps a null status and its setup button.
            if (tester.connectedWithPaypalSuccessfully && tester.duplicatePaypalAccount) {
                analytics.trackIntEvent(
                    "Applicant Connected Duplicate PayPal",
                    "user id",
                    tester.id
                )
                statusDesc = ChecklistTask.Status.TRY_AGAIN.stringRes
            } else if (tester.connectedWithPaypalSuccessfully && !tester.paypalAccountVerified) {
                analytics.trackIntEvent("Applicant Connected Unverified PayPal", "user id", tester.id)
                statusDesc = ChecklistTask.Status.ACTION_REQUIRED.stringRes
            } else if (tester.paypalAccountVerified) {
                analytics.trackIntEvent("Applicant Connected Verified PayPal Success", "user id", tester.id)
                type = ChecklistTask.Type.PAYPAL_ACCOUNT_VERIFIED
                descriptionRes = StringIds.paypalConnectedDescription
                statusDesc = ChecklistTask.Status.DONE.stringRes
                buttonText = null
            }

            // The card title is always paymentAccountSetupTitle.
            task = ChecklistTask(
                type,
                nameRes = StringIds.paymentAccountSetupTitle,
                descriptionRes = descriptionRes,
                imageRes = null,
                status = statusDesc,
                primaryButtonText = buttonText
            )
        } else {
            // Duplicate accounts get a retry card with both buttons. Any other connected account
            // is DONE with no button.
            if (tester.connectedWithPaypalSuccessfully) {
                if (tester.duplicatePaypalAccount) {
                    analytics.trackIntEvent("Applicant Connected Duplicate PayPal", "user id", tester.id)

                    task = ChecklistTask(
                        type = ChecklistTask.Type.PAYPAL_ACCOUNT,
                        nameRes = StringIds.paypalAccountTitle,
                        descriptionRes = StringIds.paypalDuplicateDescription,
                        imageRes = null,
                        status = ChecklistTask.Status.TRY_AGAIN.stringRes,
                        secondaryButtonText = StringIds.paypalAccountHint,
                        primaryButtonText = StringIds.paypalConnectButton
                    )
                } else {
                    analytics.trackIntEvent("Applicant Connected PayPal Success", "user id", tester.id)

                    task = ChecklistTask(
                        type = ChecklistTask.Type.PAYPAL_ACCOUNT_CONNECTED,
                        nameRes = StringIds.paypalAccountTitle,
                        descriptionRes = StringIds.paypalConnectedDescription,
                        imageRes = null,
                        status = ChecklistTask.Status.DONE.stringRes,
                        primaryButtonText = null
                    )
                }

            } else {
                var statusTitle = StringIds.paypalConnectDescription
                var statusDesc: Int? = null

                // Only CONNECTION_FAILED changes the card, adding TRY_AGAIN and a failure
                // description. Every other state keeps the default text and a null status.
                if (paypalConnectStatus == ConnectionState.CONNECTION_FAILED) {
                    statusDesc = ChecklistTask.Status.TRY_AGAIN.stringRes
                    statusTitle = StringIds.paypalConnectionFailedDescription
                }

                task = ChecklistTask(
                    type = ChecklistTask.Type.PAYPAL_ACCOUNT,
                    nameRes = StringIds.paypalAccountTitle,
                    descriptionRes = statusTitle,
                    imageRes = null,
                    status = statusDesc,
                    secondaryButtonText = StringIds.paypalAccountHint,
                    primaryButtonText = StringIds.paypalConnectButton
                )
            }
        }

        return task
    }

    fun buildPracticeTestTask(tester: Tester): ChecklistTask {

        val task: ChecklistTask;
        // Only APPROVED, PROBLEM and REVIEWABLE have their own cards. Every other value, null
        // included, falls to the pending card.
        when (tester.practiceTestStatus) {
            PracticeTestStatusType.APPROVED -> {
                task = ChecklistTask(
                    type = ChecklistTask.Type.TAKE_PRACTICE,
                    nameRes = StringIds.practiceTestTitle,
                    descriptionRes = StringIds.practiceTestApprovedDescription,
                    imageRes = null,
                    status = ChecklistTask.Status.DONE.stringRes
                )
            }
            PracticeTestStatusType.PROBLEM -> {
                task = ChecklistTask(
                    type = ChecklistTask.Type.TAKE_PRACTICE,
                    nameRes = StringIds.practiceTestTitle,
                    descriptionRes = StringIds.practiceTestProblemDescription,
                    imageRes = null,
                    status = ChecklistTask.Status.TRY_AGAIN.stringRes
                )
            }
            PracticeTestStatusType.REVIEWABLE -> {
                task = ChecklistTask(
                    type = ChecklistTask.Type.TAKE_PRACTICE,
                    nameRes = StringIds.practiceTestTitle,
                    descriptionRes = StringIds.practiceTestInReviewDescription,
                    imageRes = null,
                    status = ChecklistTask.Status.IN_REVIEW.stringRes
                )
            }
            else -> {
                // The pending card takes its status from a StringIds entry rather than
                // ChecklistTask.Status.
                task = ChecklistTask(
                    type = ChecklistTask.Type.TAKE_PRACTICE,
                    nameRes = StringIds.practiceTestTitle,
                    descriptionRes = StringIds.practiceTestDescription,
                    imageRes = null,
                    status = StringIds.practiceTestPendingStatus
                )
            }
        }
        return task
    }

    fun buildProfileTask(tester: Tester): ChecklistTask {
        // Hidden entries do not count. For example, two missing items that are both hidden still
        // make a full profile. Both cards keep profileButton.
        val isFullProfile = tester.missingDemographics.filterNot { it.hidden }.isEmpty()
        if (isFullProfile) {
            return ChecklistTask(
                type = ChecklistTask.Type.FINISH_PROFILE,
                nameRes = StringIds.profileCompleteTitle,
                descriptionRes = StringIds.profileCompleteDescription,
                imageRes = null,
                status = ChecklistTask.Status.DONE.stringRes,
                primaryButtonText = StringIds.profileButton
            )
        } else {
            return ChecklistTask(
                type = ChecklistTask.Type.FINISH_PROFILE,
                nameRes = StringIds.profileIncompleteTitle,
                descriptionRes = StringIds.profileIncompleteDescription,
                imageRes = null,
                status = StringIds.profileIncompleteStatus,
                primaryButtonText = StringIds.profileButton
            )
        }
    }

    fun buildEmailVerificationTask(tester: Tester): ChecklistTask {
        // The verified card has no button or email. The unverified card carries the tester's email
        // and the verify button, with a null status.
        if (tester.emailVerified) {
            return ChecklistTask(
                type = ChecklistTask.Type.VERIFY_EMAIL,
                nameRes = StringIds.verifyEmailTitle,
                descriptionRes = StringIds.emailVerifiedDescription,
                imageRes = null,
                status = ChecklistTask.Status.DONE.stringRes
            )
        } else {
            return ChecklistTask(
                type = ChecklistTask.Type.VERIFY_EMAIL,
                nameRes = StringIds.verifyEmailTitle,
                descriptionRes = StringIds.verifyEmailDescription,
                imageRes = null,
                status = null,
                email = tester.email,
                primaryButtonText = StringIds.verifyEmailButton
            )
        }
    }

    /**
     * Only requests email verification. Nothing is refetched here.
     */
    fun requestEmailVerification(): Completable {
        return dataFactory.requestEmailVerification()
    }
}
