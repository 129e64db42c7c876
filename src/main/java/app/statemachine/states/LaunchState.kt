package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.seldanex.AppSeldaNex
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.support.AppInfo

/**
 * On entry, shows the presentation window, flags the app close detector and opens
 * [pendingArgument] through the application utils.
 *
 * When the app comes back to the foreground, the current coordinator finishes the study.
 *
 * @property applicationUtils Utility used to open [pendingArgument]
 * @property appClosedDetector Detector that is flagged on entry
 * @property pendingArgument Argument opened by the application utils on entry
 */
class LaunchState : BaseTaskState() {

    lateinit var applicationUtils: AppInfo
    lateinit var appClosedDetector: AppSeldaNex

    var pendingArgument: String = ""

    override fun onEnter(previousState: TaskState?) {
        presentationManager.showWindow()
        appClosedDetector.initialized = true
        applicationUtils.openUrl(pendingArgument)
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.AppWillEnterForeground -> {
                currentState.currentCoordinator?.finishStudy(false)
            }
            else -> {}
        }
    }
}
