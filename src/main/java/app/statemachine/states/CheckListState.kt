package app.statemachine.states

import action.AppEvent
import actions.Action2
import actions.QuitAction
import app.checklist.ChecklistManager
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.statemachine.quit

/**
 * Shows the checklist page in the inner browser.
 *
 * Actions:
 * - WebViewNext → ChecklistIntroState, then starts the checklist manager
 * - WebViewQuit → handled by the quit handler, which may finish the study
 *
 * @property innerBrowserManager Manager for the checklist WebView content
 * @property checkListManager Manager started when the participant moves on
 */
class CheckListState : BaseTaskState() {
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var checkListManager: ChecklistManager

    override fun onExit(nextState: TaskState) {
        presentationManager.requestRemoveContent()
        innerBrowserManager.detachActivity()
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .whenActivityReady { activity ->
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
            AppEvent.WebViewNext -> {
                currentState.transitionTo(ChecklistIntroState::class)
                checkListManager.start(presentationManager.activity!!)
            }

            AppEvent.WebViewQuit -> {
                currentState.quit(action as QuitAction, {
                    currentState.currentCoordinator?.finishStudy(true)
                })
            }

            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
