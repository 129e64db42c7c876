/*
 * Runs a study task while it is in progress. startTask sets up URL blocking, recording, face time,
 * the touch intercept, TBM overlay and click-stream tracking, then starts the elapsed-time clock.
 * onAction routes each dispatched AppEvent to a handler and passes unlisted events to
 * handleUnimplementedAction. finishTask stops the timers and recorders, hides the presentation UI
 * on the UI thread, and enqueues a FINISH_TASK request. Intercept events enqueue a
 * NOTIFY_INTERCEPT request through the same provider and queue. Throughout, the settings'
 * face-time flag chooses between camera streaming and plain face-time recording.
 */
package app.statemachine.core

import android.content.Context
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import app.seldanex.CoordinatorFactory
import app.recording.FileUtils
import javax.inject.Provider
import app.injection5.StudyHost
import app.intercept.UrlInterceptManager
import app.resources.ResourceManager
import actions.ClickJsEventAction
import actions.EventAction
import actions.TaskNotifyAction
import actions.Action2
import actions.EndStudyAction
import actions.QuitAction
import actions.ScreenTouchedAction
import app.statemachine.states.WebViewStudyState
import app.study2.HttpOperationType
import app.study2.OperationQueue
import app.study2.ParticipantActionRequest
import app.support.MediaPermissions
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import condition.TaskResponse
import app.task.TaskSession
import app.time.DurationConverter
import app.touch.AutomaticTouchInterceptManager
import app.tracking.ClickStreamEventManager
import app.tracking.EventBuilder
import app.tracking.LogRecord
import app.tracking.GestureType
import app.tracking.PageEvent
import app.ui.UiTaskController
import app.zalviria.BlockUrlCheckManager
import app.zalviria.RecordManager
import util.DimensionUtils
import action.AppEvent
import com.zalviria.sdk.facetime.FaceTimeManager
import javax.inject.Inject
import org.json.JSONObject
import java.net.URL

/**
 * startTask is protected, so subclasses decide when a task begins. The onAction dispatch below is
 * shared by all of them.
 */
abstract class TaskRunningState : BaseTaskState() {
    /**
     * Automatic intercept manager.
     */
    @Inject
    lateinit var automaticTouchInterceptManager: AutomaticTouchInterceptManager

    /**
     * Click stream event manager.
     */
    @Inject
    lateinit var clickStreamEventManager: ClickStreamEventManager

    /**
     * Task elapsed time manager.
     */
    @Inject
    lateinit var taskElapsedTimeManager: DurationConverter

    /**
     * Task manager.
     */
    @Inject
    lateinit var taskInfoManager: TaskSession

    /**
     * FaceTime manager.
     */
    @Inject
    lateinit var faceTimeManager: FaceTimeManager

    /**
     * Record media manager.
     */
    @Inject
    lateinit var recordManager: RecordManager

    /**
     * Block URL checker.
     */
    @Inject
    lateinit var blockUrlCheckManager: BlockUrlCheckManager

    /**
     * Url Intercept manager.
     */
    @Inject
    lateinit var urlInterceptManager: UrlInterceptManager

    /**
     * Event Builder.
     */
    @Inject
    lateinit var eventManager: EventBuilder

    /**
     * Resource manager.
     */
    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * Http executor.
     */
    @Inject
    lateinit var syncHttpOperationQueue: OperationQueue

    /**
     * Navigation task chronometer.
     */
    @Inject
    lateinit var navigationTaskChronometer: UiTaskController

    /**
     * Study manager.
     */
    @Inject
    lateinit var studyManager: SurveySessionManager

    /**
     * Provides the HTTP operations sent by this state.
     */
    @Inject
    lateinit var flowOperation: Provider<*>

    /**
     * Permission utils.
     */
    @Inject
    lateinit var permissionsUtils: MediaPermissions

    /**
     * App context.
     */
    @Inject
    lateinit var appContext: Context

    /**
     * Event Logger.
     */
    @Inject
    lateinit var eventLogger: CoordinatorFactory

