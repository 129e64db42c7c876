/*
 * Shows a questionnaire in the inner browser full screen and submits the answers. WebViewNext
 * hides the content and queues a ParticipantActionRequest marked SUBMIT_QUESTIONNAIRE that carries
 * the hidden and shown questions. Its listener is currentState, so the response goes back through
 * the state machine rather than this class. WebViewQuit runs the shared quit flow, finishing the
 * study if the app exits. Other events are reported as unimplemented. Exit detaches the browser.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import actions.QuestionnaireAction
import actions.QuitAction
import app.injection3.InnerBrowserManager
import javax.inject.Provider
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.statemachine.quit
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.support.AppInfo
import app.survey2.SurveySessionManager
import dagger.Lazy

class QuestionnaireState : BaseTaskState() {

    lateinit var innerBrowserManager: InnerBrowserManager

    lateinit var syncHttpOperationQueue: OperationQueue

    lateinit var flowOperation: Provider<*>

    lateinit var applicationUtils: AppInfo

    lateinit var checkListManager: Lazy<*>

    lateinit var studyManager: SurveySessionManager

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
            // The cast assumes WebViewNext always carries a QuestionnaireAction; any other action
            // type throws ClassCastException here.
            WebViewNext -> submitQuestionnaire(action as QuestionnaireAction)
            WebViewQuit -> {
                currentState.quit(
                    action = action as QuitAction,
                    onExitApp = { currentState.currentCoordinator?.finishStudy(true) }
                )
            }
            else -> currentState.handleUnimplementedAction(action)
        }
    }

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
        presentationManager.requestRemoveContent()
    }

    private fun submitQuestionnaire(questionnaireAction: QuestionnaireAction) {
        presentationManager
            .showWindow()
            .requestRemoveContent()
            .dismissPresentation()

        // flowOperation is an untyped Provider, so each get() result is cast to
        // ParticipantActionRequest before it is filled. A different type throws before anything is
        // queued, though the window has already changed above.
        val requestWrapper = (flowOperation.get() as ParticipantActionRequest).apply {
            state = HttpOperationType.SUBMIT_QUESTIONNAIRE
            putParam("questionsHidden", questionnaireAction.questionsHidden)
            putParam("questions", questionnaireAction.questions)
            listener = currentState
        }
        syncHttpOperationQueue.enqueue(requestWrapper)
    }
}
