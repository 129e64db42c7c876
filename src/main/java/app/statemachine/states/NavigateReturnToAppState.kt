package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.resources.ResourceManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.support.AppInfo
import notification.NotificationHelper
import notification.NotificationIntentModel

/**
 * The participant has left the app during an intercept study; a notification asks them to finish
 * it, and coming back to the app (or tapping it) shows the final questionnaire.
 */
class NavigateReturnToAppState : BaseTaskState() {

    lateinit var notificationHelper: NotificationHelper
    lateinit var resourceManager: ResourceManager
    lateinit var applicationUtils: AppInfo

    override fun onEnter(previousState: TaskState?) {
        val settings = resourceManager.settings
        notificationHelper.show(NotificationIntentModel(settings.continueTitle, settings.continueText, applicationUtils.iconResId))
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.AppWillEnterForeground,
            AppEvent.AppReturnByNotification -> currentState.transitionTo(FinalQuestionnaireState::class)
            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
