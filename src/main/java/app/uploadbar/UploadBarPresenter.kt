/*
 * Runs an upload-progress screen as a small state machine over UploadState, driven by queue
 * callbacks and by the template's buttons. attachActivity must run first: it stores the activity,
 * builds the style model, fills templateConfig through the mapper, creates templateView and enters
 * UPLOADING. Each transition goes through setState, which records the state at once and posts
 * renderState to the UI thread. Only one content view exists at a time, because
 * ensureUploadingView and ensureResultsView each drop the other. reset returns everything to the
 * pre-attach state.
 */
package app.uploadbar

import action.ActionFactory
import action.AppEvent
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callback.ActionListener
import app.queue.OperationQueueManager
import app.resources.ResourceManager
import app.statemachine.StateMachine
import app.support.PrefsHelper
import app.support.ScreenHelper
import app.template.ActionsCallback
import app.template.TemplateStyleModel
import actions.QuitAction
import com.zalviria.sdk.template.TemplateView
import com.zalviria.sdk.uploadbar.view.ResultsLostView
import com.zalviria.sdk.uploadbar.view.UploadingView
import javax.inject.Inject
import logging.Logger
import presentation.PresentationManager

class UploadBarPresenter : UploadBarView, ActionsCallback, ActionListener {
    @Inject
    internal lateinit var presentationManager: PresentationManager

    @Inject
    internal lateinit var log: Logger

    @Inject
    internal lateinit var appContext: Context

    @Inject
    internal lateinit var deviceUtils: ScreenHelper

    @Inject
    internal lateinit var mapper: UploadBarModelBuilder

    @Inject
    internal lateinit var stateMachine: StateMachine

    @Inject
    internal lateinit var queueManager: OperationQueueManager

    @Inject
    internal lateinit var actionFactory: ActionFactory

    /**
     * Texts and colors read by renderState and by the quit dialog; filled by mapper.populate in
     * attachActivity and replaced with a fresh model by reset.
     */
    private var templateConfig = UploadBarModel()

    @Inject
    internal lateinit var resourceManager: ResourceManager

    /**
     * Null before attach and after reset, which makes every state-gated callback ignore its event.
     */
    private var state: UploadState? = null

    private var activity: Activity? = null

    /**
     * Set in attachActivity; building either content view before that throws.
     */
    private lateinit var templateStyleModel: TemplateStyleModel

    /**
     * Highest progress shown so far. A retry after ERROR does not lower it, so the bar only moves
     * forward.
     */
    private var progress: Float = 0f

    private var uploadingView: UploadingView? = null

    private var resultsLostView: ResultsLostView? = null

    var templateView: TemplateView? = null
        private set

    /**
     * Ends by writing 0 to the started-uploading preference, as abortUpload and a clean finish do.
     */
    fun reset() {
        queueManager.cancelTimer()
        progress = 0f
        activity = null
        uploadingView = null
        resultsLostView = null
        state = null
        templateView = null
        templateConfig = UploadBarModel()
        sendStartedUploadingNow()
    }

    fun abortUpload() {
        sendStartedUploadingNow()
        setState(UploadState.ABORT, true)
    }

    fun sendStartedUploadingNow() {
        PrefsHelper.putPref(appContext, "UZProgressBarStartedUploading", 0L)
    }

    /**
     * Same key as sendStartedUploadingNow, but written as 500; only attachActivity writes this
     * value.
     */
    private fun sendStartedUploadingDelayed() {
        PrefsHelper.putPref(appContext, "UZProgressBarStartedUploading", 500L)
    }

    /**
     * The state is stored synchronously, so later callbacks see it even before the render runs.
     * With no activity the render is skipped but the state still changes. SUCCESS also schedules
     * UploadComplete 2000 ms later on the main looper.
     */
    private fun setState(newState: UploadState, animated: Boolean) {
        state = newState
        activity?.runOnUiThread { renderState(newState, animated) }
        if (newState == UploadState.SUCCESS) {
            Handler(Looper.getMainLooper()).postDelayed({ stateMachine.handleActionIdentifier(AppEvent.UploadComplete) }, 2000L)
        }
    }

