/*
 * Keeps the mutable state of the current task: an enabled flag, a pending response, step and timer
 * counters, and a task info model that the injected mapper fills from JSON. The lateinit
 * collaborators must be assigned before hasReadAction or updateTaskInfo runs, or Kotlin throws
 * UninitializedPropertyAccessException. updateTaskInfo and resetCounters set timerCount from the
 * task's time limit, parsed as seconds, while reset sets it to zero.
 */
package app.task

import org.json.JSONObject
import javax.inject.Provider
import app.study2.OperationQueue
import app.resources.ResourceManager
import condition.TaskResponse
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import util.TimeUtils

/**
 * Holds the current task's info and its step and timer counters.
 */

class TaskSession {

    internal var enabled: Boolean = true
    internal var pendingResponse: TaskResponse? = null
    internal lateinit var analytics: Provider<*>
    internal lateinit var operationQueue: OperationQueue
    internal lateinit var taskInfoModelMapper: ConfigStore
    internal lateinit var studyManager: SurveySessionManager
    internal lateinit var resourceManager: ResourceManager

    internal var stepCount: Int = 0
        private set

    internal var timerCount: Int = 0
        private set

    internal fun incrementStepCount() {
        stepCount += 1
    }

    internal fun incrementTimerCount() {
        timerCount += 1
    }


    val taskInfo: TaskInfoModel = TaskInfoModel()

    /** The SDK-less flow's onboarding tips show once, before its first task's app is opened. */
    internal var onboardingPending: Boolean = true

    /**
     * Evaluates if the current task asks for a read action.
     */
    internal fun hasReadAction(): Boolean {
        // In TI sessions the read action comes from the resource config, and the task JSON is
        // ignored; any non-empty value counts.
        if (studyManager.sessionType == StudyType.TI) {
            val readAction = resourceManager.config.readAction()
            return readAction.isNotEmpty()
        }

        val action = taskInfo.actionJson()
        // Both a null action JSON and a missing "action" key give false.
        return action?.optString("action", "") == "r"
    }

    /**
     * Unlike resetCounters, this also re-enables the session, leaves pendingResponse untouched and
     * zeroes the timer instead of using the time limit.
     */
    internal fun reset() {
        enabled = true
        stepCount = 0
        timerCount = 0
    }

    internal fun resetCounters() {
        stepCount = 0
        timerCount = TimeUtils.parseSeconds(taskInfo.timeLimit())
        pendingResponse = null
    }

    internal fun updateTaskInfo(taskInfoJSON: JSONObject) {
        // The mapper writes into the existing taskInfo instance, which is a val, so the counters
        // are restarted only after the new time limit is in place.
        taskInfoModelMapper.map(config = taskInfo, json = taskInfoJSON)
        stepCount = 0
        timerCount = TimeUtils.parseSeconds(taskInfo.timeLimit())
    }
}
