/*
 * Maps each AppEvent to an Action2 that carries the event. Groups of related events share one
 * action class: task notifications, study endings and quits. Some single events get their own
 * class, and any event not listed falls back to a plain Action2.
 */
package action

import actions.Action2
import actions.AppReturnAction
import actions.ClickJsEventAction
import actions.EndStudyAction
import actions.EventAction
import actions.QuestionnaireAction
import actions.QuitAction
import actions.RotateDeviceAction
import actions.ScreenTouchedAction
import actions.TaskNotifyAction

class ActionFactory {
  /**
   * Delegates to createAction, so both entry points give the same mapping, and each call builds a
   * new action instance.
   */
  fun create(event: AppEvent): Action2 = createAction(event)

  fun createAction(actionIdentifier: AppEvent): Action2 {
    return when (actionIdentifier) {
      AppEvent.WebViewNext -> QuestionnaireAction(actionIdentifier)
      AppEvent.TaskValidate, AppEvent.TaskNotifyURLCondition, AppEvent.TaskNotifyInterceptQuestion -> TaskNotifyAction(actionIdentifier)
      AppEvent.EvvoTorTechError, AppEvent.URLHasChanged, AppEvent.WebViewEndStudy -> EndStudyAction(actionIdentifier)
      // All six quit paths (task alert confirmations, the upload bar, EvvoTor and the web view)
      // end in QuitAction, which keeps the event that caused it.
      AppEvent.TaskAlertConfirmSuccess, AppEvent.TaskAlertConfirmAbandon, AppEvent.TaskAlertConfirmQuit, AppEvent.UploadBarQuit, AppEvent.EvvoTorQuit, AppEvent.WebViewQuit -> QuitAction(actionIdentifier)
      AppEvent.AppReturnByNotification -> AppReturnAction(actionIdentifier)
      AppEvent.RotateDevice -> RotateDeviceAction(actionIdentifier)
      AppEvent.ScreenTouched -> ScreenTouchedAction(actionIdentifier)
      AppEvent.EventReceived -> EventAction(actionIdentifier)
      AppEvent.ClickJsEventReceived -> ClickJsEventAction(actionIdentifier)
      else -> Action2(actionIdentifier)
    }
  }
}
