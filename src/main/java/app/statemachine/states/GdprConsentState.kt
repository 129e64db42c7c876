/*
 * Shows the inner browser full screen on entry and detaches it on exit. WebViewNext picks the next
 * step from the session's group code: with a code, the GDPR content is rendered for it and the
 * checklist state follows; without one, the content is removed, the checklist intro state follows
 * and the checklist manager starts on the current activity.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import app.checklist.ChecklistManager
import app.injection3.InnerBrowserManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.study2.SyncOperationTarget
import app.survey2.SurveySessionManager
import javax.inject.Inject

class GdprConsentState : BaseTaskState() {

    @Inject
    lateinit var innerBrowserManager: InnerBrowserManager

    @Inject
    lateinit var checkListManager: ChecklistManager

    @Inject
    internal lateinit var studyManager: SurveySessionManager

    override fun onEnter(state: TaskState?) {
        presentationManager.whenActivityReady { activity ->

            innerBrowserManager.attachActivity(activity)

            presentationManager
                    .setFullscreenContentBounds()
                    .setContent(innerBrowserManager.browserView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()
        }
    }

    override fun onAction(action: Action2) {

        when (action.event) {

            AppEvent.WebViewNext -> {
                checkGdprConsent()
            }

            else -> {
                currentState.handleUnimplementedAction(action)
            }

        }
    }

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
    }

    private fun checkGdprConsent() {

        val groupCode = studyManager.groupCode

        // True only for a non-null, non-empty code: "" gives isEmpty() true and null gives null ==
        // false, so both take the else branch.
        if (groupCode?.isEmpty() == false) {
            innerBrowserManager.renderContent(SyncOperationTarget.GDPR, groupCode)

            currentState.transitionTo(CheckListState::class)

        } else {

            presentationManager.requestRemoveContent()

            currentState.transitionTo(ChecklistIntroState::class)

            // The checklist manager is started only when the presentation manager has an activity.
            presentationManager.activity?.let {
                checkListManager.start(it)
            }
        }
    }

}
