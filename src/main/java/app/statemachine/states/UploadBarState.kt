/*
 * Presents the upload bar while queued packets are sent. Entering shows the bar and stops screen
 * recording; once the presentation finishes, the queue manager reports to the bar and flushes all
 * queues, and retry flushes again. UploadComplete clears the presentation and queues a
 * FINISH_STUDY request, while quit first shows an alert whose callback aborts the upload, and a
 * confirmed quit ends the study.
 */
package app.statemachine.states

import actions.Action2
import action.AppEvent
import actions.QuitAction
import android.content.Context
import app.queue.OperationQueueManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.support.DialogHelper
import app.uploadbar.UploadBarPresenter
import javax.inject.Provider
import javax.inject.Inject
import virtualdisplay.VirtualDisplayHandler

class UploadBarState : BaseTaskState() {
    @Inject
    lateinit var uploadBarManager: UploadBarPresenter
    @Inject
    lateinit var queueManager: OperationQueueManager
    @Inject
    lateinit var appHelper: DialogHelper
    @Inject
    @SyncHttpOperationQueue
    lateinit var syncHttpOperationQueue: OperationQueue
    @Inject
    lateinit var flowOperation: Provider<*>
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var virtualDisplayHandler: VirtualDisplayHandler

    override fun onEnter(state : TaskState?) {

        presentationManager.whenActivityReady { activity ->

            uploadBarManager.attachActivity(activity)

            presentationManager
                    .setFullscreenContentBounds()
                    .setContent(uploadBarManager.templateView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()

            log.verbose(TAG, "L01E007", "Showing upload bar")
        }

        // Called outside the activity callback, so recording stops as soon as the state is
        // entered, before or without the activity being ready.
        virtualDisplayHandler.stopRecording()
    }

    override fun onAction(action : Action2) {
        when (action.event) {

            AppEvent.PresentationFinished -> {
                // The listener is set before flushing so the upload bar receives the queue
                // manager's callbacks from this flush.
                queueManager.setListener(uploadBarManager)
                queueManager.flushAll()
            }

            AppEvent.UploadComplete -> {

                finishUpload()

            }
            AppEvent.RetryAsyncQueue -> {

                log.verbose(TAG, "L01E011", "Retry clicked")

                queueManager.flushAll()
            }
            AppEvent.RotateDevice -> {
                // Rotation only releases the template; the state itself does not change.
                uploadBarManager.releaseTemplate()
            }

            AppEvent.UploadBarQuit -> {
                showQuitDialog(action as QuitAction)
            }

            AppEvent.UploadBarConfirmQuit -> {
                // The pending count is logged before the study ends, so the number of unsent
                // packets at abort time is recorded.
                log.warn(TAG, "L01E012", "Abort clicked with ${queueManager.pendingCount} pending packets")

                currentState.currentCoordinator?.finishStudy(true)

            }

            else -> {
                currentState.handleUnimplementedAction(action)
            }
        }
    }

    override fun onExit(nextState : TaskState) {
        presentationManager.requestRemoveContent()
    }

    private fun showQuitDialog(quitAction: QuitAction) {
        // The alert gets abortUpload as its callback, so the upload is aborted from there rather
        // than when the dialog opens.
        currentState.showAlert(quitAction, {
            uploadBarManager.abortUpload()
        })
    }

    private fun finishUpload() {

        presentationManager
                .showWindow()
                .requestRemoveContent()
                .dismissPresentation()

        // As in the other states, the provided value must be a ParticipantActionRequest; the
        // listener lets the state machine receive the FINISH_STUDY result.
        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.FINISH_STUDY
        request.listener = currentState
        syncHttpOperationQueue.enqueue(request)
    }

}
