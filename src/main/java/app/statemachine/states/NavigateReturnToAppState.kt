package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.statemachine.core.BaseTaskState

/**
 * The participant has left the app during an intercept study; coming back to it shows the final
 * questionnaire.
 */
class NavigateReturnToAppState : BaseTaskState() {

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.AppWillEnterForeground,
            AppEvent.AppReturnByNotification -> currentState.transitionTo(FinalQuestionnaireState::class)
            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
