package com.zalviria.sdk.statemachine.states

import android.app.Activity
import android.app.KeyguardManager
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
import study.HttpResponseListener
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

class TaskAlbeNiaState : TaskRunningState(), Callback, ActivityCallbacks {
    private val logTag = "TaskAlbeNiaState"
    private var taskController: TaskController? = null
    private var currentState = SdkLessStep.INITIAL
    private var taskStartTime = 0L

    /**
     * A task without config falls back to an empty JSONObject.
     */
    private val taskConfig get() = resourceManager.currentTask().config ?: JSONObject()

    override fun onActivityState(activity: Activity, changingConfig: Boolean) {
        presentationManager.bubbleController?.pause()
        taskController?.stop()
        // A configuration change such as rotation does not relaunch the step view.
        if (!changingConfig && (currentState == SdkLessStep.IN_PROGRESS || currentState == SdkLessStep.OPEN_APP)) {
            refreshView()
        }
    }

    override fun onActivity(activity: Activity) {
        if (currentState == SdkLessStep.IN_PROGRESS || currentState == SdkLessStep.OPEN_APP) {
            presentationManager.bubbleController?.hide()
            if (currentState == SdkLessStep.IN_PROGRESS) {
                // While IN_PROGRESS this callback aborts the controller and closes the activity;
                // in OPEN_APP only the bubble is hidden.
                taskController?.abort()
                activity.finish()
            }
        }
    }