    /**
     * Handle intercept events.
     * @param actionIntercept Intercept action.
     */
    private fun handleInterceptAction(actionIntercept: TaskNotifyAction) {
        // Takes a request from the injected provider and casts it. The provider must therefore
        // yield ParticipantActionRequest objects.
        val operation: ParticipantActionRequest = flowOperation.get() as ParticipantActionRequest
        operation.state = HttpOperationType.NOTIFY_INTERCEPT
        // The intercept param is always added. It is an empty JSON object when the action carries
        // no intercept info.
        putInterceptInfo(operation, actionIntercept.getInterceptInfo())
        // Only the intercept-question case sets the state machine as listener. URL-condition
        // requests carry just the type, and other events send no type param.
        when (actionIntercept.event) {
            AppEvent.TaskNotifyInterceptQuestion -> {
                operation.putParam("type", "InterceptUrl")
                operation.listener = currentState
            }

            AppEvent.TaskNotifyURLCondition -> operation.putParam("type", "ValidateUrlCondition")
            else -> {}
        }
        // Enqueued only after the state, the params and any listener are set.
        syncHttpOperationQueue.enqueue(operation)
    }

    /**
     * Track task start.
     */
    private fun trackTaskStart() {
        // The session is opened, keyed by task code and effective user code, before the START
        // packet is sent.
        clickStreamEventManager.startSession(
            taskInfoManager.taskInfo.code,
            studyManager.getEffectiveUserCode()
        )
        clickStreamEventManager.sendTrackingPacket(
            currentState.currentCoordinator?.getStudyName(),
            "START"
        )
    }

    /**
     * Update recording controls.
     */
    private fun updateRecordingControls() {
        // Everything below runs only when the task has a read action. Otherwise the controls are
        // left untouched.
        if (taskInfoManager.hasReadAction()) {
            presentationManager.showWindow().dismissPresentation()
            // The study name is used as the URL checked against the block rules. When no
            // coordinator exists, the blocked flag is not changed.
            val controlsUrl: String? = currentState.currentCoordinator?.getStudyName()

            if (controlsUrl != null) {
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                if (taskCoordinatorPair != null) {
                    // Example: a study name the block checker rejects sets isBlocked to true; an
                    // allowed one sets it to false.
                    taskCoordinatorPair.isBlocked = !blockUrlCheckManager.isUrlAllowed(controlsUrl)
                }
            }

            val taskInfo: app.task.TaskInfoModel = taskInfoManager.taskInfo

            // Audio and video together show both controls, and either one alone shows only its
            // control. With neither, the controls are hidden. A null taskCoordinator skips each
            // branch.
            if (taskInfo.hasFaceTimeAudio && taskInfo.hasFaceTimeVideo) {
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                taskCoordinatorPair?.showCameraAndMic()
            } else if (taskInfo.hasFaceTimeAudio) {
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                taskCoordinatorPair?.showMicOnly()
            } else if (taskInfo.hasFaceTimeVideo) {
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                taskCoordinatorPair?.showCameraOnly()
            } else {
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                taskCoordinatorPair?.hideControls()
            }
        }
    }

    /**
     * Setup recording.
     *
     * @param isFaceTime Face time enabled.
     */
    private fun startRecordingFor(isFaceTime: Boolean) {
        // Recording is unblocked and uploadRecording is called first. The coordinator is
        // registered as listener before startRecording, so it is in place when recording begins.
        if (taskInfoManager.hasReadAction()) {
            recordManager.setBlockRecord(false)
            recordManager.uploadRecording()
            recordManager.setRecordingListener(currentState.currentCoordinator)
            recordManager.startRecording(taskInfoManager.taskInfo.getBlockConfig(), isFaceTime)
        }
    }

    /**
     * Update TBM settings.
     */
    private fun updateTbmMonitoring() {
        // Only TBM sessions refresh the overlay and hand the listener's view to the recorder. The
        // task's and the settings' overlay flags are checked independently.
        if (studyManager.sessionType == StudyType.TBM) {
            if (!taskInfoManager.taskInfo.isOverlayHidden()) {
                currentState.currentCoordinator?.activityListener?.refresh()
            }

            if (!resourceManager.getSettings().isOverlayHidden()) {
                val view: View? = currentState.currentCoordinator
                    ?.activityListener?.view
                // The view passed here is null when there is no coordinator or no activity
                // listener.
                recordManager.setView(view)
            }
        }
    }

