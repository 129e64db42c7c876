/*
 * Shows the checklist view full screen on entry and reacts to its outcome. A pass clears the view
 * and queues a participant request whose type depends on whether the session has already passed
 * the welcome step, and a cancel ends the study. Rotation dismisses the template, and returning to
 * the foreground or changing activity stops the running check.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import app.checklist.ChecklistManager
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.survey2.SurveySessionManager
import javax.inject.Provider
import javax.inject.Inject

class ChecklistState : BaseTaskState() {

    @Inject
    lateinit var checkListManager: ChecklistManager

    @SyncHttpOperationQueue
    @Inject
    lateinit var syncHttpOperationQueue: OperationQueue

    @Inject
    lateinit var flowOperation: Provider<*>

    @Inject
    internal lateinit var studyManager: SurveySessionManager

    override fun onEnter(state: TaskState?) {
        presentationManager.whenActivityReady { activity ->

            checkListManager.createTemplateView(activity)

            // The view must already exist here: createTemplateView above has to set templateView,
            // or the non-null assertion throws.
            presentationManager
                    .setFullscreenContentBounds()
                    .setContent(checkListManager.templateView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()
        }
    }

    override fun onAction(action: Action2) {

        when (action.event) {

            AppEvent.ChecklistPassed -> {
                startChecklist()
            }

            AppEvent.ChecklistCancelled -> {
                currentState.currentCoordinator?.finishStudy(true)
            }

            AppEvent.RotateDevice -> {
                checkListManager.dismissTemplate()
            }

            AppEvent.AppWillEnterForeground,
            AppEvent.ActivityChanged -> {
                checkListManager.stopCurrentCheck()
            }

            else -> {
                currentState.handleUnimplementedAction(action)
            }
        }
    }


    private fun startChecklist() {

        presentationManager.whenActivityReady {
            presentationManager
                    .showWindow()
                    .requestRemoveContent()
                    .dismissPresentation()
        }

        val operation = flowOperation.get() as ParticipantActionRequest

            // Example: a first pass with an active session and welcome not yet finished sends
            // START_STUDY; markWelcomeFinished below then makes a later pass in the same active
            // session send RESTART_TASK.
            operation.state =
                if( studyManager.active && studyManager.isWelcomeFinished() )  HttpOperationType.RESTART_TASK else HttpOperationType.START_STUDY

        operation.listener = currentState

        syncHttpOperationQueue.enqueue(operation)

        // Marked after the request is queued, so the type chosen above still reflects the state
        // before this pass.
        studyManager.markWelcomeFinished()

    }
}
