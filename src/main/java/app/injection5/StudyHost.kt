package app.injection5

import app.tooltip.TaskHandler
import tracking.Database
import action.ActionFactory
import action.AppEvent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import app.checklist.ChecklistManager
import app.seldanex.AppSeldaNex
import app.filters.CookieFilter
import app.injection3.InnerBrowserManager
import app.injection3.StringPairCallback
import app.queue.OperationQueueManager
import app.zalviria.RecordManager
import app.recording.SessionPolicy
import app.resources.ResourceManager
import app.resources.ResourcesCallback
import app.statemachine.StateMachine
import app.statemachine.states.BrowserPageState
import app.statemachine.states.ClosingState
import app.study2.OperationQueue
import app.support.ScreenHelper
import app.support.StudyUtils
import app.survey2.StudyType
import app.survey2.SurveySessionManager
import app.touch.AutomaticTouchInterceptManager
import app.tracking.ClickStreamEventManager
import app.tracking.EventBuilder
import app.ui.intercept.WelcomeInterceptManager
import app.ui2.ResetListener
import app.ui2.TaskView
import app.uploadbar.UploadBarPresenter
import app.evvotor.EvvoTorManager
import app.task.TaskSession
import com.zalviria.sdk.broadcasts.OrientationBroadcastReceiver
import com.zalviria.sdk.facetime.FaceTimeManager
import com.zalviria.sdk.presentation.ZalviriaActivity
import intercept.ValidManager
import logging.Logger
import actions.Action2
import actions.EndStudyAction
import actions.QuestionnaireAction
import actions.QuitAction
import presentation.PresentationManager
import org.json.JSONArray
import app.time.DurationConverter
import util.HandlerUtils
import zalviria.ZalviRiaUrls
import virtualdisplay.VirtualDisplayHandler

