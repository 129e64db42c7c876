/*
 * Runs the active test's lifecycle against the shared TestSession, SessionState and UTPreferences.
 * startTest logs a banner, marks the start time and saves the session id with the resume flag set.
 * Cancelling records analytics and the bail reason, then clears the saved id only when the resume
 * flag is off. Practice tests end locally; other tests decline the invitation through
 * SessionRepository. Descriptor downloads and agreement acceptance wrap Singles as Completables,
 * which keep only success or failure, and apply their side effects when subscribed.
 */
package com.drarano.recorder.data.usecase

import app.appstart.UTPreferences
import app.graphql.input.AgreementAnswer
import app.graphql.input.StoreAgreementAnswerInput
import com.drarano.recorder.logging.Logger
import app.session2.SessionState
import app.tester.TestSession
import com.drarano.recorder.common.analytics.RotatingFileLogTree
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.SessionRepository
import com.drarano.recorder.data.models.api.UTDate
import com.drarano.recorder.data.models.api.UTSession
import com.drarano.recorder.data.models.local.enums.TestCategory
import com.drarano.recorder.data.models.local.enums.TestType
import io.reactivex.Completable
import java.net.URL

/**
 * Exposes lifecycle controls (start/cancel/accept invitation) and lookups plus
 * predicates about the active test session.
 *
 * Session data is read from and written to [activeSessionRepository].
 */
