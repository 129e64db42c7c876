/*
 * Drives a study session as a state machine: server responses arriving through the
 * OperationListener callbacks are parsed into a page identifier plus context, which updates the
 * session, task and browser-content managers and then selects the next TaskState. Every switch
 * goes through changeState, which calls onExit on the old state and onEnter on the new one.
 * Actions from events, direct calls or the pending queue all reach whichever state is current
 * through dispatchAction. The lateinit collaborators must be assigned before any method touches
 * them. Connection trouble is handled in two places: the inner listener attached to task
 * coordinators, and onError, which offers retry or exit.
 */
package app.statemachine

import app.resources.ResourceManager
import logging.Logger
import http.HttpClient
import app.study2.OperationListener
import app.study2.OperationQueue
import app.study2.SyncOperationTarget
import app.study2.StudyPage
import app.tracking.AuthTokens
import presentation.PresentationManager
import app.queue.OperationQueueManager
import app.support.AppInfo
import app.support.DialogHelper
import app.support.MediaPermissions
import app.graphql.StringIds
import app.injection3.InnerBrowserManager
import app.recording.FileUtils
import app.chathead.ChatHeadsManager
import app.checklist.ChecklistManager
import dagger.Lazy
import app.seldanex.CoordinatorFactory
import action.ActionFactory
import action.AppEvent
import app.injection5.StudyHost
import actions.Action2
import actions.QuitAction
import app.statemachine.states.ChatHeadsState
import app.statemachine.states.WebViewState
import app.statemachine.states.QuestionnaireState
import app.statemachine.states.TaskStartState
import app.statemachine.states.TooltipState
import app.statemachine.states.UploadBarState
import app.statemachine.states.EvvoTorState
import app.statemachine.states.GdprConsentState
import app.statemachine.states.FinalQuestionnaireState
import app.statemachine.states.CheckListState
import app.statemachine.states.InitialQuestionnaireState
import app.statemachine.states.SurveyState
import app.statemachine.states.NavigateAppState
import app.statemachine.states.OnTaskTypeBottomBarState
import app.statemachine.states.ChecklistIntroState
import app.statemachine.states.BrowserState
import app.statemachine.states.LaunchState
import app.statemachine.core.TaskState
import app.statemachine.providers.ProviderRegistry
import app.survey2.CompletionStatus
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import app.task.TaskSession
import com.zalviria.sdk.facetime.FaceTimeManager
import com.zalviria.sdk.statemachine.states.TaskAlbeNiaState
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import json.JsonUtils
import kotlin.reflect.KClass

/**
 * Receives the results of queued operations through onSuccess and onError, and turns them into
 * state changes.
 */
class StateMachine: OperationListener {

    /**
     * Only reset() writes this flag here; it is cleared on reset and never set by this class.
     */
    var active: Boolean = false

    /**
     * Each lateinit property must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var queueManager: OperationQueueManager
    lateinit var stateFactory: ProviderRegistry
    lateinit var syncHttpOperationQueue: OperationQueue
    lateinit var permissionsUtils: MediaPermissions
    lateinit var presentationManager: PresentationManager
    lateinit var studyManager: SurveySessionManager
    lateinit var context: Context
    lateinit var coordinatorFactory: CoordinatorFactory
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var appInfo: AppInfo
    lateinit var log: Logger
    lateinit var systemInformationPacket: AuthTokens
    lateinit var resourceManager: ResourceManager
    lateinit var alertUtils: DialogHelper
    /**
     * Held as Lazy<*>, so each use casts the result of get() to ChecklistManager.
     */
    lateinit var checkListManager: Lazy<*>
    lateinit var taskInfoManager: TaskSession
    /**
     * Same pattern as checkListManager: the result of get() is cast to ChatHeadsManager, and a
     * null result is tolerated at the call site.
     */
    lateinit var chatHeadsManager: Lazy<*>
    lateinit var faceTimeManager: FaceTimeManager
    lateinit var actionFactory: ActionFactory
    /**
     * First-in, first-out queue of deferred actions, drained one per processPendingAction call.
     */
    private var pendingActions: ArrayList<Action2> = ArrayList()

    /**
     * Null until the first transition and again after reset; while null, dispatched actions are
     * dropped after logging.
     */
    private var currentState: TaskState? = null

    /**
     * One shared instance, attached to each task coordinator started on the task description page.
     */
    private val connectivityListener = ConnectivityListener()

