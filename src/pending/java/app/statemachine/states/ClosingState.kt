package app.statemachine.states

import action.AppEvent
import app.actions.Action
import app.statemachine.core.BaseTaskState

/**
 * Finishes the study through the current coordinator once the presentation has finished.
 */
class ClosingState : BaseTaskState() {

    override fun onAction(action: Action) {
        when (action.event) {
            AppEvent.PresentationFinished -> {
                currentState.currentCoordinator?.finishStudy(backButtonExit = false)
            }
            else -> currentState.handleUnimplementedAction(action)
        }
    }

}
