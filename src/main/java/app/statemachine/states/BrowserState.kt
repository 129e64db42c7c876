package app.statemachine.states

import action.AppEvent
import actions.Action2
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.survey2.StudyType
import app.survey2.SurveySessionManager

/**
 * Shows the inner browser view in the presentation.
 *
 * Valid transitions:
 * - WebViewNext → NavigateAppState (when isNotFinalDisplay() and the study type is TI)
 * - WebViewNext → ClosingState (otherwise)
 * - BackButtonPressed → finishes the study
 * - AppWillEnterForeground → finishes the study (TBM studies only)
 *
 * @property innerBrowserManager Manager for the WebView content
 * @property studyManager Manager for study session data
 */
class BrowserState : BaseTaskState() {
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var studyManager: SurveySessionManager

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
        presentationManager.requestHideContentContainer()
            .requestDismiss()
            .requestRemoveContent()
            .dismissPresentation()
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager
            .whenActivityReady { activity ->
                innerBrowserManager.attachActivity(activity)
                presentationManager
                    .setFullscreenContentBounds()
                    .setContent(innerBrowserManager.browserView!!)
                    .requestShowContentContainer()
                    .requestHideChatHeads()
                    .requestPresent()
                    .dismissPresentation()
            }
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.BackButtonPressed -> {
                currentState.currentCoordinator?.finishStudy(false)
            }

            AppEvent.AppWillEnterForeground -> {
                if (studyManager.sessionType == StudyType.TBM) {
                    currentState.currentCoordinator?.finishStudy(false)
                }
            }

            AppEvent.WebViewNext -> {
                if (studyManager.isNotFinalDisplay() && studyManager.sessionType == StudyType.TI) {
                    currentState.transitionTo(NavigateAppState::class)
                } else {
                    currentState.transitionTo(ClosingState::class)
                }
            }

            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
