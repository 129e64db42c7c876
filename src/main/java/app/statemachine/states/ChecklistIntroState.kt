/*
 * Routes checklist events for the state before the checklist screen: a request to present moves to
 * ChecklistState, a pass tears down the presentation and queues a START_STUDY request on the sync
 * HTTP queue, and a cancel ends the study. The request's listener is the current state, so its
 * outcome is reported back to the state machine.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import app.statemachine.core.BaseTaskState
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import javax.inject.Provider
import javax.inject.Inject

class ChecklistIntroState : BaseTaskState() {

    @SyncHttpOperationQueue
    @Inject
    lateinit var syncHttpOperationQueue: OperationQueue

    @Inject
    lateinit var flowOperation: Provider<*>

    override fun onAction(action: Action2) {

        when (action.event) {

            AppEvent.ChecklistNeedsPresentation -> {
                currentState.transitionTo(ChecklistState::class)
            }

            AppEvent.ChecklistPassed -> {
                startStudy()
            }

            AppEvent.ChecklistCancelled -> {
                currentState.currentCoordinator?.finishStudy(true)
            }

            else -> {
                currentState.handleUnimplementedAction(action)
            }
        }
    }

    private fun startStudy() {

        presentationManager.whenActivityReady {
            presentationManager.showWindow()
                    .requestRemoveContent()
                    .dismissPresentation()
        }

        // The provider yields an untyped value, and this cast throws unless it supplies a
        // ParticipantActionRequest.
        val operation = flowOperation.get() as ParticipantActionRequest
        operation.state = HttpOperationType.START_STUDY
        operation.listener = currentState

        syncHttpOperationQueue.enqueue(operation)
    }
}