    override fun onProgress(newProgress: Float) {
        // Example: at 0.4 while UPLOADING, 0.3 is ignored and 0.6 advances the bar. In any other
        // state every value is ignored.
        if (newProgress > progress && state == UploadState.UPLOADING) {
            progress = newProgress
            uploadingView?.setProgress(newProgress, true)
        }
    }

    override fun onProgressComplete() {
        // Unconditional, so it moves to SUCCESS from whatever state is current.
        setState(UploadState.SUCCESS, true)
    }

    override fun onSecondaryButtonClicked() {
        if (state == UploadState.ERROR) {
            // The cast throws if the factory returns anything other than a QuitAction for this
            // event.
            val quitAction = actionFactory.createAction(AppEvent.UploadBarQuit) as QuitAction
            quitAction.setTitle(templateConfig.errorAlertTitle)
            quitAction.setMessage(templateConfig.errorAlertMessage)
            quitAction.setPositiveButton(templateConfig.errorAlertPrimaryButton)
            quitAction.setNegativeButton(templateConfig.errorAlertSecondaryButton)
            stateMachine.dispatchAction(quitAction)
        }
    }

    override fun onActionButtonClicked() {
        when (state) {
            UploadState.ERROR -> {
                // The state returns to UPLOADING before the retry is dispatched. That order lets
                // the retried queue's progress and finish reports pass their UPLOADING checks.
                setState(UploadState.UPLOADING, true)
                stateMachine.handleActionIdentifier(AppEvent.RetryAsyncQueue)
            }
            UploadState.LOST_DATA -> openPresentation()
            UploadState.ABORT -> stateMachine.handleActionIdentifier(AppEvent.UploadBarConfirmQuit)
            else -> {}
        }
    }

    override fun onFinished(withErrors: Boolean) {
        if (withErrors) {
            // An error report counts only while UPLOADING, so a repeat after ERROR or ABORT does
            // not re-render.
            if (state == UploadState.UPLOADING) {
                log.warn("UZUploadBarManager", "L01E010", "Upload finished with errors")
                setState(UploadState.ERROR, true)
            }
        } else {
            // A clean finish only logs and resets the preference. SUCCESS comes from
            // onProgressComplete instead.
            sendStartedUploadingNow()
            if (state == UploadState.UPLOADING) {
                log.info("UZUploadBarManager", "L01E009", "Upload finished without errors")
            }
        }
    }

