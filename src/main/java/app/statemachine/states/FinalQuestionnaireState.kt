package app.statemachine.states

import action.AppEvent
import actions.Action2
import actions.QuestionnaireAction
import actions.QuitAction
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.statemachine.quit
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.study2.SyncOperationTarget
import app.survey2.SurveySessionManager
import javax.inject.Provider

/**
 * Shows the final questionnaire in the inner browser.
 *
 * Actions:
 * - WebViewNext → queues the questionnaire answers for submission
 * - WebViewQuit → handled by the quit handler, which may finish the study
 *
 * @property innerBrowserManager Manager for the questionnaire WebView content
 * @property flowOperation Factory for study flow HTTP operations
 * @property syncHttpOperationQueue Queue for syncing participant actions to server
 * @property studyManager Source of the study code and task data for the questionnaire
 */
class FinalQuestionnaireState : BaseTaskState() {
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var flowOperation: Provider<ParticipantActionRequest>
    lateinit var syncHttpOperationQueue: OperationQueue
    lateinit var studyManager: SurveySessionManager

    override fun onExit(nextState: TaskState) {
        log.verbose(TAG, "L08E007", "Dismiss final question")
        innerBrowserManager.detachActivity()
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .whenActivityReady { activity ->
                innerBrowserManager.attachActivity(activity)
                innerBrowserManager.renderContent(SyncOperationTarget.QUESTIONNAIRE, studyManager.studyCode, studyManager.taskData)
                presentationManager
                    .setFullscreenContentBounds()
                    .setContent(innerBrowserManager.browserView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()
                log.verbose(TAG, "L08E006", "Load final question")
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

            else -> currentState.handleUnimplementedAction(action)
        }
    }

    private fun submitQuestionnaire(action: QuestionnaireAction) {
        presentationManager.showWindow().requestRemoveContent().dismissPresentation()

        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.SUBMIT_QUESTIONNAIRE
        request.putParam("questionsHidden", action.questionsHidden)
        request.putParam("questions", action.questions)
        request.listener = currentState
        syncHttpOperationQueue.enqueue(request)
    }
}