    /**
     * Start task navigation timer.
     */
    private fun startNavigationTimer() {
        // A timeout of zero or less leaves the navigation timer unset. A value such as 30000 is
        // passed through unchanged.
        if (taskInfoManager.taskInfo.timeoutMilliseconds > 0) {
            navigationTaskChronometer.setTimeout(taskInfoManager.taskInfo.timeoutMilliseconds)
        }
    }

    /**
     * Setup automatic intercept.
     */
    private fun initAutomaticTouchIntercept() {
        // All three conditions must hold: valid web-recording dimensions, auto touch intercept
        // enabled, and a session that is not TBM. Otherwise the intercept is not enabled here.
        if (DimensionUtils.isValid(resourceManager.getSettings().getWebRecording())
            && resourceManager.getSettings().isAutoTouchIntercept()
            && studyManager.sessionType != StudyType.TBM
        ) {
            // The current activity is tracked before enabling, and it may be null when no
            // coordinator exists.
            automaticTouchInterceptManager.trackFirstActivity(currentState.currentCoordinator?.currentActivity)
            automaticTouchInterceptManager.enable()
        }
    }

    /**
     * Adds the intercept target (id and url) to the operation.
     *
     * @param operation ParticipantActionRequest Participant request
     * @param response  Intercept info
     */
    private fun putInterceptInfo(operation: ParticipantActionRequest, response: TaskResponse?) {
        // Built even for a null response, so the request always carries an intercept object:
        // either with id and url, or empty.
        val intercept: JSONObject = JSONObject()

        if (response != null) {
            intercept.put("id", response.condition.id)
            intercept.put("url", response.url)
        }
        operation.putParam("intercept", intercept)
    }

    /**
     * Start face time when the task asks for it and the needed permissions are granted.
     */
    private fun startFaceTime() {
        // Starts full face-time recording. startTask calls it when the settings' face-time flag is
        // off, while resumeFaceTime only starts the camera stream.
        if (taskInfoManager.taskInfo.hasFaceTime() && permissionsUtils.hasRequiredPermissions(
                taskInfoManager.taskInfo.hasFaceTimeAudio,
                taskInfoManager.taskInfo.hasFaceTimeVideo
            )
        ) {
            faceTimeManager.startRecording()
        }
    }

    /**
     * Resume face time when the task asks for it and the needed permissions are granted.
     */
    private fun resumeFaceTime() {
        if (taskInfoManager.taskInfo.hasFaceTime() && permissionsUtils.hasRequiredPermissions(
                taskInfoManager.taskInfo.hasFaceTimeAudio,
                taskInfoManager.taskInfo.hasFaceTimeVideo
            )
        ) {
            faceTimeManager.startCameraStream()
        }
    }