class TestSessionUseCase(
    private val smartApiWrapper: SessionRepository,
    private val activeSessionRepository: TestSession,
    private val activeSessionInfo: SessionState,
    private val utAnalytics: SumoLogicEventLogger,
    private val graphQL: ApolloRepository,
    private val utPreferences: UTPreferences
){
    /**
     * The fixed "[AcceptInvitations]" tag is logged on every call, including calls from the cancel
     * path, and an empty reason is still logged.
     */
    private fun logBailReason(reason: String) {
        utAnalytics.logFormattedEvent("UserBailedReason [AcceptInvitations]: $reason")
    }

    /**
     * The banner sits between two separator lines, and a null id is printed as "null".
     */
    private fun logTestStart() {
        val currentDate =  UTDate()
        Logger.log(RotatingFileLogTree.getSeparator())
        val refId = activeSessionRepository.referenceId
        val testId = activeSessionRepository.sessionId
        val currentTimeOfDay = currentDate.toBigDate()
        Logger.log("Test starting for ReferenceID: $refId. TestID$testId at $currentTimeOfDay")
        Logger.log(RotatingFileLogTree.getSeparator())
    }

    /**
     * With no session id this returns an error right away, without tracking or logging the cancel.
     */
    fun cancelActiveSession(withReason: String = ""): Completable {
        val sessionId = getActiveSessionId()
        return if (sessionId != null) {
            cancelSessionById(sessionId, withReason)
        } else {
            Completable.error(
                Throwable("No active session")
            )
        }
    }

    /**
     * Analytics, logging and clearing run right away when this is called, not when the result is
     * subscribed. They happen even if the returned Completable is never subscribed or the decline
     * fails.
     */
    fun cancelSessionById(sessionId: Long, withReason: String): Completable {
        trackTestEvent("test_canceled", withReason)
        logBailReason(withReason)
        onTestEnded()
        // Applicant practice tests finish without any network call.
        return if (isApplicantPracticeTest()) {
            Logger.log("Quitting applicant practice test")
            Completable.complete()
        } else {
            leaveSession(
                sessionId.toString()
            )
        }
    }

    private fun onTestEnded() {
        Logger.log("Test Ended!")
        // Once startTest has set isResumeTest, a later cancel keeps the saved session id unless
        // the flag is reset elsewhere.
        if (!utPreferences.isResumeTest) {
            utPreferences.clearCurrentSessionId()
        }
    }

    private fun storeCurrentSessionId() {
        // A null session id is saved as "0".
        utPreferences.currentSessionId = (activeSessionRepository.sessionId ?: 0L).toString()
        utPreferences.isResumeTest = true
    }

    fun isSessionSubmitted(): Boolean = activeSessionRepository.finished == true

    fun getPreflightInstructions(): String = activeSessionRepository.preflightInstructions ?: ""

    private fun getActiveSessionId(): Long? = activeSessionRepository.sessionId

    fun getTestInstallUrl(): String? = activeSessionRepository.testInstallUrl

    fun getAgreements(): List<Pair<String, URL>>? {
        return activeSessionRepository.confidentialityAgreements
    }

    /**
     * The map runs only on success when subscribed. Category and type are set after
     * loadFromDescriptor, so these preview values replace any that the descriptor loaded.
     */
    fun downloadPreviewDescriptor(): Completable {
        return Completable.fromSingle(
            smartApiWrapper.previewDescriptor
                .map {
                    trackTestEvent("Descriptor Download Success", "")
                    activeSessionRepository.loadFromDescriptor(it)
                    activeSessionRepository.category = TestCategory.PREVIEW_TEST
                    activeSessionRepository.testType = TestType.WEBSITE
                    it
                }
                .doOnError { trackTestEvent("Descriptor Download Failed", "") }
        )
    }

    /**
     * Unlike the preview download, category and test type are left exactly as the descriptor
     * loaded them.
     */
    fun downloadDescriptor(sessionId: String): Completable {
        return Completable.fromSingle(
            smartApiWrapper.getRecorderDescriptor(sessionId)
                .map {
                    trackTestEvent("Descriptor Download Success", "")
                    activeSessionRepository.loadFromDescriptor(it)
                    it
                }
                .doOnError { trackTestEvent("Descriptor Download Failed", "") }
        )
    }

    fun downloadActiveDescriptor(): Completable {
        val id = getActiveSessionId()
        return if (id != null) {
            downloadDescriptor(id.toString())
        } else {
            Completable.error(
                Throwable("No active session")
            )
        }
    }

    private fun markSessionStart() {
        activeSessionInfo.markStart()
    }

    /**
     * A null sessionId is sent as "null", and null reference or capture ids are sent as empty
     * strings. The fifth argument is always 0. Elapsed time is read from SessionState when the
     * event is tracked.
     */
    private fun trackTestEvent(name: String, result: String) {
        utAnalytics.trackSessionData(
            activeSessionRepository.sessionId.toString(),
            activeSessionRepository.referenceId ?: "",
            activeSessionRepository.captureId ?: "",
            activeSessionRepository.testTypeName,
            0,
            name,
            result,
            activeSessionInfo.getElapsedMillis()
        )
    }

    /**
     * Order matters: the banner is logged first, then the start is marked on SessionState, then
     * the id and resume flag are saved.
     */
    fun startTest() {
        logTestStart()
        markSessionStart()
        storeCurrentSessionId()
    }

    /**
     * A null list and an empty list both count as having no agreements.
     */
    fun hasConfidentialityAgreements(): Boolean = !activeSessionRepository.confidentialityAgreements.isNullOrEmpty()

    /**
     * Whitespace-only instructions count as absent.
     */
    fun hasPreflightInstructions(): Boolean = !activeSessionRepository.preflightInstructions.isNullOrBlank()

    fun isResultAvailable(): Boolean = activeSessionRepository.resultAvailable == true

    /**
     * This checks referenceId, not sessionId. When it is null the error is returned without
     * calling GraphQL.
     */
    fun acceptAgreements(): Completable {
        val referenceId = activeSessionRepository.referenceId
        if (referenceId == null) {
            return Completable.error(
                Throwable("Session id is empty")
            )
        }
        val input = StoreAgreementAnswerInput(
            sessionReferenceId = referenceId,
            answer = AgreementAnswer.ACCEPT
        )
        // The GraphQL response value is dropped, and only completion or error is passed on.
        return Completable.fromSingle(graphQL.singleByParams(input))
    }

    /**
     * Writes the same resultAvailable flag that isResultAvailable reads, so calling
     * setTestReady(false) makes that check return false.
     */
    fun setTestReady(ready: Boolean = true) {
        activeSessionRepository.resultAvailable = ready
    }

    /**
     * No analytics are recorded here; cancelSessionById tracks the event before calling this.
     */
    fun leaveSession(sessionId: String): Completable =
        smartApiWrapper.declineInvitation(sessionId)

    /**
     * Returns the raw nullable flag, so callers must handle null separately from false.
     */
    fun hasScreener(): Boolean? = activeSessionRepository.screenerPresent

    fun isCameraTest(): Boolean? = activeSessionRepository.cameraTest

    /**
     * Sets the same finished flag that isSessionSubmitted checks.
     */
    fun markRecordingStopped() {
        activeSessionRepository.finished = true
    }

    fun resetSessionData() {
        activeSessionRepository.reset()
    }

    /**
     * A missing flag counts as not front-facing.
     */
    fun isFrontFacingCamTest(): Boolean = activeSessionRepository.frontFacingCamTest ?: false

    fun getSessionId(): Long? = activeSessionRepository.sessionId

    fun getRequirements(): String? = activeSessionRepository.requirements

    fun getLaunchUrl(): URL? = activeSessionRepository.launchUrl

    fun getTestType(): TestType? = activeSessionRepository.testType

    fun isApplicantPracticeTest(): Boolean =
        activeSessionRepository.category == TestCategory.APPLICANT_PRACTICE_TEST

    fun isPxSessionSet(): Boolean = activeSessionRepository.pxSessionSet

    fun isPreviewTest(): Boolean =
        activeSessionRepository.category == TestCategory.PREVIEW_TEST

    /**
     * Both must hold. A null recruitment flag or a null session makes this false.
     */
    fun isSessionAvailable(): Boolean =
        activeSessionRepository.recruitment == true
                && activeSessionInfo.session?.derivedState == UTSession.DerivedState.AVAILABLE

    fun isPrivatePanelTest(): Boolean =
        activeSessionRepository.category == TestCategory.PRIVATE_PANEL

    /**
     * A null flag counts as not the first-party browser.
     */
    fun isNotFirstPartyBrowser(): Boolean = activeSessionRepository.firstPartyBrowser != true
}
