package app.statemachine.states

import action.AppEvent
import actions.Action2
import actions.QuestionnaireAction
import actions.QuitAction
import app.injection3.InnerBrowserManager
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState
import app.statemachine.quit
import app.study2.HttpOperationType
import app.study2.ParticipantActionRequest

/**
 * Shows the survey in the inner browser while a task is running.
 *
 * Actions:
 * - WebViewNext → queues the questionnaire answers for submission
 * - WebViewQuit → handled by the quit handler, which may finish the study
 * - TaskTimeout / TaskValidate → enqueued on the state machine
 * - anything else → handled by [TaskRunningState]
 *
 * @property innerBrowserManager Manager for the survey WebView content
 */
class SurveyState : TaskRunningState() {
    lateinit var innerBrowserManager: InnerBrowserManager

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
        presentationManager.requestRemoveContent()
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            innerBrowserManager.attachActivity(activity)
            presentationManager
                .setFullscreenContentBounds()
                .setContent(innerBrowserManager.browserView!!)
                .requestShowContentContainer()
                .requestPresent()
                .dismissPresentation()
        }
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.WebViewNext -> submitQuestionnaire(action as QuestionnaireAction)

            AppEvent.WebViewQuit -> {
                currentState.quit(action as QuitAction, {
                    currentState.currentCoordinator?.finishStudy(true)
                })
            }
            AppEvent.TaskTimeout, AppEvent.TaskValidate -> currentState.enqueueAction(action)
            else -> super.onAction(action)
        }
    }


    private fun submitQuestionnaire(action: QuestionnaireAction) {
        presentationManager.showWindow().requestRemoveContent()

        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.SUBMIT_QUESTIONNAIRE
        request.putParam("questionsHidden", action.questionsHidden)
        request.putParam("questions", action.questions)
        request.listener = currentState
        syncHttpOperationQueue.enqueue(request)
    }
}
