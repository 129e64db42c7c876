/*
 * Attaches the inner browser to the presentation activity once it is ready and shows the window,
 * then waits for one of two browser events. WebViewNext either moves to the checklist intro and
 * starts the checklist manager, or clears the welcome flag and queues a restart-task request
 * answered to the current state. WebViewEndStudy finishes the study and leaves the app for the
 * action's URL.
 */
package app.statemachine.states

import action.AppEvent
import actions.Action2
import actions.EndStudyAction
import app.checklist.ChecklistManager
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.support.AppInfo
import app.survey2.SurveySessionManager
import dagger.Lazy
import javax.inject.Provider

/**
 * Shown at the end of a study.
 *
 * Actions:
 * - WebViewNext → ChecklistIntroState when the study is active and the welcome is finished;
 *   otherwise clears the welcome flag and queues a task restart
 * - WebViewEndStudy → finishes the study, detaches the browser and opens the action's URL
 */
class EndStudyState : BaseTaskState() {
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var applicationUtils: AppInfo
    lateinit var syncHttpOperationQueue: OperationQueue
    lateinit var flowOperation: Provider<ParticipantActionRequest>
    /**
     * Wrapped in Lazy, so the checklist manager is only obtained on the proceed path through
     * get().
     */
    lateinit var checkListManager: Lazy<ChecklistManager>
    lateinit var studyManager:SurveySessionManager

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .whenActivityReady { activity ->
                innerBrowserManager.attachActivity(activity)
                presentationManager.showWindow().requestPresent().dismissPresentation()
            }
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.WebViewNext -> proceedOrRestart()
            AppEvent.WebViewEndStudy -> endStudy(action as EndStudyAction)
            else -> currentState.handleUnimplementedAction(action)
        }
    }

    private fun proceedOrRestart() {
        // Both flags are needed: an active study whose welcome is not finished still takes the
        // restart branch.
        if (studyManager.active && studyManager.isWelcomeFinished()) {
            currentState.transitionTo(ChecklistIntroState::class)
            // With no coordinator or no activity the checklist manager is not started, although
            // the transition has already happened.
            currentState.currentCoordinator?.currentActivity?.let { checkListManager.get().start(it) }
            presentationManager.hideWindow()
        } else {
            studyManager.clearWelcomeFinished()
            presentationManager.showWindow()
            val request = flowOperation.get() as ParticipantActionRequest
            request.state = HttpOperationType.RESTART_TASK
            // The current state is the listener, so the restart result comes back through the
            // state machine.
            request.listener = currentState
            syncHttpOperationQueue.enqueue(request)
        }
    }

    private fun endStudy(action: EndStudyAction) {
        // Passes false, as the other non-quit exits do; quit handlers elsewhere pass true.
        currentState.currentCoordinator?.finishStudy(false)
        innerBrowserManager.detachActivity()
        applicationUtils.openUrl(action.url)
    }
}