    /**
     * Finish task.
     *
     * @param action Dispatched action.
     */
    private fun finishTask(action: Action2) {
        log.info(TAG, "L02E013", "End task")

        var bubble: String? = null
        // Read before the timer stops and turned into whole seconds by integer division. For
        // example, 65400 ms gives 65.
        val taskTime: Long = taskElapsedTimeManager.elapsedMillis() / DateUtils.SECOND_IN_MILLIS
        // The END packet is sent and flushed before the timers and recorders below are stopped.
        clickStreamEventManager.sendTrackingPacket(
            currentState.currentCoordinator?.getStudyName(),
            "END"
        )
        clickStreamEventManager.flush()

        // The elapsed clock, the navigation timeout and the touch intercept all stop here, before
        // any request is built.
        taskElapsedTimeManager.stop()
        navigationTaskChronometer.cancel()
        automaticTouchInterceptManager.disable()

        // With face-time settings on, the coordinator recording and the camera stream stop,
        // mirroring the resume path in startTask. Otherwise the face-time recording stops.
        if (resourceManager.getSettings().isFaceTime()) {
            val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
            if (taskCoordinatorPair != null) {
                taskCoordinatorPair.stopRecording()
            }
            faceTimeManager.stopCameraStream()
        } else {
            faceTimeManager.stopRecording()
        }
        recordManager.stopRecording()
        log.flushSkipped()

        // TBM sessions also clear the collected intercept URLs. They send a second END packet
        // labelled with the listener subtitle instead of the study name.
        if (studyManager.sessionType == StudyType.TBM) {
            urlInterceptManager.clear()
            bubble = currentState.currentCoordinator?.activityListener?.getSubtitle()
            clickStreamEventManager.sendTrackingPacket(
                bubble,
                "END"
            )
        }

        // The UI teardown waits for an activity and then runs on its UI thread. If the activity is
        // null by then, nothing is hidden.
        presentationManager.whenActivityReady {
            val activity = presentationManager.activity
            if (activity != null) {
                activity.runOnUiThread(Runnable {
                    presentationManager.requestHideChatHeads().showWindow()
                        .requestDetachAccessory()
                        .requestRemoveContent().requestPresent().dismissPresentation()
                })
            }
        }

        // The request carries stepCount as numClicks, timerCount as numVisited, and the whole
        // seconds computed above as taskTime.
        val operation: ParticipantActionRequest = flowOperation.get() as ParticipantActionRequest
        operation.state = HttpOperationType.FINISH_TASK
        operation.putParam("numClicks", taskInfoManager.stepCount)
        operation.putParam("numVisited", taskInfoManager.timerCount)
        operation.putParam("taskTime", taskTime)
        // The state machine is set as listener for the finish response.
        operation.listener = currentState

        // Send validation success.
        val pendingResponse: TaskResponse? = taskInfoManager.pendingResponse
        // A pending response wins over the event. The reason is then Validate with its intercept
        // info, whatever button or timeout ended the task.
        if (pendingResponse != null) {
            operation.putParam("reason", "Validate")
            putInterceptInfo(operation, pendingResponse)
        } else {
            // Example: TaskAlertConfirmAbandon sends BUTTON:2 and reason Abandon. An unlisted
            // event enqueues the request with no reason param.
            when (action.event) {
                AppEvent.TaskSuccess, AppEvent.TaskAlertConfirmSuccess -> {
                    log.verbose(TAG, "L02E010", "Success button pressed")
                    clickStreamEventManager.sendTrackingPacket(
                        currentState.currentCoordinator?.getStudyName(),
                        "BUTTON:1"
                    )
                    operation.putParam("reason", "Success")
                }

                AppEvent.TaskAbandon, AppEvent.TaskAlertConfirmAbandon -> {
                    log.verbose(TAG, "L02E011", "Abandon button pressed")
                    clickStreamEventManager.sendTrackingPacket(
                        currentState.currentCoordinator?.getStudyName(),
                        "BUTTON:2"
                    )
                    operation.putParam("reason", "Abandon")
                }

                AppEvent.TaskTimeout -> {
                    clickStreamEventManager.sendTrackingPacket(
                        currentState.currentCoordinator?.getStudyName(),
                        "TIMEOUT"
                    )
                    operation.putParam("reason", "Timeout")
                }

                AppEvent.TaskValidate -> {
                    operation.putParam("reason", "Validate")
                    // TaskValidate actions are expected to be TaskNotifyAction; anything else
                    // throws ClassCastException.
                    putInterceptInfo(operation, (action as TaskNotifyAction).getInterceptInfo())
                }

                else -> {}
            }
        }
        // Every path through the method reaches this enqueue with the params set above.
        syncHttpOperationQueue.enqueue(operation)
    }

    /**
     * Check if task is finished.
     *
     * @return True if the task is finished.
     */
    fun isTaskFinished(): Boolean {
        // Returns true if any one holds: the state machine is active, the task has no read action,
        // or face-time settings are off.
        return currentState.active || !taskInfoManager.hasReadAction() || !resourceManager.getSettings().isFaceTime()
    }