    // Pauses the recording while the screen is off and resumes it once the device is unlocked again.
    private val deviceLockBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver stays registered after the task ends, so broadcasts are ignored unless
            // the step is IN_PROGRESS.
            if (state != SdkLessStep.IN_PROGRESS) return
            when {
                intent?.action == Intent.ACTION_SCREEN_OFF -> {
                    studyManager.recorder?.pause()
                    taskController?.pause()
                }
                // SCREEN_ON alone resumes only when the keyguard reports the device unlocked;
                // otherwise resuming waits for USER_PRESENT after unlock.
                intent?.action == Intent.ACTION_USER_PRESENT ||
                        (intent?.action == Intent.ACTION_SCREEN_ON &&
                                context?.getSystemService(KeyguardManager::class.java)?.isDeviceLocked == false) -> {
                    refreshView()
                    taskController?.resume()
                    studyManager.recorder?.resume()
                }
            }
        }
    }

    override fun onEnter(previousState: TaskState?) {
        val accessoryActivity = zalviriaActivity.currentAccessory
        if (accessoryActivity != null) {
            accessoryActivity.finish()
        }
        // Requires a recorder; the !! throws if studyManager has none.
        taskController = TaskController(appContext, presentationManager, taskConfig, logger, studyManager.recorder!!, ::cancelStudy)
        presentationManager.setPresenter(this)
        presentationManager.bubbleController = BubbleController(appContext, taskConfig, this)
        presentationManager.bubbleController?.show()
        // On first entry the step stays INITIAL behind GoOutsideView; coming from another
        // TaskAlbeNiaState skips onboarding and app opening and goes straight to STARTING.
        if (previousState !is TaskAlbeNiaState) {
            presentationManager.launchWithView(GoOutsideView(appContext, taskConfig))
        } else {
            currentState = SdkLessStep.STARTING
            presentationManager.launchWithView(NextTaskView(appContext, taskConfig))
        }
        // After 2000 ms the intro view is replaced by the view for whatever step is current by
        // then.
        Handler(Looper.getMainLooper()).postDelayed({ refreshView() }, 2000)
        sendStartTaskRequest()
    }

    override fun onExit(nextState: TaskState) {
        // The receiver is registered only in taskStarted, so leaving before IN_PROGRESS makes
        // unregisterReceiver throw; that exception is swallowed.
        try {
            appContext.unregisterReceiver(deviceLockBroadcastReceiver)
        } catch (e: Exception) {
            // Receiver was not registered
        }
        // Full teardown of the activity, bubble and presenter happens only when moving to an
        // ClosingState; any other next state keeps them.
        if (nextState !is ClosingState) return
        taskController?.stop()
        presentationManager.activity?.finishAndRemoveTask()
        presentationManager.bubbleController?.destroy()
        presentationManager.reset()
    }

    override fun onIntent(intent: Intent) {
        studyManager.events.handleIntent(intent)
        // An intent during IN_PROGRESS starts recording before hiding; in any other step the
        // current view is shown again.
        if (currentState == SdkLessStep.IN_PROGRESS) {
            studyManager.recorder?.start()
            hideActivityAndShowTaskButton()
        } else {
            refreshView()
        }
    }

    override fun onFailed() {
        presentationManager.updateBubble(false)
    }

    override fun onDone() {
        presentationManager.bubbleController?.pause()
        presentationManager.updateBubble(false)
        taskController?.stop()
        refreshView()
    }

    override fun onAction(action: Action2) {
        when (action.event()) {
            AppEvent.AppDidEnterBackground -> logger.info(logTag, "L09E001", "AppDidEnterBackground")
            AppEvent.AppWillEnterForeground -> logger.info(logTag, "L09E002", "AppWillEnterForeground")
            AppEvent.AppDidBecomeActive -> logger.info(logTag, "L09E003", "AppDidBecomeActive")
            // A stopped media projection is handled here; events not listed are passed on to the
            // state machine.
            AppEvent.MediaProjectionStopped -> stopForMediaProjection()
            else -> stateMachine.handleAction(action)
        }
    }

    private fun stopForMediaProjection() {
        if (currentState == SdkLessStep.IN_PROGRESS || currentState == SdkLessStep.STARTING) {
            studyManager.recorder?.pause()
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
        // If events are not ready while STARTING or IN_PROGRESS, recording is paused and the stop
        // popup is shown instead of the step view.
        if (!studyManager.events.isReady() && (currentState == SdkLessStep.IN_PROGRESS || currentState == SdkLessStep.STARTING)) {
            stopForMediaProjection()
            return
        }

        val view = when (currentState) {
            SdkLessStep.INITIAL -> TaskStartView.create(appContext, taskConfig) { openTestedAppTaskStarted() }
            SdkLessStep.ONBOARDING -> TaskOnboardingView(appContext, taskConfig) { onboardingFinished() }
            SdkLessStep.OPEN_APP -> ConfirmationPopupView.create(appContext, taskConfig, ::testedAppOpened) { hideActivityAndShowTaskButton() }
            SdkLessStep.STARTING -> TaskStartView(appContext, taskInfoManager.currentTask().label(), taskConfig) { taskStarted() }
            SdkLessStep.IN_PROGRESS -> TaskFinishView(appContext, taskInfoManager.currentTask().label(), taskConfig,
                { confirmFinishTask() }, { confirmAbandonTask() }) { hideActivityAndShowTaskButton() }
            else -> null
        }
        view?.let { presentationManager.launchWithView(it) }
    }

    /**
     * IN_PROGRESS closes the activity and resumes recording; earlier steps only move the task to
     * the back so it can return later.
     */
    private fun hideActivityAndShowTaskButton() {
        if (currentState == SdkLessStep.IN_PROGRESS) {
            presentationManager.activity?.finish()
            studyManager.recorder?.resume()
        } else {
            presentationManager.activity?.moveTaskToBack(true)
        }
        presentationManager.bubbleController?.hide()
    }

    private fun showStopPopup() {
        val view =
            ConfirmationPopupView.createStopPopup(
                appContext,
                taskConfig,
                { presentationManager.activity?.navigateToTestedApp() },
                { cancelStudy(true) }
            )
        presentationManager.launchWithView(view)
    }

    /**
     * Also passed to TaskController as its cancel callback; the presenter and activity listener
     * are detached before the study host finishes.
     */
    private fun cancelStudy(completed: Boolean) {
        currentState = SdkLessStep.FINISHED
        logger.info(logTag, "L16E010", "Recording ${if (completed) "" else "automatically cancelled"}")
        presentationManager.setPresenter(null)
        stateMachine.studyHost()?.setActivityListener(null)
        stateMachine.studyHost()?.finishStudy(false)
    }
    private fun confirmAbandonTask() {
        logger.info(logTag, "L16E007", "Confirm Abandon Task")

        val view = ConfirmationPopupView.createConfirmAbandon(appContext, taskConfig) {
            finishStudy(false)
        }
        presentationManager.showView(view)
    }

    private fun confirmFinishTask() {
        logger.info(logTag, "L16E006", "Confirm Finish Task")

        val view = ConfirmationPopupView.createConfirmFinish(appContext, taskConfig) {
            finishStudy(true)
        }
        presentationManager.showView(view)
    }


    /**
     * Read by the screen receiver to decide whether to act.
     */
    val state: SdkLessStep get() = currentState


    private fun sendStartTaskRequest() {
        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.START_TASK
        request.setListener(object : HttpResponseListener {
            override fun onError(code: Int, exception: Exception) {
                stateMachine.handleError(code, exception)
            }

            override fun onResponse(result: HttpClient.HttpResponse) {
            }
        })
        syncHttpOperationQueue.enqueue(request)
    }


    private fun onboardingFinished() {
        logger.info(logTag, "L16E013", "Onboarding finished")

        currentState = SdkLessStep.OPEN_APP
        // Without an app URL nothing is launched, but the step still advances to OPEN_APP and the
        // activity is hidden.
        resourceManager.currentTask().appUrl()?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            presentationManager.activity?.startActivity(intent)
        }
        hideActivityAndShowTaskButton()
    }

    private fun testedAppOpened() {
        logger.info(logTag, "L16E012", "Tested app opened")
        currentState = SdkLessStep.STARTING
        refreshView()
    }

    private fun submitTaskFinished(success: Boolean) {
        val request = flowOperation.get() as ParticipantActionRequest
        request.state = HttpOperationType.FINISH_TASK
        // Elapsed time in whole seconds, truncated: started at 10_000 ms and finished at 75_500 ms
        // gives 65.
        request.putParam("taskTime", (System.currentTimeMillis() - taskStartTime) / 1000)
        request.putParam("reason", if (success) "Success" else "Abandon")
        request.listener = stateMachine
        syncHttpOperationQueue.enqueue(request)
    }
    private fun finishStudy(success: Boolean) {
        // FINISHED must be set first; refreshView then maps it to no view, and the lifecycle
        // callbacks no longer react.
        currentState = SdkLessStep.FINISHED
        presentationManager.bubbleController?.destroy()
        presentationManager.bubbleController = null
        presentationManager.setPresenter(null)
        studyManager.recorder!!.stop()
        // The activity is finished, the checklist submitted and the result sent only once the
        // accessory activity is ready, on its UI thread.
        zalviriaActivity.whenActivityReady {
            val accessoryActivity = zalviriaActivity.currentAccessory
            accessoryActivity?.runOnUiThread {
                presentationManager.activity?.finish()
                zalviriaActivity.checklist().complete().submit()
                submitTaskFinished(success)
            }

        }
    }


    private fun openTestedAppTaskStarted() {
        if (taskInfoManager.isOnboardingPending()) {
            // The pending flag is cleared at once, so onboarding is shown at most once.
            currentState = SdkLessStep.ONBOARDING
            taskInfoManager.setOnboardingPending(false)
            refreshView()
        } else {
            currentState = SdkLessStep.OPEN_APP
            hideActivityAndShowTaskButton()
        }
    }


    private fun taskStarted() {
        logger.info(logTag, "L16E004", "Task Started")
        currentState = SdkLessStep.IN_PROGRESS
        // Start time read later by submitTaskFinished to compute taskTime.
        taskStartTime = System.currentTimeMillis()

        registerScreenReceiver()

        val recorder = studyManager.recorder!!
        recorder.start()
        hideActivityAndShowTaskButton()
    }


}