    private inner class ConnectivityListener : FileUtils.Callbacks.ConnectivityCallback {

        // Content kept visible is dismissed once, and the flag is cleared first so a later onReady
        // does not dismiss again.
        override fun onReady() {
            super.onReady()
            if (presentationManager.isKeepContentVisible) {
                presentationManager.isKeepContentVisible = false
                presentationManager.requestDismiss().dismissPresentation()
                // For a floating task bar, the chat heads reappear 500 ms after the dismissal, on
                // the main looper.
                if (taskInfoManager.taskInfo.isFloatingTaskBar()) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        (chatHeadsManager.get() as ChatHeadsManager?)?.showAnimated(0)
                    }, 500)
                }
            }
            // Runs whether or not content was kept visible, refreshing the face time view size
            // after 500 ms.
            if (taskInfoManager.taskInfo.hasFaceTime()) {
                val handler = Handler()
                handler.postDelayed({
                    faceTimeManager.refreshSize()
                }, 500)
            }
        }

        // Needs a live activity to show the dialog, so without one it waits for the activity and
        // calls itself again.
        override fun onError(error: Exception) {
            if (presentationManager.activity != null) {
                // A finishing or destroyed activity is treated like a missing one: wait, dismiss,
                // then retry this same method.
                if (presentationManager.activity?.isFinishing == true || presentationManager.activity?.isDestroyed == true) {
                    presentationManager.whenActivityReady {
                        presentationManager.requestPresent().dismissPresentation()
                        onError(error)
                    }
                    return
                }
                val title: String? = presentationManager.activity?.getString(StringIds.errorTitle)
                val message: String? = presentationManager.activity?.getString(StringIds.errorMessage)
                val accept: String? = presentationManager.activity?.getString(StringIds.errorButton)
                // The dialog has only a positive path, which finishes the study.
                DialogHelper.showMessageDialog(presentationManager.activity, title,  message, accept, object : DialogHelper.DialogCallback(){
                    override fun onPositive() {
                        currentCoordinator?.finishStudy(true)
                    }
                })
            } else{
                presentationManager.whenActivityReady {
                    presentationManager.requestPresent().dismissPresentation()
                    onError(error)
                }
            }
            return
        }
    }

    /**
     * The outcome decides the next state: granted permissions go on to EvvoTorState, and anything
     * missing falls back to QuestionnaireState.
     */
    private fun checkPermissions() {
        val permissions = permissionsUtils.hasRequiredPermissions(true, true)
        if (permissions) {
            transitionTo(EvvoTorState::class)
        } else {
            val audioPermission = permissionsUtils.hasMicPermission()
            val videoPermission = permissionsUtils.hasCameraPermission()
            // Reports the separate mic and camera results as a technical error before falling
            // back.
            val errorPermissions = "permissions : audio $audioPermission video: $videoPermission"
            innerBrowserManager.sendTechError(errorPermissions)
            transitionTo(QuestionnaireState::class)
        }
    }

    /**
     * Every lookup is null-safe, so a missing key makes all values derived from it null instead of
     * throwing.
     */
    private fun handlePreview(data: JSONObject?) {
        val context = data?.let { JsonUtils.getObject(it, "context") }
        val html = context?.let { JsonUtils.getObject(it, "html") }
        val standard = html?.let { JsonUtils.getString(it, "standard") }
        val preview = html?.let { JsonUtils.getString(it, "preview") }
        val questionnaire = context?.let { JsonUtils.getObject(it, "questionnaire") }
        val type = questionnaire?.let { JsonUtils.getString(it, "type") }
        val rawInfo = questionnaire?.let { JsonUtils.getObject(it, "rawInfo") }

        // The session fields are written before rendering and the state change, so the new state
        // sees them.
        studyManager.studyCode = standard
        studyManager.taskData = rawInfo
        studyManager.completionStatus = CompletionStatus.fromIdentifier(type)

        innerBrowserManager.renderContent(SyncOperationTarget.STANDARD, preview)
        // The state is resolved and given the raw data before changeState, so the payload is in
        // place when onEnter runs.
        val state = stateFactory.resolveState(WebViewState::class) as WebViewState
        state.setPayload(data)
        changeState(state)
    }

    /**
     * Maps the "currentState" string to a StudyPage and lets the page, the session type and
     * sometimes the current state pick what is rendered and where to go.
     */
    fun handleCurrentState(states: JSONObject?) {

        val currentPage = StudyPage.fromIdentifier(states?.let { JsonUtils.getString(it, "currentState") })
        when (currentPage) {

            StudyPage.WELCOME -> {
                // Only TBM, TB and TI are handled on the welcome page; other types leave the state
                // unchanged.
                when (studyManager.sessionType) {
                    StudyType.TBM -> {
                        val context = states?.let { JsonUtils.getObject(it, "context") }
                        val html = context?.let { JsonUtils.getObject(it, "html") }
                        val standard = html?.let { JsonUtils.getString(it, "standard") }
                        val group = html?.let { JsonUtils.getString(it, "gdpr") }
                        studyManager.studyCode = standard
                        studyManager.groupCode = group

                        innerBrowserManager.renderContent(
                            contentType = SyncOperationTarget.STANDARD,
                            html = standard
                        )
                        // TBM renders the standard HTML and asks for GDPR consent next.
                        transitionTo(GdprConsentState::class)
                    }

                    StudyType.TB,
                    StudyType.TI -> {

                        // Both TB and TI queue the system information packet before anything else.
                        queueManager.enqueue(systemInformationPacket)

                        val context = states?.let { JsonUtils.getObject(it, "context") }
                        val html = context?.let { JsonUtils.getObject(it, "html") }
                        val group = html?.let { JsonUtils.getString(it, "gdpr") }
                        studyManager.groupCode = group

                        // A non-blank gdpr value is rendered and leads to CheckListState. For
                        // example, if gdpr is "" or only spaces, the flow goes to
                        // ChecklistIntroState and starts the checklist instead.
                        if (!group.isNullOrBlank()) {
                            innerBrowserManager.renderContent(
                                SyncOperationTarget.GDPR,
                                group
                            )
                            transitionTo(CheckListState::class)
                        } else {
                            // The state switches first, then the checklist starts on the current
                            // activity, if there is one.
                            transitionTo(ChecklistIntroState::class)
                            currentCoordinator?.currentActivity?.let {
                                (checkListManager.get() as ChecklistManager).start(it)
                            }
                        }
                    }

                    else -> {
                        //Unknown StudyType
                    }
                }
            }

            StudyPage.TASK_DESCRIPTION -> {
                val context = states?.let { JsonUtils.getObject(it, "context") }
                val html = context?.let { JsonUtils.getObject(it, "html") }
                val standard = html?.let { JsonUtils.getString(it, "standard") }
                val task = context?.let { JsonUtils.getObject(it, "task") }
                val taskRawInfo = task?.let { JsonUtils.getObject(it, "rawInfo") }


                studyManager.setTaskDescriptionUrl(standard)
                // The task's rawInfo must be present, because the !! throws on null.
                taskInfoManager.updateTaskInfo(taskRawInfo!!)

                // A disabled task manager drops any task target.
                if (!taskInfoManager.enabled && taskInfoManager.taskInfo.hasTarget()) {
                    taskInfoManager.taskInfo.setTarget(null)
                }
                // A task is started only when tracking is enabled and the task has a read action;
                // the shared connectivity listener is then attached to its coordinator.
                if (resourceManager.getSettings().isTrackingEnabled() && taskInfoManager.hasReadAction()) {

                    studyManager.startTask(taskInfoManager)
                    val coordinator = studyManager.taskCoordinator
                    coordinator?.setCallback(connectivityListener)
                }
                // With question data the flow goes to TaskAlbeNiaState without rendering;
                // otherwise the standard HTML is rendered for TaskStartState.
                val hasQuestions = studyManager.hasQuestionData()
                if (hasQuestions) {
                    transitionTo(TaskAlbeNiaState::class)
                } else {
                    innerBrowserManager.renderContent(SyncOperationTarget.STANDARD, standard)
                    transitionTo(TaskStartState::class)
                }
            }

            StudyPage.QUESTIONNAIRE,
            StudyPage.INTERCEPT_QUESTION -> {
                val context = states?.let { JsonUtils.getObject(it, "context") }
                val html = context?.let { JsonUtils.getObject(it, "html") }
                val standard = html?.let { JsonUtils.getString(it, "standard") }
                val questionnaire = context?.let { JsonUtils.getObject(it, "questionnaire") }
                // optString gives "" for a missing "type", and a missing questionnaire also yields
                // "".
                val completionStatus =
                    questionnaire?.optString("type") ?: ""
                val rawInfo = questionnaire?.let { JsonUtils.getObject(it, "rawInfo") }

                studyManager.studyCode = standard
                studyManager.taskData = rawInfo
                studyManager.completionStatus = CompletionStatus.fromIdentifier(completionStatus)

                // TBM and TB render the questionnaire; TI only chooses a state from the completion
                // status.
                when (studyManager.sessionType) {
                    StudyType.TBM,
                    StudyType.TB -> {
                        innerBrowserManager.renderContent(
                            SyncOperationTarget.QUESTIONNAIRE,
                            standard,
                            rawInfo
                        )
                        // An "openvideo" question needs the camera and mic, so it goes through the
                        // permission check.
                        if (studyManager.getQuestionType() == "openvideo") {
                            checkPermissions()
                        } else {
                            // Both pages render the same way, and the page decides between the
                            // questionnaire and survey states.
                            if (currentPage == StudyPage.QUESTIONNAIRE) {
                                transitionTo(QuestionnaireState::class)
                            } else {
                                transitionTo(SurveyState::class)
                            }
                        }
                    }

                    StudyType.TI -> {
                        when (studyManager.completionStatus) {
                            CompletionStatus.INITIAL -> {
                                transitionTo(InitialQuestionnaireState::class)
                            }

                            CompletionStatus.FINAL -> {
                                // If already in FinalQuestionnaireState, the flow re-enters it;
                                // otherwise it goes to NavigateAppState.
                                if (currentState is FinalQuestionnaireState) {
                                    transitionTo(FinalQuestionnaireState::class)
                                } else {
                                    transitionTo(NavigateAppState::class)
                                }
                            }

                            else -> {
                                // nothing to do here
                            }
                        }
                    }

                    else -> {
                    }
                }
            }

            // Floating task bar with enabled task manager leads to TooltipState; floating bar
            // alone leads to ChatHeadsState; otherwise the bottom bar state follows.
            StudyPage.ON_TASK -> {
                if (taskInfoManager.enabled && taskInfoManager.taskInfo.isFloatingTaskBar()) {
                    transitionTo(TooltipState::class)
                } else if (taskInfoManager.taskInfo.isFloatingTaskBar()) {
                    transitionTo(ChatHeadsState::class)
                } else {
                    transitionTo(OnTaskTypeBottomBarState::class)
                }
            }

            StudyPage.UPLOAD_BAR -> {
                transitionTo(UploadBarState::class)
            }

            StudyPage.FINAL_PAGE -> {
                val context = states?.let { JsonUtils.getObject(it, "context") }
                val html = context?.let { JsonUtils.getObject(it, "html") }
                val standard = html?.let { JsonUtils.getString(it, "standard") }
                innerBrowserManager.renderContent(SyncOperationTarget.FINAL_PAGE, standard)
                transitionTo(BrowserState::class)
            }

            StudyPage.FINAL_PAGE_EXTERNAL -> {
                val context = states?.let { JsonUtils.getObject(it, "context") }
                val externalUrl = context?.let { JsonUtils.getString(it, "externalUrl") }
                // A missing external URL is passed to the launch state as "".
                val state = stateFactory.resolveState(LaunchState::class) as LaunchState
                state.pendingArgument = externalUrl ?: ""
                changeState(state)
            }

            else -> {
                // Any unmapped page is logged with its raw string and ends the study.
                val currentState = states?.let { JsonUtils.getString(it, "currentState") }
                log.error("UZStateMachine", "L00E026", "Exception undefined state: $currentState")
                currentCoordinator?.finishStudy(true)
            }
        }
    }

    /**
     * A fresh list replaces the old one, so any reference to the previous list keeps its contents.
     */
    open fun reset() {
        pendingActions = ArrayList()
        currentState = null
        active = false
    }

    /**
     * Takes the oldest pending action and dispatches it. It returns true whenever one was taken,
     * even if no state is current to receive it.
     */
    fun processPendingAction(): Boolean {
        if (pendingActions.size > 0) {
            val action = pendingActions[0]
            pendingActions.remove(action)
            dispatchAction(action)
            return true
        }
        return false
    }

    /**
     * Only stores the action; it runs when processPendingAction is called.
     */
    fun enqueueAction(action: Action2) {
        pendingActions.add(action)
    }

    fun handleUnimplementedAction(action: Action2) {
        log.verbose(
            "UZStateMachine",
            "L00E025",
            "Unimplemented action '${action.getIdentifier().name}' on state '${getCurrentStateName()}'"
        )
    }

    /**
     * Nothing is shown without a current coordinator activity; a live one gets a retry-or-exit
     * dialog built from the config texts.
     */
    override fun onError(responseCode: Int, e: Exception) {
        currentCoordinator?.currentActivity?.let { activity ->

            if (!activity.isDestroyed && !activity.isFinishing) {
                log.info(
                    "UZStateMachine", "L09E007",
                    "Retrying connectivity check"
                )

                val alertDialog = alertUtils.createDialog(
                    activity,
                    resourceManager.getConfig().getConnectionLostTitle(),
                    resourceManager.getConfig().getConnectionLostMessage(),
                    resourceManager.getConfig().getRetryText(),
                    resourceManager.getConfig().getExitText(),
                    object : DialogHelper.DialogCallback() {
                        // Retry closes the dialog, shows the window again and resumes the sync
                        // queue so the failed request can run again.
                        override fun onPositive() {
                            presentationManager.closeDialog().showWindow()
                            syncHttpOperationQueue.resume()
                        }

                        override fun onNegative() {
                            presentationManager.closeDialog()
                            currentCoordinator?.finishStudy(true)
                        }
                    }
                )
                // The window is hidden while the dialog is shown, and the retry path shows it
                // again.
                presentationManager.hideWindow().showDialog(alertDialog!!)
            } else {
                log.error(
                    "UZStateMachine", "L09E011",
                    "Failed showing retrying connectivity check alert"
                )
            }
        }
    }

    /**
     * A body that is not a JSON object makes the JSONObject constructor throw before any handling.
     */
    override fun onSuccess(result: HttpClient.HttpResponse) {
        val jsonObject = JSONObject(result.getBody())
        val data = JsonUtils.getObject(jsonObject, "data")
        val context = data?.let { JsonUtils.getObject(it, "context") }
        val html = context?.let { JsonUtils.getObject(it, "html") }
        val isPreview = html?.let { JsonUtils.getString(it, "preview") }
        // Any "preview" value, even an empty string, selects the preview path; without one the
        // page-based handling runs.
        if (isPreview != null) {
            handlePreview(data)
        } else {
            handleCurrentState(data)
        }
        // The window is hidden after the state change has been started.
        presentationManager.hideWindow()
    }

    fun showAlert(
        action: QuitAction,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Nothing is shown, and neither callback runs, when there is no coordinator or activity.
        // onConfirm runs after a positive close and onCancel after a negative one.
        currentCoordinator?.let {
            if (it.currentActivity != null) {
                val alertDialog = alertUtils.createDialog(
                    currentCoordinator?.currentActivity,
                    action.getTitle(),
                    action.getMessage(),
                    action.getPositiveButton(),
                    action.getNegativeButton(),
                    object : DialogHelper.DialogCallback() {
                        override fun onPositive() {
                            presentationManager.closeDialog()
                            onConfirm?.let { it()}

                        }

                        override fun onNegative() {
                            presentationManager.closeDialog()
                            onCancel?.let { it() }
                        }
                    }
                )

                // Unlike the connection dialog, this one does not hide the window first.
                presentationManager.showDialog(alertDialog!!)
            }
        }
    }

    /** Resolves the state registered for the given class and switches to it. **/
    fun transitionTo(kClazz: KClass<out TaskState>) {
        val newState = stateFactory.resolveState(kClazz)
        changeState(newState)
    }

    /**
     * The old state's onExit sees the destination and the new state's onEnter sees the origin.
     * currentState is switched before onEnter, so actions dispatched from onEnter reach the new
     * state.
     */
    fun changeState(newState: TaskState) {
        log.verbose(
            "UZStateMachine", "L00E024",
            "Changing from state '${currentState?.javaClass?.simpleName}' to state " +
                    "'${newState.javaClass.simpleName}'"
        )
        currentState?.onExit(newState)
        val oldState = currentState
        currentState = newState
        newState.onEnter(oldState)
    }

    /**
     * Returns the literal text "null" when no state is current, for use in log messages.
     */
    fun getCurrentStateName() : String {
        return currentState?.javaClass?.simpleName ?: "null"
    }

    /**
     * Alias that builds an action from the event and dispatches it.
     */
    fun handleEvent(event: AppEvent) = handleActionIdentifier(event)

    fun performAction(action: Action2) = dispatchAction(action)

    fun handleActionIdentifier(actionIdentifier: AppEvent) {

        val action = actionFactory.createAction(actionIdentifier)
        dispatchAction(action)
    }

    /**
     * Every dispatch path ends here, and the action goes only to the current state.
     */
    fun dispatchAction(action: Action2) {
        log.verbose(
            "UZStateMachine", "L00E023",
            "Received action '${action.getIdentifier()}' on state '${getCurrentStateName()}'"
        )
        currentState?.onAction(action)
    }

    // The coordinator is selected again on every read, so successive reads may return
    // different coordinators.
    val currentCoordinator: StudyHost?
        get() = coordinatorFactory.selectCoordinator()
}