    /**
     * Reset task information counters.
     */
    protected fun resetTaskInfo() {
        taskInfoManager.resetCounters()
    }

    /**
     * Passes the flag to the record manager's screenshots unless popups are enabled.
     *
     * @param enable Flag passed to the record manager.
     */
    protected fun setRecordingPaused(enable: Boolean) {
        // With popups enabled the flag is ignored and the screenshot setting is left as it was.
        if (!resourceManager.getSettings().isPopupEnabled()) {
            recordManager.setScreenshotEnabled(enable)
        }
    }

    /**
     * Start task.
     */
    protected fun startTask() {
        log.info(TAG, "L02E002", "Task started: " + taskInfoManager.taskInfo.titleText)
        log.shutdown()
        taskInfoManager.enabled = false
        // The timeout and block rules are set before recording starts. startRecordingFor and
        // updateRecordingControls therefore see this task's block config.
        startNavigationTimer()
        blockUrlCheckManager.configure(taskInfoManager.taskInfo.getBlockConfig())

        // With face-time settings on, the camera stream resumes after the controls update.
        // Otherwise a full face-time recording starts.
        if (resourceManager.getSettings().isFaceTime()) {
            startRecordingFor(true)
            updateRecordingControls()
            resumeFaceTime()
        } else {
            startRecordingFor(false)
            startFaceTime()
        }

        initAutomaticTouchIntercept()
        updateTbmMonitoring()
        trackTaskStart()
        // The elapsed clock starts last, so the setup above is not counted in taskTime.
        taskElapsedTimeManager.start()
    }

