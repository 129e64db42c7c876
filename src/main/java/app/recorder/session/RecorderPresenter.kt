/*
 * Drives a recording test session for a SessionCallbacks view. A START intent runs a three-second
 * countdown and the elapsed timer, then shows the launch URL and the task progress. Primary tasks
 * and their secondary steps are read through TaskNavigationUseCase, whose current indices the
 * public methods advance before showing the next item. showTask picks a view method from the
 * task's input type, and each view call is skipped while no view is attached.
 */
package app.recorder.session

import android.content.Intent
import android.text.format.DateUtils
import app.ui.base.BasePresenter
import com.drarano.recorder.data.models.local.Task
import com.drarano.recorder.data.models.local.enums.TaskDisplay
import com.drarano.recorder.data.models.local.enums.TaskInput
import com.drarano.recorder.data.models.local.enums.TaskLength
import com.drarano.recorder.data.usecase.TaskNavigationUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.drarano.recorder.logging.Logger

class RecorderPresenter(
        private val sessionUseCase: TestSessionUseCase,
        private val taskUseCase: TaskNavigationUseCase,
        private val rxTimer: RxTimer) : BasePresenter<SessionCallbacks>() {

    /**
     * Returns the view.
     */
    private fun getView(): SessionCallbacks? {
        // When it is null, every getView()?. call below does nothing.
        return view
    }

    /**
     * Gets the recording Url from the session and passes it to the view.
     */
    private fun showSessionTime() {
        val testSessionTo: String = sessionUseCase.getLaunchUrl().toString()
        getView()?.navigateTo(testSessionTo)
    }

    /**
     * Loads the Task at taskIndex.
     */
    private fun showPrimaryTask(index: Int) {
        // The task is fetched at the use case's current task index. The index argument only sets
        // the displayed number, which is one-based, so 0 appears as task 1 of getTaskCount().
        taskUseCase.getTaskAt(taskUseCase.getCurrentTaskIndex())?.apply {
            showTask(this, index + 1, taskUseCase.getTaskCount(), true)
        }
    }

    /**
     * Finish and upload the current test session.
     */
    private fun finishSession() {
        sessionUseCase.resetSessionData()
        getView()?.finishSession()
    }

    /**
     * Shows the user how much progress they have made.
     */
    private fun showTaskProgress() {
        val stepsCompleted = taskUseCase.getCurrentTaskId()
        getView()?.showMessage(stepsCompleted)
    }

    /**
     * Shows details of the task to user.
     */
    private fun showTask(task: Task, index: Int, totalTasks: Int, isPrimary: Boolean) {

        // A task whose text holds the recommend question is replaced by a copy shown as a 0 to 10
        // HTML scale with end labels. Because inputType is set to SCALE, it reaches the SCALE
        // branch below.
        val task = if (task.text?.contains("How likely are you to recommend this site to a friend or colleague (0=Not at all likely, and 10=Very likely)") == true) {
            Logger.logInfo("Found net promoters task")
            task.copy(
                    labels = arrayOf("Not at all likely", "Very likely"),
                    taskLength = TaskLength.MEDIUM,
                    scaleMinimum = 0,
                    scaleMaximum = 10,
                    display = TaskDisplay.HTML,
                    inputType = TaskInput.SCALE
            )
        } else {
            task
        }

        // Navigation happens only for a non-empty URL that is not the literal text null.
        if (task.launchUrl?.isNotEmpty() == true && task.launchUrl != "null") {
            getView()?.navigateTo(task.launchUrl!!)
        }

        // Input types not listed here fall to the empty branch and show nothing.
        when (task.inputType) {
            TaskInput.NONE,
            TaskInput.VERBAL -> getView()?.showTaskUpdate(task, index, totalTasks, isPrimary)

            TaskInput.CHOICE,
            TaskInput.SUCCESS -> getView()?.showTaskEnd(task, index, totalTasks, isPrimary)

            TaskInput.TEXT -> getView()?.showTaskStart(task, index, totalTasks, isPrimary)

            TaskInput.SCALE -> getView()?.showTaskDetails(task, index, totalTasks, isPrimary)

            else -> {}
        }
    }

    /**
     * Loads the Task at taskIndex.
     */
    private fun showSecondaryTask(index: Int) {
        taskUseCase.getStepAt(taskUseCase.getCurrentStepIndex())?.apply {
            showTask(this, index + 1, taskUseCase.getStepCount(), false)
        }
    }

    /**
     * Displays the countdown screen.
     */
    private fun startCountdown() {
        getView()?.showLoading()
        val disposable = disposables
        // intervalRange emits 1, 2 and 3 one second apart, starting at once, so setProgress
        // receives 3, 2 and 1. On completion the launch URL and the progress are shown.
        disposable.add(
                Observable.intervalRange(1, 3, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = PresenterErrorLogger,
                                onNext = { count -> getView()?.setProgress(4 - count.toInt()) },
                                onComplete = {
                                    showSessionTime()
                                    showTaskProgress()
                                }
                        )
        )
        // The elapsed timer starts now, alongside the countdown rather than after it completes.
        startElapsedTimer()
    }

    private var tickListenerAdded = false

    /**
     * Starts the elapsed recording time timer.
     */
    private fun startElapsedTimer() {
        // The tick listener is registered on the first call only.
        if (!tickListenerAdded) rxTimer.addListener(object : RxTimer.TickListener {
            override fun onStart() {}
            override fun onStop() {}

            override fun onTick(seconds: Long) {
                // formatElapsedTime turns 75 seconds into 01:15.
                getView()?.showError(DateUtils.formatElapsedTime(seconds))
            }
        })
        tickListenerAdded = true
        // start resets the elapsed seconds to zero, so every call restarts the count.
        rxTimer.start()
    }

    /**
     * Stops the recording timer.
     */
    private fun stopElapsedTimer() {
        rxTimer.stop()
    }

    /**
     * Handles incoming intents.
     */
    fun handleIntent(intent: Intent?) {
        // Any command other than START is ignored.
        if (intent == null || !intent.hasExtra("command")) return

        when (intent.getStringExtra("command")) {
            "START" -> {
                startCountdown()
            }
        }
    }

    /**
     * Resume Secondary Task
     */
    fun resumeSecondaryTask() {
        showSecondaryTask(taskUseCase.getCurrentStepIndex())
    }

    /**
     * Handles transition from an end-task to the next task.
     */
    fun onNextTask() {
        // Advances only while a later task exists. With three tasks the index stops at 2 and the
        // next call finishes the session; with zero tasks the session finishes at once.
        if (taskUseCase.getCurrentTaskIndex() < taskUseCase.getTaskCount() - 1) {
            taskUseCase.advanceTaskIndex()
            showPrimaryTask(taskUseCase.getCurrentTaskIndex())
        } else {
            finishSession()
        }
    }

    //Skip the current task and go to the next one
    fun onSkipTask(taskId: String?, nextTaskId: Int?) {
        // Steps follow the same bound as tasks. Past the last step the loading indicator is hidden
        // and the step index stays where it is.
        if (taskUseCase.getCurrentStepIndex() < taskUseCase.getStepCount() - 1) {
            taskUseCase.advanceStepIndex()
            showSecondaryTask(taskUseCase.getCurrentStepIndex())
        } else {
            getView()?.hideLoading()
        }
    }

    fun onPause() {
    }

    fun showFinished() {
        getView()?.navigateBack()
    }

    /**
     * Display the task when user returns.
     */
    fun onRestore() {
        // The timer is stopped before the task is shown again, but its tick listener stays
        // registered.
        stopElapsedTimer()

        if (taskUseCase.getTaskCount() == 0) {
            finishSession()
        } else {
            showPrimaryTask(taskUseCase.getCurrentTaskIndex())
        }
    }

    fun onAttach() {
    }
}
