package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState

/**
 * Running task whose controls are the browser's bottom task bar: the overlay is dismissed and the
 * task starts once the presentation has finished.
 */
class OnTaskTypeBottomBarState : TaskRunningState() {

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .requestRemoveContent()
            .requestDismiss()
            .dismissPresentation()
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            PresentationFinished -> {
                if (currentState.active.not()) {
                    currentState.active = true
                    resetTaskInfo()
                    startTask()
                }
                currentState.processPendingAction()
                currentState.currentCoordinator?.notifyStateChanged()
            }
            else -> super.onAction(action)
        }
    }
}