    override fun onAction(action: Action2) {
        // Captured before the dispatch, so the quit alert callback uses the coordinator that was
        // current when the action arrived.
        val webChromeClient: StudyHost? = currentState.currentCoordinator

        when (action.event) {
            // Passes false to setRecordingPaused before switching to WebViewStudyState.
            AppEvent.TaskBarReadMore -> {
                setRecordingPaused(false)
                currentState.transitionTo(WebViewStudyState::class)
            }

            // These events end the task at once. The alert variants below run finishTask only from
            // the alert callback.
            AppEvent.TaskSuccess, AppEvent.TaskAbandon, AppEvent.TaskTimeout, AppEvent.TaskValidate -> {
                setRecordingPaused(false)
                finishTask(action)
            }

            // Casts to QuitAction for the alert. finishTask receives the original action, so its
            // event still picks Success or Abandon.
            AppEvent.TaskAlertConfirmSuccess, AppEvent.TaskAlertConfirmAbandon -> currentState.showAlert(
                action as QuitAction,
                { finishTask(action) }
            )

            // Quitting ends the study through the coordinator instead of finishTask, so no
            // FINISH_TASK request is built in this branch.
            AppEvent.TaskAlertConfirmQuit -> currentState.showAlert(action as QuitAction, {
                if (webChromeClient != null) {
                    webChromeClient.finishStudy(true)
                }
            })

            // The intercept request is queued before the state machine processes its pending
            // action.
            AppEvent.TaskNotifyInterceptQuestion, AppEvent.TaskNotifyURLCondition -> {
                handleInterceptAction(action as TaskNotifyAction)
                currentState.processPendingAction()
            }

            // Stops the camera stream or the face-time recording according to settings, pauses
            // both timers, enables screenshots and pauses the coordinator recording.
            AppEvent.AppDidEnterBackground -> {
                if (resourceManager.getSettings().isFaceTime()) {
                    faceTimeManager.stopCameraStream()
                } else {
                    faceTimeManager.stopRecording()
                }
                navigationTaskChronometer.pause()
                taskElapsedTimeManager.pause()
                recordManager.setScreenshotEnabled(true)
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                if (taskCoordinatorPair != null) {
                    taskCoordinatorPair.pauseRecording()
                }
            }

            // The reverse of the background branch: timers resume and screenshots are disabled. A
            // RESUME_APP gesture is then dispatched through the state machine as an EventReceived
            // action.
            AppEvent.AppWillEnterForeground -> {
                faceTimeManager.refreshSize()
                navigationTaskChronometer.resume()
                taskElapsedTimeManager.resume()
                recordManager.setScreenshotEnabled(false)
                val eventReceived: EventAction = actionFactory.createAction(AppEvent.EventReceived) as EventAction
                eventReceived.setRecord(eventManager.logGesture(GestureType.RESUME_APP))
                currentState.dispatchAction(eventReceived)
                // With face-time settings on, the coordinator recording and the camera stream
                // resume. Otherwise startFaceTime restarts full face-time recording.
                if (resourceManager.getSettings().isFaceTime()) {
                    val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                    if (taskCoordinatorPair != null) {
                        taskCoordinatorPair.resumeRecording()
                    }
                    resumeFaceTime()
                } else {
                    startFaceTime()
                }
            }

            // A rotation refreshes the face-time size and reports a ROTATION gesture, in the same
            // way the resume branch reports RESUME_APP.
            AppEvent.RotateDevice -> {
                faceTimeManager.refreshSize()
                val rotateDeviceUriEvent: EventAction = actionFactory.createAction(AppEvent.EventReceived) as EventAction
                rotateDeviceUriEvent.setRecord(eventManager.logGesture(GestureType.ROTATION))
                currentState.dispatchAction(rotateDeviceUriEvent)
            }

            // Clicks are used only in TBM sessions and only when they carry a page event. Its URL
            // is added for intercepts and the event is submitted to the click stream.
            AppEvent.ClickJsEventReceived -> {
                val actionClick: ClickJsEventAction = action as ClickJsEventAction
                if (studyManager.sessionType == StudyType.TBM) {
                    var parameter: PageEvent? = actionClick.getPageEvent()
                    if (parameter != null) {
                        urlInterceptManager.addUrl(parameter.currentUrl)
                        clickStreamEventManager.submitPacket(parameter)
                    }
                }
            }

            // Only TBM sessions act on URL changes, and a null URL is ignored. The new URL becomes
            // the click-stream base and sets both the recording block and the coordinator block.
            AppEvent.URLHasChanged -> if (studyManager.sessionType == StudyType.TBM) {
                var newUrl: String? = (action as EndStudyAction).getUrl()

                if (newUrl != null) {
                    // URL(newUrl) throws MalformedURLException for a string with no known
                    // protocol, before the block flags below are updated.
                    clickStreamEventManager.setBaseUrl(URL(newUrl))
                    recordManager.setBlockRecord(!blockUrlCheckManager.isUrlAllowed(newUrl))
                    urlInterceptManager.addUrl(newUrl)
                    val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                    if (taskCoordinatorPair != null) {
                        taskCoordinatorPair.isBlocked = !blockUrlCheckManager.isUrlAllowed(newUrl)
                    }
                }
            }

            // UNKNOWN gestures are not logged to the recorder. Only TB sessions, not TBM, pass the
            // record to the click stream.
            AppEvent.EventReceived -> {
                val eventRecord: LogRecord? = (action as EventAction).getRecord()
                if (eventRecord != null) {
                    if (!GestureType.UNKNOWN.equals(eventRecord.getGestureType())) {
                        recordManager.logEvent(eventRecord.getGestureType())
                    }
                    if (studyManager.sessionType == StudyType.TB) {
                        clickStreamEventManager.handleEvent(eventRecord)
                    }
                }
            }

            // The motion event goes to the recorder even when it is null. A null event then ends
            // the branch before the coordinator sees it.
            AppEvent.ScreenTouched -> {
                val screenTouchAction: ScreenTouchedAction = action as ScreenTouchedAction
                recordManager.recordTouch(screenTouchAction.getMotionEvent())
                val event: MotionEvent = screenTouchAction.getMotionEvent() ?: return
                val taskCoordinatorPair: FileUtils? = studyManager.taskCoordinator
                if (taskCoordinatorPair != null) {
                    taskCoordinatorPair.recordTouch(event)
                }
            }

            else -> currentState.handleUnimplementedAction(action)
        }
    }
}