abstract class StudyHost : Application.ActivityLifecycleCallbacks, ResourcesCallback,
    StringPairCallback, SessionPolicy {

    /**
     * The URL must be on the browser model before initStudy runs and before the new session
     * starts.
     */
    private fun startStudy() {
        log.info(logTag, "L00E020", "Study started")
        innerBrowserManager.model.url = buildStudyUrl()
        initStudy()
        studyManager.startNewSession()
    }

    abstract fun initStudy()

    /** Picks up the running study again, keeping its session: the inner browser reopens the study URL. */
    fun resumeStudy() {
        innerBrowserManager.model.url = buildStudyUrl()
        initStudy()
    }

    /**
     * ATTACHES SDK BRIDGE TO INNER BROWSER
     */

    open fun attachInnerBrowser() {
        innerBrowserManager.bridgeListener = this
    }

// RECEIVING

    /**
     * RETRIEVES INFORMATION FROM BRIDGE
     */
    override fun onPair(key: String, value: String) {
        // Keys not listed here are ignored.
        if (key == "study_ended") {
            val endStudyAction = actionFactory.createAction(AppEvent.WebViewEndStudy) as EndStudyAction
            try {
                // If parsing throws, the action is still dispatched without a URL. A null result
                // sets the URL to null.
                val json = studyUtils.parseJsonFromQuery("\\d+=(.*)(&.*)?\$", value)
                endStudyAction.setUrl(if (json != null) json.optString("url") else null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stateMachine.dispatchAction(endStudyAction)
        } else if (key == "quitTapped") {
            val quitAction = actionFactory.createAction(AppEvent.WebViewQuit) as QuitAction
            quitAction.setTitle(resourceManager.getSurveyConfig().getQuitTitle())
            quitAction.setPositiveButton(resourceManager.getSurveyConfig().getQuitConfirm())
            quitAction.setNegativeButton(resourceManager.getSurveyConfig().getQuitCancel())
            quitAction.setMessage(resourceManager.getSurveyConfig().getQuitMessage())
            stateMachine.dispatchAction(quitAction)

        } else if (key == "updateRequired") {
            stateMachine.transitionTo(BrowserPageState::class)
        } else if (key == "s/zalviria.aspx") {
            if (value.length > 0) {
                try {
                    // The !! throws when the pattern finds no match. The catch below then leaves
                    // the user code and title unchanged.
                    val userCode = studyUtils.matchFirstGroup("uc=(.*?\\d+)(&.*)?$", value)!!
                    studyManager.setUserCode(userCode)
                    if (activityListener != null) {
                        activityListener!!.setTitle2(userCode)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (key == "nextState") {
            val questionnaireAction = actionFactory.createAction(AppEvent.WebViewNext) as QuestionnaireAction
            // An empty value, or one that fails to match or parse, still dispatches the action,
            // just without answers or linked questions.
            if (value.length > 0) {
                try {
                    val answers = studyUtils.matchAndUrlDecode("\\d+=(.*)(&.*)?\$", value)!!
                    questionnaireAction.setQuestions(JSONArray(answers))
                    questionnaireAction.setQuestionsHidden(studyManager.getLinkedQuestions())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            stateMachine.dispatchAction(questionnaireAction)
        }
    }

// RESOURCES RESULT

    override fun isAllowedPage(url: String): Boolean {
        // Every page is allowed.
        return true
    }

    override fun onResourcesResult(error: Exception?) {
        // A failed resources download ends the study as not finished, so the incomplete-session
        // cookie rule in finishStudy applies.
        if (error != null) {
            log.error(logTag, "L00E016", "Error downloading the resources file")
            finishStudy(false)
        } else {
            log.verbose(logTag, "L00E015", "Resources.json downloaded successfully")
            presentationManager.applyPresentationModel()
            checklistManager.parseChecks(resourceManager.getSurveyConfig().getCheckJson(), checklistManager.getCheckNames(studyActive))
            urlGenerator.setFromConfig(resourceManager.getSurveyConfig())
            cookieFilter.saveFromDays()
            if (validManager.getModel().shouldSaveIncompleteCookie()) {
                cookieFilter.saveIncompleteCookie()
            }
            // Starting is posted to the main looper after the configured delay. TBM sessions start
            // at once; other types go through runOrQueue on the close detector.
            val handler = Handler(context.mainLooper)
            HandlerUtils.postDelayed(handler, validManager.getModel().getDelay()) {
                if (studyManager.sessionType === StudyType.TBM) {
                    startStudy()
                } else {
                    appClosedDetector.runOrQueue {
                        startStudy()
                    }
                }
            }
        }
    }

    /**
     * A subclass named Foo gives "UZFoo".
     */
    val logTag = "UZ" + this.javaClass.simpleName

    lateinit var stateMachine: StateMachine
    lateinit var context: Context

    lateinit var resourceManager: ResourceManager
    lateinit var recordManager: RecordManager
    lateinit var taskInfoManager: TaskSession
    lateinit var eventManager: EventBuilder
    lateinit var innerBrowserManager: InnerBrowserManager
    lateinit var pageTracker: Database
    lateinit var faceTimeManager: FaceTimeManager
    lateinit var presentationManager: PresentationManager
    lateinit var checklistManager: ChecklistManager
    lateinit var validManager: ValidManager
    var currentActivity: Activity? = null
    lateinit var studyManager: SurveySessionManager
    lateinit var studyUtils: StudyUtils
    lateinit var automaticTouchInterceptManager: AutomaticTouchInterceptManager
    lateinit var studyScheduler: ScreenHelper

    lateinit var sessionStore: OperationQueueManager
    lateinit var uploadBarManager: UploadBarPresenter
    lateinit var interceptManager: WelcomeInterceptManager

    lateinit var taskElapsedTimeManager: DurationConverter
    lateinit var clickStreamEventManager: ClickStreamEventManager
    lateinit var evvoTorManager: EvvoTorManager
    lateinit var tooltipManager: TaskHandler
    lateinit var virtualDisplayHandler: VirtualDisplayHandler
    private var finishListener: ResetListener? = null
    var activityListener: TaskView? = null

    /** A task state is on screen again, so the host's task view shows. */
    /** Set when the app stayed in the background past the timeout. */
    var timedOut = false

    /** The activity the study's views are recorded in. */
    fun getCurrentContext(): Activity? = currentActivity

    fun getActivity(): Activity? = currentActivity

    open fun notifyStateChanged() {
        activityListener?.show2()
    }
    lateinit var log: Logger

    lateinit var actionFactory: ActionFactory

    var studyActive = false
    /**
     * Set in onActivityStopped and read in onActivityResumed, so a configuration change such as
     * rotation is not reported as the app being hidden and shown again.
     */
    private var changingConfigurations = false
    private var orientationReceiver: OrientationBroadcastReceiver? = null
// URLs
    lateinit var urlGenerator: ZalviRiaUrls

    lateinit var appClosedDetector: AppSeldaNex
    lateinit var syncHttpOperationQueue: OperationQueue
    lateinit var cookieFilter: CookieFilter
    lateinit var timelineCallback: timeline.TimelineLogger

    fun setFinishListener(listener: ResetListener?) {
        finishListener = listener
    }

    override fun getCurrentUrl(): String {
        return eventManager.title
    }

    override fun getStudyName(): String {
        return eventManager.location
    }

    /**
     * STUDY FINALIZATION
     *
     * @param finished boolean indicating if the study finished
     */
    open fun finishStudy(finished: Boolean) {
        // Clearing the field lets registerOrientationReceiver create a fresh receiver for the next
        // study.
        orientationReceiver?.unregister()
        orientationReceiver = null
        // The complete cookie is saved only when the study did not finish.
        if (!finished && validManager.getModel().shouldSaveCompleteCookie()) {
            cookieFilter.saveCompleteCookie()
        }
        studyManager.taskCoordinator?.release()
        studyManager.taskCoordinator?.clear()
        // The upload is requested while the recording still exists, before reset() calls
        // resetRecording.
        stateMachine.transitionTo(ClosingState::class)
        recordManager.uploadRecording()
        innerBrowserManager.destroyBrowserView()
        automaticTouchInterceptManager.untrackActivity(currentActivity)
        syncHttpOperationQueue.clear()
        currentActivity = null
        log.info(logTag, "L00E021", "Study finalized")
        // Logging is flushed and shut down before reset(). The listener is told last, once every
        // manager is cleared.
        log.flushSkipped()
        log.shutdown()
        reset()
        finishListener?.reset(finished)
    }

    open fun reset() {
        virtualDisplayHandler.stopRecording()
        uploadBarManager.reset()
        innerBrowserManager.release()
        appClosedDetector.reset()
        checklistManager.reset()
        faceTimeManager.reset()
        interceptManager.reset()
        recordManager.resetRecording()
        stateMachine.reset()
        studyManager.reset()
        taskInfoManager.reset()
        taskElapsedTimeManager.reset()
        clickStreamEventManager.reset()
        eventManager.reset()
        evvoTorManager.reset()
        tooltipManager.reset()
        presentationManager.reset()
    }

// MARK: ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        // A TaskView is dropped as the listener whenever it is destroyed, even if it is not the
        // current activity.
        if (activity is TaskView) {
            activityListener = null
        }
        // This holds only when the current activity is a ZalviriaActivity and no question data
        // exists. Task coordination and screen recording then stop with it.
        val cancelVideoSurvey =
                currentActivity == activity && (activity as? ZalviriaActivity != null) && !studyManager.hasQuestionData()
        if (cancelVideoSurvey) {
            studyManager.taskCoordinator?.release()
            virtualDisplayHandler.stopRecording()
        }
        if (currentActivity == activity) {
            currentActivity = null
        }
        appClosedDetector.removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity == activity) {
            timelineCallback.onPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // If not TBM START AUTO TOUCH INTERCEPT
        if (resourceManager.getSurveyConfig().isAutoTouchIntercept()) {
            if (studyManager.sessionType !== StudyType.TBM) {
                automaticTouchInterceptManager.trackActivity(activity)
            }
        }
        // Returning to the same activity counts as shown, unless it was stopped for a
        // configuration change.
        if (currentActivity == activity) {
            if (!changingConfigurations) {
                appClosedDetector.onActivityShown(activity)
            }
            timelineCallback.onResumed(activity)
            recordManager.uploadRecording()
        } else {
            // A new activity becomes current and runs the tasks queued while no activity was
            // shown. The state machine hears of the change 100 ms later.
            currentActivity = activity
            appClosedDetector.runQueuedTasks()
            // Notify the state machine of the activity change after a short delay
            val handler = Handler(activity.mainLooper)
            HandlerUtils.postDelayed(handler, 100) {
                stateMachine.handleActionIdentifier(AppEvent.ActivityChanged)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outInstanceState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        // Recorded on every stop so the next resume knows whether this was a configuration change.
        changingConfigurations = activity.isChangingConfigurations
        if (resourceManager.getSurveyConfig().isAutoTouchIntercept()) {
            // Untracking mirrors onActivityResumed: it applies only to non-TBM sessions with
            // automatic touch intercept enabled.
            if (studyManager.sessionType !== StudyType.TBM) {
                automaticTouchInterceptManager.untrackActivity(activity)
            }
        }
        if (currentActivity == activity && !changingConfigurations) {
            appClosedDetector.onActivityHidden(activity)
        }
    }

// URLs
    open fun buildStudyUrl(): String {
        val url = validManager.getModel().getBaseUrl() + "?sdkv=22.3.25.0&sdkos=android"
        // The full URL is also stored on the model, so it stays readable after this call.
        validManager.getModel().setStudyUrl(url)
        return url
    }

// ORIENTATION
    fun registerOrientationReceiver() {
        // At most one receiver exists. Calling this again keeps it but still requests the
        // resources again.
        if (orientationReceiver == null) {
            orientationReceiver = OrientationBroadcastReceiver(context,
                    { newRotation ->
                        clickStreamEventManager.recordOrientationChange(
                            newRotation,
                            getStudyName(),
                            getCurrentUrl()
                        )
                        stateMachine.handleActionIdentifier(AppEvent.RotateDevice);
                    });
            orientationReceiver!!.register();
        }
        log.verbose(logTag, "L00E014", "Resources.json request");
        try {
            val resourcesUrl = urlGenerator.getResourcesJsonUrl(validManager.getModel().getProjectId(), validManager.getModel().getStudyId().toString())
            resourceManager.loadResources(resourcesUrl, this);
        } catch (e: IllegalArgumentException) {
            onResourcesResult(e)
        }
    }
}
