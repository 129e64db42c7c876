package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.statemachine.core.BaseTaskState

/**
 * Finishes the study through the current coordinator once the presentation has finished.
 */
class ClosingState : BaseTaskState() {

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.PresentationFinished -> {
                currentState.currentCoordinator?.finishStudy(false)
            }
            else -> currentState.handleUnimplementedAction(action)
        }
    }

}
