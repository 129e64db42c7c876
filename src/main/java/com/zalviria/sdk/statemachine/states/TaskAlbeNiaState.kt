/*
 * Runs one recorded task as a series of steps, each with its own full-screen view: INITIAL, an
 * optional ONBOARDING, OPEN_APP, STARTING, IN_PROGRESS and then FINISHED. refreshView maps
 * currentStep to a view, and each view's callbacks advance the step and then refresh or hide the
 * activity. Screen lock, unlock, activity, intent and media-projection events pause, resume or
 * stop the recording and the TaskController. onEnter creates the controller and bubble and queues
 * a START_TASK request. Finishing or abandoning queues a FINISH_TASK request carrying the elapsed
 * time, and moving to ClosingState tears down the UI.
 */
package com.zalviria.sdk.statemachine.states

import android.app.Activity
import android.app.KeyguardManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.albenia.ActivityCallbacks
import albenia.TaskController
import app.statemachine.core.TaskRunningState
import app.statemachine.core.TaskState
import app.statemachine.states.ClosingState
import flow.SdkLessStep
import app.study2.HttpOperationType
import app.study2.OperationListener
import app.study2.ParticipantActionRequest
import callback.BubbleController
import callback.Callback
import com.zalviria.sdk.albenia.views.ConfirmationPopupView
import com.zalviria.sdk.albenia.views.GoOutsideView
import com.zalviria.sdk.albenia.views.NextTaskView
import com.zalviria.sdk.albenia.views.TaskFinishView
import com.zalviria.sdk.albenia.views.TaskOnboardingView
import com.zalviria.sdk.albenia.views.TaskStartView
import action.AppEvent
import actions.Action2
import http.HttpClient
import org.json.JSONObject

/**
 * Acts as a TaskRunningState and also receives callbacks from the bubble and the activity, so all
 * of them share currentStep.
 */
class TaskAlbeNiaState : TaskRunningState(), Callback, ActivityCallbacks {
    private val logTag = "TaskAlbeNiaState"
    private var taskController: TaskController? = null
    /**
     * Decides which view refreshView builds; cancelStudy and finishStudy set it to FINISHED, after
     * which refreshView builds nothing.
     */
    private var currentStep = SdkLessStep.INITIAL
    /**
     * Set only in taskStarted and read when FINISH_TASK is built, so the reported time runs from
     * the start of IN_PROGRESS.
     */
    private var taskStartTime = 0L

    /**
     * A getter, so taskData() is read again on each use; a null result becomes an empty
     * JSONObject, so views never get a null config.
     */
    private val taskConfig get() = taskInfoManager.taskInfo.taskData() ?: JSONObject()

    override fun onActivityState(activity: Activity, changingConfig: Boolean) {
        albeNiaPresentationManager.bubbleController?.pause()
        taskController?.stop()
        // A configuration change such as a rotation skips the rebuild; only OPEN_APP and
        // IN_PROGRESS show their view again.
        if (!changingConfig && (currentStep == SdkLessStep.IN_PROGRESS || currentStep == SdkLessStep.OPEN_APP)) {
            refreshView()
        }
    }

    override fun onActivity(activity: Activity) {
        if (currentStep == SdkLessStep.IN_PROGRESS || currentStep == SdkLessStep.OPEN_APP) {
            albeNiaPresentationManager.bubbleController?.hide()
            // Only a running task is aborted and its activity closed; in OPEN_APP the bubble is
            // just hidden.
            if (currentStep == SdkLessStep.IN_PROGRESS) {
                taskController?.abort()
                activity.finish()
            }
        }
    }

