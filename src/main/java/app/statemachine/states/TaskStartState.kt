/*
 * Prepares and starts a task. Once an activity is ready, it hides the coordinator's task view and
 * clears currentState.active. It then initializes faceTimeManager with the task's session, data
 * and recording flags and sets URL blocking from the task data. A web task first shows the inner
 * browser and waits for WebViewNext; any other task starts at once. Starting queues a START_TASK
 * request whose listener is currentState. Validation and notification events arriving meanwhile
 * are queued on currentState.
 */
package app.statemachine.states

import action.AppEvent.*
import actions.Action2
import actions.EndStudyAction
import actions.QuitAction
import app.injection3.InnerBrowserManager
import javax.inject.Provider
import app.resources.ResourceManager
import app.statemachine.core.BaseTaskState
import app.statemachine.core.TaskState
import app.statemachine.quit
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import app.task.TaskSession
import app.zalviria.BlockUrlCheckManager
import com.zalviria.sdk.facetime.FaceTimeManager

class TaskStartState : BaseTaskState() {

    lateinit var innerBrowserManager: InnerBrowserManager

    lateinit var taskInfoManager: TaskSession

    lateinit var syncHttpOperationQueue: OperationQueue

    lateinit var flowOperation: Provider<*>

    lateinit var faceTimeManager: FaceTimeManager

    lateinit var resourceManager: ResourceManager

    lateinit var blockUrlCheckManager: BlockUrlCheckManager

    lateinit var studyManager: SurveySessionManager

    override fun onEnter(previousState: TaskState?) {
        presentationManager.whenActivityReady { activity ->
            // Hide the task view, if there is one, while the task presentation runs.
            currentState.currentCoordinator?.activityListener?.hide()

            // ChatHeadsState reads this flag on PresentationFinished and, while it is false,
            // resets the task info and starts the task before setting it true.
            currentState.active = false

            faceTimeManager.initialize(
                activity,
                taskInfoManager.taskInfo.sessionName(),
                taskInfoManager.taskInfo.taskData(),
                taskInfoManager.taskInfo.recordVideo(),
                taskInfoManager.taskInfo.recordFaceTime()
            )

            blockUrlCheckManager.configure(taskInfoManager.taskInfo.taskData())

            // initialize above runs in every case, but prepare runs only when the resource config
            // is not bypassed.
            if (!resourceManager.config.isBypassed()) {
                faceTimeManager.prepare(
                    activity,
                    taskInfoManager.taskInfo.taskData(),
                    taskInfoManager.taskInfo.recordVideo(),
                    taskInfoManager.taskInfo.recordFaceTime()
                )
            }

            // For a web task the start request waits until the page sends WebViewNext. Otherwise
            // startTask runs here and no browser is shown.
            if (taskInfoManager.taskInfo.isWebTask) {
                innerBrowserManager.attachActivity(activity)
                presentationManager
                    .setFullscreenContentBounds()
                    .setContent(innerBrowserManager.browserView!!)
                    .requestShowContentContainer()
                    .requestPresent()
                    .dismissPresentation()
            } else {
                startTask()
            }
        }
    }

    override fun onExit(nextState: TaskState) {
        innerBrowserManager.detachActivity()
        presentationManager.requestRemoveContent()
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            WebViewNext -> {
                startTask()
            }
            WebViewQuit -> {
                currentState.quit(
                    action = action as QuitAction,
                    onExitApp = { currentState.currentCoordinator?.finishStudy(true) }
                )
            }
            // These events may arrive before the task has started, so they are held on
            // currentState rather than handled in this state.
            TaskValidate,
            TaskNotifyInterceptQuestion,
            TaskNotifyURLCondition -> currentState.enqueueAction(action)
            URLHasChanged -> {
                // Only TBM sessions check URLs. isBlocked becomes the negation of isUrlAllowed, so
                // an allowed URL sets it false and a refused one sets it true. A null url or a
                // null taskCoordinator leaves it unchanged.
                if (studyManager.sessionType === StudyType.TBM) {
                    (action as EndStudyAction).url?.let { urlData ->
                        studyManager.taskCoordinator?.isBlocked =
                                blockUrlCheckManager.isUrlAllowed(urlData).not()
                    }
                }
            }
            else -> currentState.handleUnimplementedAction(action)
        }
    }

    private fun startTask() {
        // The window is shown and the browser content removed before the request is queued, so the
        // page is off screen while START_TASK is pending.
        presentationManager
            .showWindow()
            .requestShowContentContainer()
            .requestRemoveContent()
            .dismissPresentation()
        val requestWrapper = (flowOperation.get() as ParticipantActionRequest).apply {
            state = HttpOperationType.START_TASK
            listener = currentState
        }
        syncHttpOperationQueue.enqueue(requestWrapper)
    }
}
