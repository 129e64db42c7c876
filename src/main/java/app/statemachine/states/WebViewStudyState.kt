/*
 * Shows the inner browser full screen, with a read-more button built from the study code and the
 * task's read-more text, as a running-task state. WebViewNext records that the page was passed. It
 * then either runs a pending action or moves to FloatingBarState or OnTaskTypeBottomBarState,
 * depending on the task info. Timeout, validation and intercept-question events are queued until
 * then and go to the inherited handling afterwards.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import actions.QuitAction
import app.injection3.InnerBrowserManager
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState
import app.statemachine.quit

class WebViewStudyState : TaskRunningState() {

    lateinit var innerBrowserManager: InnerBrowserManager

    /**
     * Starts false for each instance and is only ever set true here. If the same instance is
     * entered again, those events go straight to super.onAction instead of the queue.
     */
    private var webViewStarted = false

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            innerBrowserManager.attachActivity(activity)

            innerBrowserManager.showReadMore(studyManager.studyCode, taskInfoManager.taskInfo.descriptionReadMoreButtonText)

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
            WebViewNext -> {
                webViewStarted = true
                // The bar state is chosen only when processPendingAction returns false. For
                // example, a TaskTimeout queued before WebViewNext is processed here instead of a
                // bar transition.
                if (currentState.processPendingAction().not()) {
                    if (taskInfoManager.taskInfo.isFloatingTaskBar()) {
                        currentState.transitionTo(FloatingBarState::class)
                    } else {
                        currentState.transitionTo(OnTaskTypeBottomBarState::class)
                    }
                }
            }
            WebViewQuit -> {
                currentState.quit(
                    action = action as QuitAction,
                    onExitApp = { currentState.currentCoordinator?.finishStudy(true) }
                )
            }
            TaskTimeout,
            TaskValidate,
            TaskNotifyInterceptQuestion -> {
                // Until the web view has been passed, these actions are queued.
                if (webViewStarted.not()) {
                    currentState.enqueueAction(action)
                } else {
                    super.onAction(action)
                }
            }
            else -> super.onAction(action)
        }
    }

    override fun onExit(nextState: TaskState) {
        presentationManager.requestRemoveContent()
        innerBrowserManager.detachActivity()
    }
}
