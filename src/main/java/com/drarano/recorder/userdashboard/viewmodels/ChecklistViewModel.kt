/*
 * Runs the tester onboarding checklist: it reloads the current tester, decides whether they are
 * approved, rejected or still pending, and for pending testers rebuilds the task list and the
 * progress fraction shown on screen. Every reload goes through refreshChecklist, which refreshes
 * the user on the IO dispatcher and then runs updateChecklistState on the main dispatcher.
 * Construction, a 30-second timer, onResume after a blocked practice test and a validated PayPal
 * code all trigger it. Task clicks and PayPal actions answer through Compose states, navigation
 * events and shared flows, and onCleared cancels the timer.
 */
package com.drarano.recorder.userdashboard.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checklist.ConnectionState
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.local.ChecklistTask
import com.drarano.recorder.data.models.local.Tester
import com.drarano.recorder.data.usecase.DemographicUseCase
import com.drarano.recorder.data.usecase.TesterChecklistUseCase
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import app.appstart.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.drarano.recorder.logging.Logger
import app.graphql.input.PracticeTestStatusType
import app.ui.base.OnceSupplier
import java.util.Timer
import java.util.TimerTask

class ChecklistViewModel(
        private val applicantUseCase: TesterChecklistUseCase,
        private val testerUseCase: TesterSessionUseCase,
        private val profileInfoUseCase: DemographicUseCase,
        private val analytics: SumoLogicEventLogger,
        private val hostManager: UrlConfig,
        private val ioDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * updateChecklistState resets both flags before it sets one, so at most one of them is true
     * after a reload.
     */
    val approvedState: MutableState<Boolean> = mutableStateOf(false)
    val rejectedState: MutableState<Boolean> = mutableStateOf(false)
    private val verifyEmailRequired: MutableState<Boolean> = mutableStateOf(false)
    val navigationEvent: MutableState<OnceSupplier<UiEvent>?> = mutableStateOf(null)
    private val loading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Filled only while the tester is neither approved nor rejected; tasks exposes it typed as a
     * read-only List.
     */
    private var taskList: SnapshotStateList<ChecklistTask> = mutableStateListOf()

    val tasks: List<ChecklistTask>
        get() {
            return taskList
        }

    /**
     * Starts as NOT_CONNECTED and changes only to CONNECTION_FAILED after a failed code
     * validation; every rebuild passes it into buildPaypalTask.
     */
    private var connectionState: ConnectionState = ConnectionState.NOT_CONNECTED
    /**
     * Read at construction and read again at the start of each updateChecklistState, so click
     * handlers use the tester from the latest reload.
     */
    private var tester: Tester = testerUseCase.getCurrentTester()
    private val progress: MutableState<Float> = mutableStateOf(0f)
    private val progressText: MutableState<String> = mutableStateOf("")
    private var refreshTimer: Timer? = null

    /**
     * Set to true for emails ending in the internal domain and never set back to false while this
     * view model lives.
     */
    private var internalTester = false
    /**
     * Set when the practice-test task is clicked before approval or review; onResume reloads once
     * and clears it.
     */
    private var practiceTestBlocked = false

    /**
     * No replay here, so an emission made while nothing collects is dropped.
     */
    private val paymentsSetupEvents = MutableSharedFlow<Boolean>()
    val paymentsSetupFlow: SharedFlow<Boolean> = paymentsSetupEvents.asSharedFlow()

    private val paypalCodeEvents = MutableSharedFlow<Boolean>()
    val connectionErrorFlow: SharedFlow<Boolean> = paypalCodeEvents.asSharedFlow()

    /**
     * Replays the last code to late collectors until retryRefresh clears the cache.
     */
    private val connectionErrorEvents = MutableSharedFlow<String>(replay = 1)
    val paypalCodeFlow: SharedFlow<String> = connectionErrorEvents.asSharedFlow()

    fun getLoadingState() = loading

    fun getVerifyEmailState() = verifyEmailRequired

    fun getProgressState() = progress

    fun getProgressTextState() = progressText

    /**
     * Loads at once, then the timer repeats the load every 30 seconds, starting 30 seconds from
     * now.
     */
    init {
        refreshChecklist()
        startRefreshTimer()
    }

    override fun onCleared() {
        // Stops the timer thread so it no longer calls refreshChecklist once the view model is
        // gone.
        refreshTimer?.cancel()
        refreshTimer = null
        super.onCleared()
    }

    private fun openUrl(url: String) {
        navigationEvent.value = OnceSupplier(UiEvent.OpenUrl(url))
    }

    private fun navigateToProfile() {
        // Only visible missing demographics decide whether the missing-info screen opens, but the
        // full list, hidden entries included, is converted and sent.
        val missingDemographics = tester.missingDemographics.filter { !it.hidden }

        if (missingDemographics.isNotEmpty()) {
            val missingCharacteristics = profileInfoUseCase.toMissingCharacteristics(tester.missingDemographics)
            analytics.trackSimpleEvent("Main Panel Profile Started")
            navigationEvent.value = OnceSupplier(UiEvent.MissingCharacteristicsInfo(missingCharacteristics))
        } else {
            navigationEvent.value = OnceSupplier(UiEvent.Empty())
        }
    }

    /**
     * Clearing the list first makes each branch of updateChecklistState rebuild it rather than
     * append to the old one.
     */
    private fun resetLoadingStates() {
        approvedState.value = false
        rejectedState.value = false
        taskList.clear()
    }

    private fun startRefreshTimer() {
        // The null check stops a second call from starting another timer.
        if (refreshTimer == null) {
            refreshTimer = Timer()

            try {
                // Refresh the checklist every 30 seconds
                refreshTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own thread; refreshChecklist only launches a
                        // coroutine on the IO dispatcher.
                        refreshChecklist()
                    }
                }, 30000, 30000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateChecklistState() {
        // Every caller runs this on mainDispatcher.
        tester = testerUseCase.getCurrentTester()
        // Internal accounts skip the PayPal requirement
        if (tester.email.endsWith("@internal.example")) {
            internalTester = true
        }

        // && binds tighter than ||, so being internal replaces only the PayPal group. For example,
        // an internal tester with an approved practice test, a verified email and no missing
        // demographics is approved with no PayPal account at all.
        val testerCompletedChecklist = (tester.practiceTestStatus == PracticeTestStatusType.APPROVED
                && tester.emailVerified
                && tester.missingDemographics.isEmpty()
                && ((!tester.requireVerifiedPaypal || tester.paypalAccountVerified)
                && tester.connectedWithPaypalSuccessfully && !tester.duplicatePaypalAccount
                || internalTester))

        // Checked only when the checklist is incomplete; DISABLED and REJECTED both count.
        val testerRejected = (tester.practiceTestStatus == PracticeTestStatusType.DISABLED
                || tester.practiceTestStatus == PracticeTestStatusType.REJECTED)

        if (testerCompletedChecklist) {
            resetLoadingStates()
            approvedState.value = true
        } else if (testerRejected) {
            resetLoadingStates()
            rejectedState.value = true
        } else {
            // Pending testers get four tasks in this order: email, PayPal, profile, practice test;
            // internal testers get three with no PayPal task.
            resetLoadingStates()
            taskList.add(applicantUseCase.buildEmailVerificationTask(tester))
            if (!internalTester) {
                addPaypalTask()
            }
            taskList.add(applicantUseCase.buildProfileTask(tester))
            taskList.add(applicantUseCase.buildPracticeTestTask(tester))
        }
        // Loading ends here whichever branch ran, including after a failed PayPal code.
        loading.value = false
        updateProgress()
    }

    private fun handleTakePractice() {
        // Any status other than APPROVED or REVIEWABLE sends a Loading event and marks a reload as
        // due on the next onResume.
        if (tester.practiceTestStatus != PracticeTestStatusType.APPROVED
                && tester.practiceTestStatus != PracticeTestStatusType.REVIEWABLE) {
            navigationEvent.value = OnceSupplier(UiEvent.Loading())
            practiceTestBlocked = true
        }
    }

    private fun updateProgress() {
        // The numerator counts four conditions, while the denominator is the number of tasks
        // shown. For example, a verified email and a complete profile with no PayPal and a pending
        // practice test give 2 of 4, so 0.5 and "2/4".
        val totalTasks: Int = tasks.size
        var progressCount = 0
        if (tester.emailVerified) {
            progressCount += 1
        }
        if ((!tester.requireVerifiedPaypal || tester.paypalAccountVerified)
                && (tester.connectedWithPaypalSuccessfully && !tester.duplicatePaypalAccount)) {
            progressCount += 1
        }
        if (tester.missingDemographics.isEmpty()) {
            progressCount += 1
        }
        if (tester.practiceTestStatus == PracticeTestStatusType.APPROVED) {
            progressCount += 1
        }
        progress.value = progressCount.toFloat() / totalTasks
        progressText.value = "$progressCount/$totalTasks"
    }

    private fun handleVerifyEmail() {
        // Only an unverified email sets the state, and it stays true until retryConnection clears
        // it.
        if (!tester.emailVerified) verifyEmailRequired.value = true
    }

    private fun addPaypalTask() {
        // Only the analytics event name depends on the requirement; the task is added in both
        // cases.
        if (tester.requireVerifiedPaypal) {
            analytics.trackIntEvent(
                    "Applicant PayPal Verification Required",
                    "user id",
                    tester.id
            )
        } else {
            analytics.trackIntEvent(
                "Applicant PayPal Verification Not Required",
                "user id",
                tester.id
            )
        }
        taskList.add(applicantUseCase.buildPaypalTask(connectionState, tester))
    }

    fun openPaymentsSetup() {
        analytics.trackIntEvent(
            "Applicant Setup Payments Tapped",
            "user id",
            tester.id
        )
        // Emitted from a coroutine because emit suspends; with no collector at that moment the
        // event is lost.
        viewModelScope.launch(mainDispatcher) {
            paymentsSetupEvents.emit(true)
        }
    }

    fun onResume() {
        if (practiceTestBlocked) {
            refreshChecklist()
        }
        practiceTestBlocked = false
    }

    fun onPaypalCodeReceived(code: String) {
        analytics.trackIntEvent(
            "Applicant Received PayPal Connection Code Redirect",
            "user id",
            tester.id
        )
        loading.value = true

        // When verified PayPal is required, the code is not validated here: loading ends and the
        // code goes out on paypalCodeFlow. Otherwise a true result reloads the checklist, and that
        // reload ends loading. A false or null result, or an exception, marks the connection
        // failed and rebuilds the checklist right away.
        viewModelScope.launch(ioDispatcher) {
            if (tester.requireVerifiedPaypal) {
                loading.value = false
                connectionErrorEvents.emit(code)
            } else {
                loading.value = true
                try {
                    if (testerUseCase.validateCode(code) == true) {
                        refreshChecklist()
                    } else {
                        analytics.trackIntEvent(
                            "Applicant PayPal Connection Error Occured",
                            "user id",
                            tester.id
                        )
                        connectionState = ConnectionState.CONNECTION_FAILED
                        withContext(mainDispatcher) {
                            updateChecklistState()
                        }
                    }
                } catch (ex: Exception) {
                    analytics.trackIntEvent(
                        "Applicant PayPal Connection Error Occured",
                        "user id",
                        tester.id
                    )
                    connectionState = ConnectionState.CONNECTION_FAILED
                    withContext(mainDispatcher) {
                        updateChecklistState()
                    }
                }
            }
        }
    }

    fun retryConnection() {
        verifyEmailRequired.value = false
        viewModelScope.launch(ioDispatcher) {
            try {
                loading.value = true
                // Blocks the IO thread until the request finishes; a non-null result is rethrown,
                // so it shares the catch path with thrown exceptions.
                val error = applicantUseCase.requestEmailVerification().blockingGet()
                if (error != null) {
                    throw error
                }
                loading.value = false
                navigationEvent.value = OnceSupplier(UiEvent.Unknown())
            } catch (ex: Exception) {
                loading.value = false
                // A failure emits true on connectionErrorFlow.
                paypalCodeEvents.emit(true)
                Logger.d(ex)
            }
        }
    }

    fun retryRefresh() {
        // After this, a new collector of paypalCodeFlow no longer receives the last code.
        connectionErrorEvents.resetReplayCache()
    }

    fun onTaskClicked(checklistTask: ChecklistTask) {
        // Task types not listed here do nothing on click.
        when (checklistTask.type) {
            ChecklistTask.Type.TAKE_PRACTICE -> {
                handleTakePractice()
            }
            ChecklistTask.Type.FINISH_PROFILE -> {
                navigateToProfile()
            }
            ChecklistTask.Type.VERIFY_EMAIL -> {
                handleVerifyEmail()
            }
            else -> {
                // Do nothing
            }
        }
    }

    fun connectPayPal() {
        analytics.trackIntEvent(
            "Applicant Connect PayPal account",
            "user id",
            tester.id
        )
        // The URL is not opened directly; it goes out as a navigation event for the UI.
        openUrl(hostManager.getPaypalParticipantConnectUrl())
    }

    fun createPayPalAccount() {
        analytics.trackIntEvent(
            "Applicant Create PayPal account",
            "user id",
            tester.id
        )
        openUrl("https://www.paypal.com/welcome/signup")
    }

    fun refreshChecklist() {
        // If refreshUser fails, the error is only logged and the checklist keeps its previous
        // state and loading value.
        viewModelScope.launch(ioDispatcher) {
            try {
                testerUseCase.refreshUser()
                withContext(mainDispatcher) {
                    updateChecklistState()
                }
            } catch (ex: Exception) {
                Logger.d(ex)
            }
        }
    }

    companion object
}
