package app.intercept

import action.ActionFactory
import action.AppEvent
import actions.TaskNotifyAction
import app.statemachine.StateMachine
import app.task.TaskSession
import condition.TaskResponse
import dagger.Lazy
import url.intercept.QuestionnaireInterceptor
import url.intercept.QuestionnaireUrlInterceptor
import url.intercept.ValidationInterceptor

/**
 * Checks the urls visited during a task against the task's intercepts and sends each match to the
 * state machine as a TaskNotifyAction.
 */
class UrlInterceptManager {
    lateinit var questionnaireInterceptor: QuestionnaireInterceptor
    lateinit var questionnaireUrlInterceptor: QuestionnaireUrlInterceptor
    lateinit var validationInterceptor: ValidationInterceptor
    internal lateinit var taskInfoManager: TaskSession
    lateinit var actionFactory: ActionFactory
    lateinit var stateMachine: Lazy<StateMachine>

    private var loaded = false

    /**
     * The first url of a task loads the current task's intercepts.
     */
    fun addUrl(url: String) {
        if (!loaded) {
            val taskInfo = taskInfoManager.taskInfo
            questionnaireInterceptor.loadIntercepts(taskInfo.interceptQuestions)
            questionnaireUrlInterceptor.loadIntercepts(taskInfo.questionUrlConditions)
            validationInterceptor.loadIntercepts(taskInfo.interceptUrlValidations)
            loaded = true
        }
        questionnaireInterceptor.checkUrl(url)
        questionnaireUrlInterceptor.checkUrl(url)
        validationInterceptor.checkUrl(url)
    }

    /**
     * Ends the task's checks: NOT_CONTAINS conditions that no url contained are reported, and the
     * next url loads the next task's intercepts.
     */
    fun clear() {
        if (loaded) questionnaireUrlInterceptor.dispatchNotContainsConditions()
        loaded = false
    }

    fun addQuestionnaireCondition(response: TaskResponse) = notify(AppEvent.TaskNotifyInterceptQuestion, response)

    fun addUrlCondition(response: TaskResponse) = notify(AppEvent.TaskNotifyURLCondition, response)

    fun addValidationCondition(response: TaskResponse) = notify(AppEvent.TaskValidate, response)

    private fun notify(event: AppEvent, response: TaskResponse) {
        val action = actionFactory.createAction(event) as TaskNotifyAction
        action.setInterceptInfo(response)
        stateMachine.get().dispatchAction(action)
    }
}
