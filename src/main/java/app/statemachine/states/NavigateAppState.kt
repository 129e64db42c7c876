package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState

/**
 * Intercept study between its questionnaires: the overlay is dismissed and the participant uses
 * the app. Leaving the app goes to NavigateReturnToAppState.
 */
class NavigateAppState : BaseTaskState() {

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .requestRemoveContent()
            .requestDismiss()
            .dismissPresentation()
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.AppDidEnterBackground -> currentState.transitionTo(NavigateReturnToAppState::class)
            AppEvent.PresentationFinished -> {}
            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
