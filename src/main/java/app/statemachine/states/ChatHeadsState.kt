/*
 * Shows the chat heads while a task runs. On entry it removes content and sizes the container to
 * the chat heads registry. A finished task shows the heads and dismisses. An unfinished one keeps
 * content visible and hides the heads. When the presentation finishes, the task is started if the
 * shared currentState is inactive. The view is then re-enabled, any pending action runs and the
 * view goes to the recorder. A chat heads click moves to FloatingBarState.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import app.chathead.ChatHeadsManager
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState

class ChatHeadsState : TaskRunningState() {

    lateinit var chatHeadsManager: ChatHeadsManager

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .requestRemoveContent()
            .setContentBounds(chatHeadsManager.registry)

        if (isTaskFinished()) {
            presentationManager
                .requestShowChatHeads()
                .requestDismiss()
        } else {
            presentationManager.isKeepContentVisible = true
            chatHeadsManager.hideAnimated(0)
        }

        presentationManager.dismissPresentation()
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            PresentationFinished -> {
                // TaskStartState sets active to false, so only the first PresentationFinished
                // after that resets the task info and starts the task. Later presentations skip
                // this block.
                if (currentState.active.not()) {
                    currentState.active = true
                    resetTaskInfo()
                    startTask()
                }

                // Clicks are turned back on here because TooltipState and the click handler below
                // both leave the view disabled.
                chatHeadsManager.view.isEnabled = true

                currentState.processPendingAction()

                currentState.currentCoordinator?.notifyStateChanged()

                recordManager.setView(chatHeadsManager.view)
            }
            TaskChatHeadsClicked -> {
                // Ignore further clicks until the floating bar is shown.
                chatHeadsManager.view.isEnabled = false

                currentState.transitionTo(FloatingBarState::class)
            }
            RotateDevice -> chatHeadsManager.toggleChatHead()
            ActivityChanged -> chatHeadsManager.scheduleUiUpdate()
            else -> super.onAction(action)
        }
    }

    override fun onExit(nextState: TaskState) {
        presentationManager.requestHideChatHeads()

        currentState.currentCoordinator?.notifyStateChanged()
    }
}
