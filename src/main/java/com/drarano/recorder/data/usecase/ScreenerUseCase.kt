/*
 * Runs a test session from invitation through its screener questions. acceptInvitation asks
 * SessionRepository to accept, starts the returned session in TestSession and logs analytics.
 * observeScreener emits the active session's next question and saves the screener and question ids
 * in fields. submitScreenerAnswers posts answers against those saved ids, so observeScreener must
 * emit first. The server's reply replaces the session in both TestSession and SessionState and
 * becomes one AnswerState, while questionIndex counts questions answered and goes out with every
 * session event.
 */
package com.drarano.recorder.data.usecase

import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.DataCallback
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.SessionRepository
import com.drarano.recorder.data.models.api.UTQuestion
import com.drarano.recorder.data.models.api.UTSession
import errors.ErrorType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import javax.inject.Inject
import app.tester.TestSession
import screener.AnswerState
import app.session2.SessionState

class ScreenerUseCase @Inject constructor(
    private val smartApiWrapper: SessionRepository,
    private val activeSessionInfo: SessionState,
    private val activeSessionRepository: TestSession,
    private val utAnalytics: SumoLogicEventLogger,
    private val dataFactory: DataService
) {
    /**
     * Starts at 0 and rises only when a reply has a next question; nothing here resets it, so it
     * counts across the whole instance.
     */
    private var questionIndex = 0
    /**
     * Written by emitNextQuestion and read by submitAnswers, so these match the current question
     * only if a question was observed before answers are submitted.
     */
    private var screenerId = ""
    private var nextQuestionId = ""

    fun acceptInvitation(invitationId: String): Single<UTSession> {
        // The map step runs only on success: it logs test_accepted, starts the session and also
        // logs test_reserved for recruitment sessions. It then passes the session on unchanged,
        // while any error is logged and still reaches the subscriber.
        return smartApiWrapper.acceptInvitation(invitationId)
            .map { session ->
                logRepositoryEvent("test_accepted", "")
                activeSessionRepository.startSession(session)
                if (session.isRecruitment()) {
                    trackReservedEvent()
                }
                session
            }
            .doOnError { logRepositoryEvent("test_error_canceled", "Server Problem") }
    }

    fun acceptActiveInvitation(): Single<UTSession> {
        // A null sessionId gives a failed Single; otherwise the id is passed on as a string, with
        // the same logging as acceptInvitation.
        return activeSessionRepository.sessionId?.let { acceptInvitation(it.toString()) }
            ?: Single.error(Throwable("No active invitations found"))
    }

    fun declineInvitation(invitationId: String): Completable {
        return smartApiWrapper.declineInvitation(invitationId)
    }

    /**
     * Each subscription gets one question from onNext; nothing calls onComplete, so the stream
     * stays open.
     */
    fun observeScreener(): Observable<UTQuestion> = Observable.create { emitter ->
        emitNextQuestion(emitter)
    }

    fun isCameraTest(): Boolean =
        activeSessionInfo.session?.isCameraTest == true ||
                activeSessionInfo.session?.isFrontFacingCamTest() == true

    fun isSessionAccepted(): Boolean =
        activeSessionInfo.session?.isAccepted == true

    fun trackScreenerQuit() {
        val session = activeSessionInfo.session
        // Quit events carry the current questionIndex, so they show how many questions had moved
        // on before quitting.
        utAnalytics.trackSessionData(
            session?.id,
            session?.referenceId,
            "",
            session?.getSubTypeString(),
            questionIndex,
            "screener_quit",
            "",
            0L
        )
    }

    fun submitScreenerAnswers(answers: ArrayList<*>): Observable<AnswerState> {
        // Each subscription posts the answers once, and the callback's outcome arrives as a single
        // AnswerState.
        return Observable.create { e -> submitAnswers(answers, e) }
    }

    // Remembers the screener and question being answered so the answers can be submitted against them.
    private fun emitNextQuestion(emitter: ObservableEmitter<UTQuestion>) {

        val session = activeSessionInfo.session
        val screener = session?.screener
        // With no session, screener or next question, a default UTQuestion is emitted so
        // subscribers still get a value.
        val nextQuestion = screener?.nextQuestion ?: UTQuestion()
        // Kotlin's toString on a null id gives the text "null", which is what then gets stored.
        screenerId = screener?.id.toString()
        nextQuestionId = nextQuestion.id.toString()
        utAnalytics.trackSessionData(
            session?.id,
            session?.referenceId,
            "",
            session?.getSubTypeString(),
            questionIndex,
            "screener_task_begins",
            null,
            0
        )

        emitter.onNext(nextQuestion)
    }

    private fun submitAnswers(answers: ArrayList<*>, emitter: ObservableEmitter<AnswerState>) {
        val session = activeSessionInfo.session
        dataFactory.postScreenerAnswer(session?.id.toString(),
            screenerId,
            nextQuestionId,
            answers,
            object : DataCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    // The cast assumes the callback hands back a UTSession; any other payload
                    // throws ClassCastException.
                    val session = o as UTSession
                    activeSessionRepository.startSession(session)
                    // Both stores take the server's session, so later reads such as
                    // isSessionAccepted or the next observeScreener see the new state.
                    activeSessionInfo.session = session
                    // Order matters: failure is checked before pass, then a further question. A
                    // reply matching none of these falls through to FAILED.
                    if (session.isFailedScreener) {
                        // Only an INVALID derived state also logs the unreliable internal state
                        // string.
                        if (session.getDerivedState() == UTSession.DerivedState.INVALID) {
                            utAnalytics.trackStringEvent(
                                "Screener Invalid",
                                "unreliable_internal_state",
                                session.getUnreliableInternalState()
                            )
                        }
                        logSessionEvent("test_screener_failed", null, session)
                        emitter.onNext(AnswerState.FAILED)
                    } else if (session.isPassedScreener) {
                        utAnalytics.trackSessionData(
                            session.id,
                            session.referenceId,
                            "",
                            session.getSubTypeString(),
                            questionIndex,
                            "test_screener_completed",
                            null,
                            0
                        )
                        emitter.onNext(AnswerState.PASSED)
                    } else if (session.hasNextQuestion()) {
                        // The index goes up before both events, so both carry the new value: after
                        // the first answer, 0 becomes 1.
                        questionIndex++
                        utAnalytics.trackSessionData(
                            session.id,
                            session.referenceId,
                            "",
                            session.getSubTypeString(),
                            questionIndex,
                            "test_screener_passed",
                            null,
                            0
                        )
                        utAnalytics.trackSessionData(
                            session.id,
                            session.referenceId,
                            "",
                            session.getSubTypeString(),
                            questionIndex,
                            "screener_task_begins",
                            null,
                            0
                        )
                        emitter.onNext(AnswerState.NEXT_QUESTION)
                    } else {
                        utAnalytics.trackSessionData(
                            session.id,
                            session.referenceId,
                            "",
                            session.getSubTypeString(),
                            questionIndex,
                            "test_screener_failed",
                            null,
                            0
                        )
                        emitter.onNext(AnswerState.FAILED)
                    }
                }

                override fun onFailure(error: ErrorType, response: String) {
                    // Only SERVER and PARSE errors emit FAILED. Other error types emit nothing, so
                    // the subscriber gets no AnswerState. The !! throws if the active session is
                    // null.
                    if (error == ErrorType.SERVER || error == ErrorType.PARSE) {
                        logSessionEvent(
                            "test_screener_server_problem",
                            nextQuestionId,
                            activeSessionInfo.session!!
                        )
                        emitter.onNext(AnswerState.FAILED)
                    }
                }
            })
    }

    private fun logSessionEvent(tag: String, value: String?, session: UTSession?) {
        // Session events use the given session's ids, an empty capture id and elapsed time 0.
        utAnalytics.trackSessionData(
            session?.id,
            session?.referenceId,
            "",
            session?.getSubTypeString(),
            questionIndex,
            tag,
            value,
            0
        )
    }

    // Logs an event using the ids held by the active session repository.
    private fun logRepositoryEvent(tag: String, value: String) {
        // Unlike logSessionEvent, this uses TestSession's ids, index 0 and SessionState's elapsed
        // millis, and null reference or capture ids become empty strings.
        utAnalytics.trackSessionData(
            activeSessionRepository.sessionId.toString(),
            activeSessionRepository.referenceId ?: "",
            activeSessionRepository.captureId ?: "",
            activeSessionRepository.testTypeName,
            0,
            tag,
            value,
            activeSessionInfo.getElapsedMillis()
        )
    }

    fun trackReservedEvent() {
        logRepositoryEvent("test_reserved", "")
    }

}
