/*
 * Presents the floating task bar and routes its events. Once an activity is ready, the controller
 * is bound and released, then given the faceTimeManager view. Its bar and accessory views are
 * installed with bounds from computeBarLayout. An overlay tap, TaskBarDismiss or the back button
 * returns to ChatHeadsState. Rotation recomputes the bounds. Success or abandon detach the bar
 * first. Exit unpauses recording and removes the bar.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import app.chathead.ChatHeadsManager
import app.injection8.FloatingBarController
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState

class FloatingBarState : TaskRunningState() {

    lateinit var floatingBarManager: FloatingBarController

    lateinit var chatHeadsManager: ChatHeadsManager

    override fun onExit(nextState: TaskState) {
        setRecordingPaused(false)
        presentationManager
            .requestDetachAccessory()
            .requestRemoveContent()
        log.verbose(TAG, "L02E009", "Dismissing floating task bar...")
    }

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            floatingBarManager.attachToActivity(activity)
            floatingBarManager.release()

            floatingBarManager.attachFaceTimeView(faceTimeManager.view)

            presentationManager
                .setContent(floatingBarManager.floatingBarView!!)
                .attachAccessory(floatingBarManager.floatingBarAccessoryView!!)
                .setContentBounds(floatingBarManager.computeBarLayout())
                .requestShowContentContainer()
                .requestPresent()
                .dismissPresentation()
            log.verbose(TAG, "L02E008", "Presenting floating task bar...")
        }
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            PresentationFinished -> {
                faceTimeManager.rebindTextureView()
            }
            OverlayTapped,
            TaskBarDismiss -> {
                currentState.transitionTo(ChatHeadsState::class)
            }
            // The bounds are recomputed only after release and refreshActivity, so the layout is
            // taken from the refreshed activity; the inherited handling still runs afterwards.
            RotateDevice -> {
                chatHeadsManager.toggleChatHead()
                floatingBarManager.release()
                presentationManager.refreshActivity()
                presentationManager.applyContentBounds(floatingBarManager.computeBarLayout())
                super.onAction(action)
            }
            TaskSuccess,
            TaskAbandon -> {
                presentationManager
                    .requestDetachAccessory()
                    .requestRemoveContent()
                super.onAction(action)
            }
            BackButtonPressed -> {
                // Back is re-dispatched as TaskBarDismiss, so it reaches the same ChatHeadsState
                // transition as an explicit dismissal.
                currentState.handleActionIdentifier(TaskBarDismiss)
            }
            else -> super.onAction(action)
        }
    }
}
