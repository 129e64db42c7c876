/*
 * Bundles a PX answers body with the test session it belongs to and passes the session to
 * UTUpload; equality, hashing and text output use only these two fields.
 */
package com.drarano.recorder.survey.upload

import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.px.executestudy.data.PXAnswersBody
import app.tester.TestSession

class PXUpload(val taskAnswerBody: PXAnswersBody, val activeSessionRepository: TestSession) :
    UTUpload(activeSessionRepository) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PXUpload) return false

        if (taskAnswerBody != other.taskAnswerBody) return false
        if (activeSessionRepository != other.activeSessionRepository) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taskAnswerBody.hashCode()
        // Standard 31-multiplier combination; for example, field hashes 2 and 5 give 31 * 2 + 5 =
        // 67.
        result = 31 * result + activeSessionRepository.hashCode()
        return result
    }

    override fun toString(): String {
        return "PXUpload(taskAnswerBody=$taskAnswerBody, activeSessionRepository=$activeSessionRepository)"
    }
}
