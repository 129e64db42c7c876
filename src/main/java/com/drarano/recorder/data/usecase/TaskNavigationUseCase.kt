/*
 * Both indices live on the shared TestSession: the task index is kept in sessionDurationMax and
 * the step index in sessionDurationMin. Tasks are read from postTestTasks and steps from tasks.
 * The index getters turn a null index into 0 and store it. The advance methods only increment an
 * index that is already non-null, so read an index at least once before advancing it.
 */
package com.drarano.recorder.data.usecase

import app.tester.TestSession
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.network.ApolloRepository
import com.drarano.recorder.data.SessionRepository
import com.drarano.recorder.data.models.local.Task

/**
 * Tracks which task/step the user is currently on inside an active session, and
 * advances through them.
 *
 * Reads and writes the current indices on the [TestSession] rather than keeping local counters.
 */
class TaskNavigationUseCase(
    private val smartApiWrapper: SessionRepository,
    private val activeSessionRepository: TestSession,
    private val utAnalytics: SumoLogicEventLogger,
    private val graphQL: ApolloRepository
) {
    /**
     * On a fresh session the first call writes 0 and returns 0, so the !! below cannot see null.
     */
    fun getCurrentTaskIndex(): Int {
        if (activeSessionRepository.sessionDurationMax == null) {
            activeSessionRepository.sessionDurationMax = 0
        }
        return activeSessionRepository.sessionDurationMax!!
    }

    /**
     * Same lazy zeroing as the task index, applied to sessionDurationMin.
     */
    fun getCurrentStepIndex(): Int {
        if (activeSessionRepository.sessionDurationMin == null) {
            activeSessionRepository.sessionDurationMin = 0
        }
        return activeSessionRepository.sessionDurationMin!!
    }

    fun getTaskAt(indexAt: Int): Task? = activeSessionRepository.postTestTasks?.get(indexAt)

    fun getCurrentTaskId(): String = activeSessionRepository.testScenario ?: ""

    fun getStepAt(stepIndex: Int): Task? = activeSessionRepository.tasks?.get(stepIndex)

    /**
     * A null task list counts as zero tasks.
     */
    fun getTaskCount(): Int = activeSessionRepository.postTestTasks?.size ?: 0

    fun getStepCount(): Int = activeSessionRepository.tasks?.size ?: 0

    /**
     * If the index was never read it is still null, and the safe call leaves it null; the next
     * read then yields 0, not 1.
     */
    fun advanceTaskIndex() {
        activeSessionRepository.sessionDurationMax =
            activeSessionRepository.sessionDurationMax?.plus(1)
    }

    /**
     * Like advanceTaskIndex: a null step index stays null and the next read returns 0.
     */
    fun advanceStepIndex() {
        activeSessionRepository.sessionDurationMin =
            activeSessionRepository.sessionDurationMin?.plus(1)
    }
}
