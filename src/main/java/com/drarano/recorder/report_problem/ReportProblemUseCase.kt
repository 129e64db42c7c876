package com.drarano.recorder.report_problem

import com.drarano.recorder.common.network.ResponseCallback
import com.drarano.recorder.data.DataService
import app.tester.TestSession

internal class ReportProblemUseCase(
    private val dataFactory: DataService,
    private val activeSessionRepository: TestSession
) {
    /**
     * With neither id available, the report is sent with an empty session id.
     */
    suspend fun submit(category: ProblemCategory, details: String, callback: ResponseCallback, sessionId: String?) {
        // Falls back to the active session's id when no session id was passed in
        val activeSessionId = activeSessionRepository.sessionId?.toString() ?: ""
        dataFactory.reportSessionProblem(sessionId ?: activeSessionId, details, category.categoryId, category.name, callback)
    }
}