    /**
     * Each branch sets the header, the buttons and the content. setViewContent runs only when an
     * ensure call built a new view, so moving between states that share a view family reuses it in
     * place.
     */
    private fun renderState(uploadState: UploadState?, animated: Boolean) {
        when (uploadState) {
            UploadState.UPLOADING -> {
                templateView?.setShowButtonContainer(false, animated)
                templateView?.setNavigationTitle(templateConfig.uploadingHeader)
                if (ensureUploadingView()) {
                    templateView?.setViewContent(uploadingView, animated)
                }
                uploadingView?.setAutoUpdateTitle(true)
                uploadingView?.setBarColor(templateConfig.uploadingColor, animated)
                uploadingView?.setProgressText(progress)
                uploadingView?.setSecondaryText(templateConfig.uploadingSubtitle)
            }
            UploadState.ERROR -> {
                // Error mode shows two buttons, retry and quit, matched by onActionButtonClicked
                // and onSecondaryButtonClicked.
                templateView?.setSingleButtonMode(false, false)
                templateView?.setActionButtonText(templateConfig.errorPrimaryButton)
                templateView?.setSecondaryButtonText(templateConfig.errorSecondaryButton)
                templateView?.setShowButtonContainer(true, true)
                templateView?.setNavigationTitle(templateConfig.errorHeader)
                if (ensureUploadingView()) {
                    templateView?.setViewContent(uploadingView, animated)
                }
                uploadingView?.setAutoUpdateTitle(false)
                uploadingView?.setBarColor(templateConfig.errorBarColor, animated)
                uploadingView?.setPrimaryText(templateConfig.errorTitle)
                uploadingView?.setSecondaryText(templateConfig.errorSubtitle)
            }
            UploadState.SUCCESS -> {
                templateView?.setShowButtonContainer(false, true)
                templateView?.setNavigationTitle(templateConfig.successHeader)
                if (ensureUploadingView()) {
                    templateView?.setViewContent(uploadingView, animated)
                }
                uploadingView?.setAutoUpdateTitle(false)
                uploadingView?.setBarColor(templateConfig.successBarColor, true)
                uploadingView?.setPrimaryText(templateConfig.successTitle)
                uploadingView?.setSecondaryText("")
                uploadingView?.animateScaleBounce()
            }
            UploadState.LOST_DATA -> {
                templateView?.setNavigationTitle(templateConfig.lostDataHeader)
                templateView?.setActionButtonText(templateConfig.lostDataButton)
                // LOST_DATA and ABORT share the results view in single-button mode and differ only
                // in their texts and in what the button triggers.
                templateView?.setSingleButtonMode(true, true)
                templateView?.setShowButtonContainer(true, true)
                if (ensureResultsView()) {
                    templateView?.setViewContent(resultsLostView, animated)
                }
                resultsLostView?.setText(templateConfig.lostDataTitle)
            }
            UploadState.ABORT -> {
                templateView?.setNavigationTitle(templateConfig.abortHeader)
                templateView?.setActionButtonText(templateConfig.abortPrimaryButton)
                templateView?.setSingleButtonMode(true, true)
                templateView?.setShowButtonContainer(true, true)
                if (ensureResultsView()) {
                    templateView?.setViewContent(resultsLostView, animated)
                }
                resultsLostView?.setText(templateConfig.abortTitle)
            }
            else -> {
            }
        }
        // Runs for every state, including null.
        templateView?.invalidate()
    }

    /**
     * Returns true only when it creates a view. activity!! throws if called before attach or after
     * reset.
     */
    private fun ensureResultsView(): Boolean {
        if (resultsLostView != null) {
            return false
        }
        uploadingView = null
        resultsLostView = ResultsLostView(activity!!, templateStyleModel)
        return true
    }

    /**
     * Same contract as ensureResultsView, and it also registers this presenter as the new view's
     * animation callback.
     */
    private fun ensureUploadingView(): Boolean {
        if (uploadingView != null) {
            return false
        }
        resultsLostView = null
        uploadingView = UploadingView(activity!!, templateStyleModel, templateConfig).apply {
            setAnimationCallback(this@UploadBarPresenter)
        }
        return true
    }

    fun releaseTemplate() {
        templateView?.release()
    }

    private fun openPresentation() {
        presentationManager.requestDismiss().dismissPresentation()
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
        templateStyleModel = TemplateStyleModel(resourceManager.surveyConfig)
        progress = 0f
        // The config must be populated before setState below, because the UPLOADING render builds
        // an UploadingView from it.
        mapper.populate(templateConfig)
        sendStartedUploadingDelayed()
        queueManager.stop()
        TemplateView(activity, templateStyleModel, deviceUtils).apply {
            setActionsCallback(this@UploadBarPresenter)
        }.also { templateView = it }
        // Not animated, so the first screen appears without a transition.
        setState(UploadState.UPLOADING, false)
    }

    /**
     * ABORT and LOST_DATA render into ResultsLostView; the other three render into UploadingView.
     */
    private enum class UploadState {
        UPLOADING,
        ERROR,
        SUCCESS,
        ABORT,
        LOST_DATA
    }
}