    // Pauses the recording while the screen is off and resumes it once the device is unlocked again.
    private val deviceLockBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // state mirrors currentStep, so screen events before taskStarted or after FINISHED are
            // ignored.
            if (state != SdkLessStep.IN_PROGRESS) return
            when {
                intent?.action == Intent.ACTION_SCREEN_OFF -> {
                    studyManager.taskCoordinator?.pauseRecording()
                    taskController?.pause()
                }
                // SCREEN_ON counts as an unlock only when the keyguard reports the device
                // unlocked; resuming runs in the reverse order of pausing.
                intent?.action == Intent.ACTION_USER_PRESENT ||
                        (intent?.action == Intent.ACTION_SCREEN_ON &&
                                context?.getSystemService(KeyguardManager::class.java)?.isDeviceLocked == false) -> {
                    refreshView()
                    taskController?.resume()
                    studyManager.taskCoordinator?.resumeRecording()
                }
            }
        }
    }

    override fun onEnter(previousState: TaskState?) {
        val accessoryActivity = presentationManager.activity
        if (accessoryActivity != null) {
            // Closes an activity still held by presentationManager before this state shows its own
            // views.
            accessoryActivity.finish()
        }
        // Fails with a NullPointerException if no task coordinator exists; cancelStudy is handed
        // in so the controller can end the study.
        taskController = TaskController(appContext, albeNiaPresentationManager, taskConfig, log, studyManager.taskCoordinator!!, ::cancelStudy)
        albeNiaPresentationManager.setPresenter(this)
        albeNiaPresentationManager.bubbleController = BubbleController(appContext, taskConfig, this)
        albeNiaPresentationManager.bubbleController?.show()
        // On first entry the step stays INITIAL behind GoOutsideView; coming from another
        // TaskAlbeNiaState skips onboarding and app opening and goes straight to STARTING.
        if (previousState !is TaskAlbeNiaState) {
            // The GoOutsideView shows first; the delayed refresh below swaps in the view for the
            // current step.
            albeNiaPresentationManager.launchWithView(GoOutsideView(appContext, taskConfig))
        } else {
            currentStep = SdkLessStep.STARTING
            albeNiaPresentationManager.launchWithView(NextTaskView(appContext, taskConfig))
        }
        // Runs after two seconds on the main thread, whatever the step is then.
        Handler(Looper.getMainLooper()).postDelayed({ refreshView() }, 2000)
        // Queued on every entry, including entry from another TaskAlbeNiaState.
        sendStartTaskRequest()
    }

    override fun onExit(nextState: TaskState) {
        try {
            // The receiver is registered only in taskStarted, so unregistering throws when the
            // task never reached IN_PROGRESS; the catch absorbs that.
            appContext.unregisterReceiver(deviceLockBroadcastReceiver)
        } catch (e: Exception) {
            // Receiver was not registered
        }
        // Full teardown of the activity, bubble and presenter happens only when moving to an
        // ClosingState; any other next state keeps them.
        if (nextState !is ClosingState) return
        taskController?.stop()
        albeNiaPresentationManager.activity?.finishAndRemoveTask()
        albeNiaPresentationManager.bubbleController?.destroy()
        albeNiaPresentationManager.reset()
    }

    override fun onIntent(intent: Intent) {
        // The intent is stored as the projection intent first, so refreshView below sees whether
        // projection is granted.
        studyManager.virtualDisplayHandler.setProjectionIntent(intent)
        if (currentStep == SdkLessStep.IN_PROGRESS) {
            studyManager.taskCoordinator?.showMicOnly()
            hideActivityAndShowTaskButton()
        } else {
            // Outside IN_PROGRESS the current step's view is shown again instead of the app.
            refreshView()
        }
    }

    override fun onFailed() {
        albeNiaPresentationManager.updateBubble(false)
    }

    override fun onDone() {
        albeNiaPresentationManager.bubbleController?.pause()
        albeNiaPresentationManager.updateBubble(false)
        taskController?.stop()
        // The view rebuilt here is the one for the current step.
        refreshView()
    }

    override fun onAction(action: Action2) {
        when (action.event) {
            AppEvent.AppDidEnterBackground -> log.info(logTag, "L09E001", "AppDidEnterBackground")
            AppEvent.AppWillEnterForeground -> log.info(logTag, "L09E002", "AppWillEnterForeground")
            AppEvent.AppDidBecomeActive -> log.info(logTag, "L09E003", "AppDidBecomeActive")
            // A stopped media projection is handled here; the state machine logs events not listed
            // as unimplemented.
            AppEvent.MediaProjectionStopped -> stopForMediaProjection()
            else -> currentState.handleUnimplementedAction(action)
        }
    }

    private fun stopForMediaProjection() {
        // Only STARTING and IN_PROGRESS react; earlier steps record nothing yet.
        if (currentStep == SdkLessStep.IN_PROGRESS || currentStep == SdkLessStep.STARTING) {
            studyManager.taskCoordinator?.pauseRecording()
            showStopPopup()
        }
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        appContext.registerReceiver(deviceLockBroadcastReceiver, filter)
    }

    fun refreshView() {
        // Without a projection grant, these two steps get the stop popup instead of their normal
        // view.
        if (!studyManager.virtualDisplayHandler.isProjectionGranted() && (currentStep == SdkLessStep.IN_PROGRESS || currentStep == SdkLessStep.STARTING)) {
            stopForMediaProjection()
            return
        }

        // FINISHED and any unlisted step give null, which leaves the current view as it is.
        val view = when (currentStep) {
            SdkLessStep.INITIAL -> TaskStartView.create(appContext, taskConfig) { openTestedAppTaskStarted() }
            SdkLessStep.ONBOARDING -> TaskOnboardingView(appContext, taskConfig) { onboardingFinished() }
            SdkLessStep.OPEN_APP -> ConfirmationPopupView.create(appContext, taskConfig, ::testedAppOpened) { hideActivityAndShowTaskButton() }
            SdkLessStep.STARTING -> TaskStartView(appContext, taskInfoManager.taskInfo.descriptionText, taskConfig) { taskStarted() }
            SdkLessStep.IN_PROGRESS -> TaskFinishView(appContext, taskInfoManager.taskInfo.descriptionText, taskConfig,
                { confirmFinishTask() }, { confirmAbandonTask() }) { hideActivityAndShowTaskButton() }
            else -> null
        }
        view?.let { albeNiaPresentationManager.launchWithView(it) }
    }

    private fun hideActivityAndShowTaskButton() {
        // A running task closes the activity and resumes recording; earlier steps only move the
        // task to the back, so the activity survives for the next refresh.
        if (currentStep == SdkLessStep.IN_PROGRESS) {
            albeNiaPresentationManager.activity?.finish()
            studyManager.taskCoordinator?.resumeRecording()
        } else {
            albeNiaPresentationManager.activity?.moveTaskToBack(true)
        }
        albeNiaPresentationManager.bubbleController?.hide()
    }

    private fun showStopPopup() {
        val view =
            ConfirmationPopupView.createStopPopup(
                appContext,
                taskConfig,
                { albeNiaPresentationManager.activity?.navigateToTestedApp() },
                { cancelStudy(true) }
            )
        albeNiaPresentationManager.launchWithView(view)
    }

    private fun cancelStudy(completed: Boolean) {
        // FINISHED makes later refreshes and screen events do nothing; the presenter and listener
        // are detached before the study is finished as unsuccessful.
        currentStep = SdkLessStep.FINISHED
        log.info(logTag, "L16E010", "Recording ${if (completed) "" else "automatically cancelled"}")
        albeNiaPresentationManager.setPresenter(null)
        currentState.currentCoordinator?.activityListener = null
        currentState.currentCoordinator?.finishStudy(false)
    }
    private fun confirmAbandonTask() {
        log.info(logTag, "L16E007", "Confirm Abandon Task")

        // Confirming ends the study as abandoned and reports "Abandon".
        val view = ConfirmationPopupView.createConfirmAbandon(appContext, taskConfig) {
            finishStudy(false)
        }
        albeNiaPresentationManager.showView(view)
    }

    private fun confirmFinishTask() {
        log.info(logTag, "L16E006", "Confirm Finish Task")

        // Confirming ends the study as successful and reports "Success".
        val view = ConfirmationPopupView.createConfirmFinish(appContext, taskConfig) {
            finishStudy(true)
        }
        albeNiaPresentationManager.showView(view)
    }


    /**
     * Read-only access to currentStep, used by the screen receiver above.
     */
    val state: SdkLessStep get() = currentStep


    private fun sendStartTaskRequest() {
        // Throws ClassCastException unless the flow operation is a ParticipantActionRequest.
        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.START_TASK
        request.listener = object : OperationListener {
            // Only errors are forwarded to the state machine; a successful response is ignored.
            override fun onError(responseCode: Int, e: Exception) {
                currentState.onError(responseCode, e)
            }

            override fun onSuccess(result: HttpClient.HttpResponse) {
            }
        }
        syncHttpOperationQueue.enqueue(request)
    }


    private fun onboardingFinished() {
        log.info(logTag, "L16E013", "Onboarding finished")

        // The step moves to OPEN_APP before the URL is opened, so returning to the activity shows
        // the confirmation popup.
        currentStep = SdkLessStep.OPEN_APP
        // With no next-task URL nothing is launched, but the activity is still hidden.
        taskInfoManager.taskInfo.nextTaskUrl?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                albeNiaPresentationManager.activity?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can handle the URL; nothing is launched.
            }
        }
        hideActivityAndShowTaskButton()
    }

    private fun testedAppOpened() {
        log.info(logTag, "L16E012", "Tested app opened")
        // Called from the OPEN_APP popup's confirm action; the refresh then shows the STARTING
        // view.
        currentStep = SdkLessStep.STARTING
        refreshView()
    }

    private fun submitTaskFinished(success: Boolean) {
        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.FINISH_TASK
        // Whole seconds by integer division, e.g. 125,400 ms since the start gives 125.
        request.putParam("taskTime", (System.currentTimeMillis() - taskStartTime) / 1000)
        request.putParam("reason", if (success) "Success" else "Abandon")
        // The current state gets both the success and error callbacks for this request.
        request.listener = currentState
        syncHttpOperationQueue.enqueue(request)
    }
    private fun finishStudy(success: Boolean) {
        currentStep = SdkLessStep.FINISHED
        // The bubble is destroyed and cleared, so later calls through bubbleController do nothing.
        albeNiaPresentationManager.bubbleController?.destroy()
        albeNiaPresentationManager.bubbleController = null
        albeNiaPresentationManager.setPresenter(null)
        // Throws if the coordinator is missing; recording stops before the report is sent.
        studyManager.taskCoordinator!!.stopRecording()
        presentationManager.whenActivityReady {
            val accessoryActivity = presentationManager.activity
            accessoryActivity?.runOnUiThread {
                albeNiaPresentationManager.activity?.finish()
                presentationManager.showWindow().requestPresent().dismissPresentation()
                // Runs on the UI thread only once the activity is ready, so the reported taskTime
                // also includes that wait.
                submitTaskFinished(success)
            }

        }
    }


    private fun openTestedAppTaskStarted() {
        if (taskInfoManager.onboardingPending) {
            currentStep = SdkLessStep.ONBOARDING
            // The pending flag is cleared, so onboarding is shown at most once until something
            // sets it again.
            taskInfoManager.onboardingPending = false
            refreshView()
        } else {
            currentStep = SdkLessStep.OPEN_APP
            hideActivityAndShowTaskButton()
        }
    }


    private fun taskStarted() {
        log.info(logTag, "L16E004", "Task Started")
        currentStep = SdkLessStep.IN_PROGRESS
        // The elapsed time sent in FINISH_TASK is measured from this timestamp.
        taskStartTime = System.currentTimeMillis()

        // Registers again on every call.
        registerScreenReceiver()

        val recorder = studyManager.taskCoordinator!!
        recorder.showMicOnly()
        // The step is already IN_PROGRESS here, so this closes the activity and resumes recording.
        hideActivityAndShowTaskButton()
    }


}
