/*
 * Drives a participant through a study's task list inside a host layout, in either floating mode
 * or fixed mode, adding report-a-problem and test-options overlays and a countdown with a
 * microphone indicator. Two counters track progress: SessionConfig.pendingCount indexes
 * study.nonLogicPxTasks, the tasks that are shown, and taskIndex indexes study.pxTasks, which also
 * holds LOGIC tasks. showCurrentTask first applies the LOGIC rules at taskIndex to the previous
 * answer and then shows the non-logic task at pendingCount. completeTask advances both counters
 * and calls showStage, which shows the next task or asks the presenter to leave the TASKS stage
 * once pendingCount reaches getTaskCount. The menu and link actions send analytics events whose
 * page label comes from the PXTestTaskView that showTutorial installs as scenarioController.
 */
package com.drarano.recorder.px.executestudy

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import com.drarano.recorder.common.analytics.LogReporter
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector
import com.drarano.recorder.common.utils.extensions.checkUrlStringIntegrity
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.UrlConfig
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.execute_study.ExecuteStudyAction
import com.drarano.recorder.execute_study.ExecuteStudyViewController
import com.drarano.recorder.execute_study.StudyState
import com.drarano.recorder.px.deeplink.data.models.Action
import com.drarano.recorder.px.deeplink.data.models.Operator
import com.drarano.recorder.px.deeplink.data.models.PXTaskObject
import com.drarano.recorder.px.deeplink.data.models.ThenResult
import com.drarano.recorder.px.deeplink.data.models.checkConditionSatisfied
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.px.executestudy.data.RatingScaleTaskAnswerObject
import com.drarano.recorder.px.executestudy.data.SelectTaskAnswerObject
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel
import com.drarano.recorder.survey.upload.PXActivityUpload
import com.drarano.ui_toolkit.UTAnimatedBottomSheet
import com.drarano.ui_toolkit.UTDialog
import com.drarano.ui_toolkit.UTTestMenuItem
import dialogs.NoBrowserDialog
import dialogs.TestOptionsHelp
import floating.FloatingViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.drarano.recorder.logging.Logger
import app.dorderen.views.RAPNavGraph
import app.tester.TestSession
import app.graphql.IconResources
import app.graphql.LayoutIds
import app.graphql.PluralIds
import app.graphql.StringIds
import app.graphql.ViewIds
import app.session2.SessionConfig
import theme.ContentSizes
import theme.AppTheme
import app.appstart.ActivityResolver
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import java.util.Locale

/**
 * Extends the base study controller for PX studies; the floating-view helper selects floating or
 * fixed layout in many overrides, and the microphone view model feeds the recording indicator.
 */
open class PXExecuteStudyViewController(
    activityUtils: ActivityResolver,
    activeSessionRepository: TestSession,
    applicationContext: Context,
    testerInfo: ProfileStore,
    analytics: SumoLogicEventLogger,
    enhancedMetricsCollector: EnhancedMetricsCollector,
    hardware: DeviceHardware,
    sendLogs: LogReporter,
    utHostManager: UrlConfig,
    featureFlagUseCase: FeatureFlagRepository,
    applicationInformation: ApplicationInformation,
    private val floatingViewHelper: FloatingViewHelper,
    private val microphoneCheckViewModel: MicrophoneCheckViewModel,
) : ExecuteStudyViewController(
    activityUtils,
    activeSessionRepository,
    applicationContext,
    testerInfo,
    analytics,
    enhancedMetricsCollector,
    hardware,
    sendLogs,
    utHostManager,
    featureFlagUseCase,
    applicationInformation
) {
    /**
     * Created in showTutorial and also stored as scenarioController, so the `scenarioController as
     * PXTestTaskView` casts in this class need showTutorial to have run first.
     */
    private var testTaskView: PXTestTaskView? = null
    /**
     * Report-a-problem overlay built by addMenuOverlay; it stays null when no RAPViewModel was
     * supplied before setupViews.
     */
    private var overlayView: View? = null
    /**
     * Set by showReportProblem; addMenuOverlay reads it, so it must be set before setupViews runs
     * or no overlay is built.
     */
    private var reportProblemViewModel: RAPViewModel? = null
    /**
     * Shows or hides the microphone indicator from each LiveData value; `!!` throws on a null
     * value, so the state must be non-null when it is emitted.
     */
    private val microphoneObserver = Observer<Boolean?> { state ->
        if (state!!) mainView.findViewById<View>(ViewIds.microphoneIndicator)?.visibility =
            View.VISIBLE else mainView.findViewById<View>(ViewIds.microphoneIndicator)?.visibility = View.GONE
    }
    /**
     * Position in study.pxTasks, which includes LOGIC tasks, so it can differ from
     * SessionConfig.pendingCount once a GOTO rule jumps. It starts from the stored pending count
     * so a resumed session continues where it stopped.
     */
    private var taskIndex = SessionConfig.pendingCount

    /**
     * Moves on to the next task; each branch increments both counters before it calls
     * showStage(TASKS), which then reads both of them.
     */
    private fun completeTask() {
        // A task that is already logged, or that takes no selectable input, advances without
        // sending an answer, so it is never reported twice.
        if (testTaskView != null && testTaskView?.pxTask != null)
            // `!!` is reached only after the null check on pxTask on the line above.
            if (testTaskView?.pxTask!!.isLoggedOrNonSelectableInput) {
                // pendingCount is global, so this increment is also seen by isLastTask,
                // getTaskCount comparisons and hideProgressSpinner.
                SessionConfig.pendingCount++
                taskIndex++
                showStage(StudyState.TASKS)
                return
            }
        // On this path the answer is reported and the task advances only when validateInput
        // returns false; true or null leaves the task on screen unchanged.
        if (testTaskView!= null) {
        if (testTaskView?.validateInput() == false) {
            // Page labels use the task view's number and total, e.g. task 2 of 5 gives
            // "page_2_of_5"; the duration comes from a freshly built answer.
            analytics.forwardToAnalytics(
                "finish_task",
                study.pxSession?.uuid ?: "",
                study.pxSession?.participantId ?: "",
                (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
                (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics
                    ?: "",
                String.format(
                    "page_%1\$d_of_%2\$d",
                    (scenarioController as PXTestTaskView).getTaskNumber(),
                    (scenarioController as PXTestTaskView).getSessionTaskCount()
                ),
                testTaskView?.buildAnswer()?.durationInSeconds.toString()
            )
            // Passes isLastTask before the counters move, so the presenter learns whether this
            // answer belongs to the final non-logic task.
            presenter.handlePxAnswer(
                ExecuteStudyAction.TEST_TASK_ANSWERED,
                testTaskView?.buildAnswer(),
                isLastTask(),
                testTaskView?.pxTask?.getRecordingSettings()
                    ?: com.drarano.recorder.px.deeplink.data.models.RecordingSettings()
            )
            // Marks the task as logged so a later completeTask on it takes the early branch above.
            testTaskView?.pxTask?.mLogged = true
            SessionConfig.pendingCount++
            taskIndex++
            showStage(StudyState.TASKS)
            return
        }}
    }
    /**
     * Maps a task type to the primary button action: IMAGE opens metadata.src, FIGMA and URL open
     * metadata.url, and any other type completes the task at once.
     */
    private fun createTaskAction(taskObject: PXTaskObject): Runnable {
        return when (taskObject.type) {
            "IMAGE" -> createOpenUrlAction(taskObject.metadata.src)
            "FIGMA" -> createOpenUrlAction(taskObject.metadata.url)
            "URL" -> createOpenUrlAction(taskObject.metadata.url)

            else -> Runnable {
                completeTask()
            }
        }
    }

    /**
     * Button label chosen with the same type switch as createTaskAction, so the label and the
     * action always agree.
     */
    private fun getTaskTypeLabel(taskObject: PXTaskObject): String =
        when (taskObject.type) {
            "IMAGE" -> context.getString(StringIds.viewImage)
            "FIGMA" -> context.getString(StringIds.viewPrototype)
            "URL" -> context.getString(StringIds.openWebsite)
            else -> context.getString(StringIds.continueLabel)
        }

    /**
     * Moves both counters to the task named by a GOTO result, matching on the task's own uuid or
     * on its parent uuid. Example: pxTasks [A, L, B, C] and nonLogicPxTasks [A, B, C] with a GOTO
     * to C give taskIndex 3 and pendingCount 2.
     */
    private fun applyGotoRule(result: ThenResult) {
        // No early exit here, so when several pxTasks match, taskIndex ends at the last match.
        study.pxTasks?.forEachIndexed { index, it ->
            if (result.action == Action.GOTO.value) {
                if (it.uuid == result.subject.uuid || it.parentTaskUuid == result.subject.uuid) {
                    taskIndex = index
                }
            }
        }

        // forEachIndexed is inline, so the `return` below leaves applyGotoRule at the first match
        // in nonLogicPxTasks; results that are not GOTO change neither counter.
        study.nonLogicPxTasks?.forEachIndexed { index, it ->
            if (result.action == Action.GOTO.value) {
                if (it.uuid == result.subject.uuid || it.parentTaskUuid == result.subject.uuid) {
                    SessionConfig.pendingCount = index
                    return
                }
            }
        }
    }

    /**
     * Wraps openUrlAction so the URL is opened only when the primary button runs.
     */
    private fun createOpenUrlAction(url: String?): Runnable {
        return Runnable {
            openUrlAction(url)
        }
    }

    /**
     * Floating mode shows the URL in the in-app web view; otherwise it goes to an external app. In
     * both modes the Next button is then rebound so that it finishes the task.
     */
    private fun openUrlAction(url: String?) {
        if (study.pxSession?.shouldUseFloatingView == true) {
            initWebView(url)
        } else {
            openExternalUrl(url ?:"")
        }
        hideKeyboard()

        setupNextButton(true).setOnClickListener {
            completeTask()
        }

    }
    /**
     * Builds a Custom Tab without options. NEW_TASK lets a non-Activity context start it, and
     * NO_HISTORY keeps the tab out of the back stack. ActivityNotFoundException is not caught
     * here, so callers must handle it.
     */
    private fun openCustomTab(url: String?) {
        val builder = CustomTabsIntent.Builder()
        val intent =
            builder
                .build()
        intent.intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_NO_HISTORY)
        // Falls back to the controller's context when no host context is set.
        intent.launchUrl(hostContext ?: context, Uri.parse(url))
    }

    /**
     * Opens the cleaned URL with ACTION_VIEW. When no app can handle it, a no-browser dialog is
     * shown over the activity; any other failure is only logged.
     */
    private fun openExternalUrl(url: String) {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url.checkUrlStringIntegrity())
            )
        try {
            startIntent(intent)
        } catch (exception: ActivityNotFoundException) {
            showComposeOverlay { NoBrowserDialog(true) {} }
            Logger.error(exception)
        } catch (exception: Exception) {
            Logger.error(exception)
        }
    }

    // Adds the composable to the activity on top of its content
    private fun showComposeOverlay(content: @Composable () -> Unit) {
        // Does nothing without hostLayout or its activity. The composition is disposed when the activity's view
        // tree lifecycle is destroyed.
        if (hostLayout != null) {
            val activity = activityResolver.resolve(hostLayout) ?: return
            val composeView = ComposeView(activity)
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent(content)
            activity.addContentView(
                composeView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Builds the report-a-problem bottom sheet once and adds it to hostLayout hidden; it does
     * nothing when no RAPViewModel was supplied.
     */
    private fun addMenuOverlay() {
        reportProblemViewModel?.let {model ->
            overlayView = ComposeView(hostLayout.context).apply {
                // A background colour of 0 is fully transparent, so the hidden or closing sheet
                // does not cover the task.
                setBackgroundColor(0)
                setContent {
                    // The sheet is composed only while the shared overlay state reports it
                    // visible; showOverlay and hideOverlay on that state drive it.
                    val isMenuVisible by ExecuteStudyOverlayState.INSTANCE.visibilityFlow.collectAsState()
                    val closeRequested = remember { mutableStateOf(false) }
                    if (isMenuVisible == true) {
                        // The dismiss callback resets the model, hides the overlay state and view,
                        // and shows the recorder again in floating mode, since openHelpLink hid it
                        // there.
                        UTAnimatedBottomSheet(
                            {
                                model.resetScreen()
                                ExecuteStudyOverlayState.INSTANCE.hideOverlay()
                                overlayView?.visibility = View.GONE
                                if (floatingViewHelper.isFloatingViewActive()) {
                                    recorderView.show()
                                }
                            },
                            closeRequested
                        ) {
                            // Passes the participant and the current task to the model on each
                            // composition of the sheet content, so a report refers to the task
                            // shown.
                            model.setParticipantAndTask(
                                study.pxSession?.participantId ?: "",
                                (scenarioController as PXTestTaskView).pxTask?.uuid ?: ""
                            )
                            RAPNavGraph(model)
                        }
                    }
                    // Runs once per composition of this view and, for as long as it lives, turns
                    // each true help event into a close request for the sheet.
                    LaunchedEffect(Unit) {
                        model.helpState.collect { dismiss ->
                            if (dismiss) {
                                closeRequested.value = true
                            }
                        }
                    }
                }
            }
            // Starts hidden; openHelpLink makes it visible when the report-a-problem flag is on.
            overlayView!!.visibility = View.GONE
            hostLayout.addView(overlayView)
        }
    }

    /**
     * Failures while hiding the loading view are logged as warnings instead of being thrown to the
     * caller.
     */
    override fun hideLoading() {
        try {
            super.hideLoading()
        } catch (exception: Exception) {
            Logger.warn(exception)
        }
    }

    /**
     * Opens the PX upload screen with a custom action. NEW_TASK is needed because the start goes
     * through a context that may not be an Activity.
     */
    override fun onUploadComplete(upload: UTUpload) {
        val intent = Intent(hostContext, PXActivityUpload::class.java)
        intent.action = "com.drarano.pxuploader"
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The menu overlay is added after the base views so that hostLayout already holds them.
     */
    override fun setupViews() {
        super.setupViews()
        addMenuOverlay()
    }

    /**
     * TASKS shows the current task while tasks remain; e.g. with 3 tasks and pendingCount 3 it
     * asks the presenter to advance instead. Other stages use the base behaviour.
     */
    override fun showStage(stage: StudyState) {
        updateButtonVisibility(stage)
        when (stage) {
            StudyState.TASKS -> {
                if (getTaskCount() > SessionConfig.pendingCount) {
                    showCurrentTask(false)
                }else{
                    presenter.advanceStage(StudyState.TASKS)
                }
            }
            else -> {
                super.showStage(stage)
            }
        }
    }

    /**
     * Hides the base report-problem controls, since this controller offers report-a-problem
     * through the test options menu.
     */
    override fun bindButtons() {
        super.bindButtons()
        mainView.findViewById<LinearLayout>(ViewIds.reportProblemLayout).visibility = View.GONE
        mainView.findViewById<LinearLayout>(ViewIds.reportProblemButtonLayout).visibility = View.GONE
        mainView.findViewById<ImageView>(ViewIds.reportProblemIcon).visibility = View.GONE
    }

    /**
     * In floating mode the menu replaces contentLayout's children; otherwise it replaces
     * everything in hostLayout.
     */
    override fun showQuitMenu() {
        val testOptionsView = inflateLayout(LayoutIds.testOptionsMenu)
        if (floatingViewHelper.isFloatingViewActive()) {
            contentLayout.removeAllViews()
            contentLayout.addView(testOptionsView)
        } else {
            hostLayout.removeAllViews()
            hostLayout.addView(testOptionsView)
        }

        // The composition is disposed with the view tree lifecycle, and rememberSaveable keeps the
        // help and quit dialog flags across recreation.
        val composeView = testOptionsView.findViewById<ComposeView>(ViewIds.testOptionsComposeView)

        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        composeView.setContent {
            val showHelp = rememberSaveable { mutableStateOf(false) }
            val showQuitDialog = rememberSaveable { mutableStateOf(false) }
            AppTheme {
                TestOptionsMenuContent(
                    showHelp = showHelp,
                    showQuitDialog = showQuitDialog
                )
            }
        }
    }

    /**
     * Lists return, help, privacy guide and quit actions in a scrolling column; the two flags
     * decide whether the help and quit dialogs are shown.
     */
    @Composable
    private fun TestOptionsMenuContent(
        showHelp: MutableState<Boolean>,
        showQuitDialog: MutableState<Boolean>
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = ContentSizes.horizontalPadding,
                    top = ContentSizes.verticalPadding,
                    end = ContentSizes.horizontalPadding,
                    bottom = ContentSizes.verticalPadding
                )
        ) {
            UTTestMenuItem(
                iconRes = IconResources.icBack,
                text = getLocalizedString(StringIds.returnToTest),
                onClick = { attachToContentLayout() }
            )
            UTTestMenuItem(
                iconRes = IconResources.icHelp,
                text = getLocalizedString(StringIds.getHelp),
                onClick = { openHelpLink(showHelp) }
            )
            UTTestMenuItem(
                iconRes = IconResources.icPrivacy,
                text = getLocalizedString(StringIds.privacyGuide),
                onClick = { openPrivacyGuide(showHelp) }
            )
            UTTestMenuItem(
                iconRes = IconResources.icQuit,
                text = getLocalizedString(StringIds.quitTest),
                onClick = { openQuitMenu(showQuitDialog) }
            )
        }

        // When help is closed in floating mode, contentLayout is hidden again, since the menu was
        // put there by showQuitMenu.
        TestOptionsHelp(showHelp.value) {
            showHelp.value = false
            if (floatingViewHelper.isFloatingViewActive()) hideView(contentLayout)
        }

        UTDialog(
            title = stringResource(StringIds.quitDialogTitle),
            text = stringResource(StringIds.quitDialogMessage),
            negativeText = stringResource(StringIds.quitDialogCancel),
            positiveText = stringResource(StringIds.quitDialogConfirm),
            showDialog = showQuitDialog.value,
            onDismiss = { dismissQuitDialog(showQuitDialog) },
            onPositive = { quitAction() }
        )
    }

    /**
     * The flag lookup and the view changes that follow run in a coroutine on the main thread. With
     * the flag on, the in-app report-a-problem sheet opens over the test; with it off, the help
     * URL opens in a Custom Tab.
     */
    private fun openHelpLink(showHelp: MutableState<Boolean>) {
        GlobalScope.launch(Dispatchers.Main) {
            if (featureFlags.resolveValue(FeatureFlag.SHOW_UTZ_REPORT_A_PROBLEM)) {
                // Puts mainView back first; in fixed mode this clears hostLayout, which is why the
                // overlay is added again below.
                attachToContentLayout()
                if (floatingViewHelper.isFloatingViewActive()) {
                    hideKeyboard()
                    // In floating mode the recorder is hidden while the sheet is open; the sheet's
                    // dismiss callback shows it again.
                    recorderView.hide()
                    overlayView?.let { view ->
                        if (hostLayout.indexOfChild(view) == -1) {
                            hostLayout.addView(view)
                        }
                    }
                } else {
                    // Re-added here because attachToContentLayout above cleared hostLayout in
                    // fixed mode. In floating mode the overlay is added only when it is not
                    // already a child.
                    overlayView?.let { view -> hostLayout.addView(view) }
                }
                // The view and the shared state are both made visible, because the sheet composes
                // only when the state flow reports it visible.
                overlayView?.visibility = View.VISIBLE
                ExecuteStudyOverlayState.INSTANCE.showOverlay()
            } else {
                try {
                    openCustomTab(getLocalizedString(StringIds.helpUrl))
                    analytics.forwardToAnalytics(
                        "open_help_link",
                        study.pxSession?.uuid ?: "",
                        study.pxSession?.participantId ?: "",
                        String.format(
                            "page_%1\$d_of_%2\$d",
                            (scenarioController as PXTestTaskView).getTaskNumber(),
                            (scenarioController as PXTestTaskView).getSessionTaskCount()
                        ),
                        (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
                        (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
                    )
                    hideKeyboard()
                } catch (exception: ActivityNotFoundException) {
                    // With no browser, the help dialog in the options menu is shown in place of
                    // the link.
                    showHelp.value = true
                    if (floatingViewHelper.isFloatingViewActive()) hideKeyboard()
                }
            }
        }
    }

    /**
     * Opens the privacy guide in a Custom Tab and logs it; without a browser it falls back to the
     * same help dialog as openHelpLink.
     */
    private fun openPrivacyGuide(showHelp: MutableState<Boolean>) {
        try {
            openCustomTab(getLocalizedString(StringIds.privacyGuideUrl))
            analytics.forwardToAnalytics(
                "open_privacy_guide_link",
                study.pxSession?.uuid ?: "",
                study.pxSession?.participantId ?: "",
                String.format(
                    "page_%1\$d_of_%2\$d",
                    (scenarioController as PXTestTaskView).getTaskNumber(),
                    (scenarioController as PXTestTaskView).getSessionTaskCount()
                ),
                (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
                (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
            )
            hideKeyboard()
        } catch (exception: ActivityNotFoundException) {
            showHelp.value = true
            if (floatingViewHelper.isFloatingViewActive()) hideKeyboard()
        }
    }

    /**
     * Only shows the quit confirmation and logs it; the test is cancelled later, in quitAction,
     * when the user confirms.
     */
    private fun openQuitMenu(showQuitDialog: MutableState<Boolean>) {
        logUserAction("Select Quit Test")
        analytics.forwardToAnalytics(
            "open_quit_menu",
            study.pxSession?.uuid ?: "",
            study.pxSession?.participantId ?: "",
            String.format(
                "page_%1\$d_of_%2\$d",
                (scenarioController as PXTestTaskView).getTaskNumber(),
                (scenarioController as PXTestTaskView).getSessionTaskCount()
            ),
            (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
            (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
        )
        showQuitDialog.value = true
        if (floatingViewHelper.isFloatingViewActive()) hideKeyboard()
    }

    /**
     * Closing without quitting hides contentLayout again in floating mode and logs the menu close.
     */
    private fun dismissQuitDialog(showQuitDialog: MutableState<Boolean>) {
        showQuitDialog.value = false
        if (floatingViewHelper.isFloatingViewActive()) hideView(contentLayout)
        analytics.forwardToAnalytics(
            "close_quit_menu",
            study.pxSession?.uuid ?: "",
            study.pxSession?.participantId ?: "",
            String.format(
                "page_%1\$d_of_%2\$d",
                (scenarioController as PXTestTaskView).getTaskNumber(),
                (scenarioController as PXTestTaskView).getSessionTaskCount()
            ),
            (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
            (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
        )
    }

    /**
     * Cancels the test first and then sends the quit events.
     */
    private fun quitAction() {
        cancelTest("")
        analytics.logSessionEvent("quit_test")
        analytics.forwardToAnalytics(
            "quit_test",
            study.pxSession?.uuid ?: "",
            study.pxSession?.participantId ?: "",
            String.format(
                "page_%1\$d_of_%2\$d",
                (scenarioController as PXTestTaskView).getTaskNumber(),
                (scenarioController as PXTestTaskView).getSessionTaskCount()
            ),
            (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
            (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
        )
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss when an hour or more remains. Example: 3725 gives
     * hours 1, minutes 62 % 60 = 2, seconds 5, so the text is "01:02:05".
     */
    override fun setProgress(timeRemaining: Int) {
        val countdownView = mainView.findViewById<TextView>(ViewIds.countdownText)
            ?: return

        // Integer division happens before the conversion, so rounding never changes the value;
        // 7199 seconds still gives 1 hour.
        val hours = Math.round((timeRemaining / 3600).toFloat())
        val minutes = (timeRemaining / 60) % 60
        val seconds = timeRemaining % 60

        val text: String
        if (hours == 0) {
            text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else {
            text = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }
        countdownView.text = text

        // Builds a spoken description from localized plurals and leaves out zero parts; e.g. 65
        // seconds reads as the prefix plus one minute and five seconds.
        val contentDescriptionBuilder = StringBuilder()
        contentDescriptionBuilder.apply {
            append(getLocalizedString(StringIds.timeRemaining))

            if (hours > 0) {
                append(
                    context.resources.getQuantityString(
                        PluralIds.hours,
                        hours,
                        hours
                    )
                )
            }
            if (minutes > 0) {
                append(
                    context.resources.getQuantityString(
                        PluralIds.minutes,
                        minutes,
                        minutes
                    )
                )
            }
            if (seconds > 0) {
                append(
                    context.resources.getQuantityString(
                        PluralIds.seconds,
                        seconds,
                        seconds
                    )
                )
            }
        }
        countdownView.contentDescription = contentDescriptionBuilder.toString()
    }

    /**
     * Resets the first-visit flag and copies the presenter's recording state before the overlay is
     * added. The recorder is attached and shown only in floating mode.
     */
    override fun prepareStage() {

        isFirstVisit = true
        setRecorderState(
            presenter.getRecordingState()
        )
        if (recorderView != null) {
            if (floatingViewHelper.isFloatingViewActive()) {
                recorderView.attach()
                recorderView.show()
            }
        }
        addOverlayView()
    }

    /**
     * Runs only for LOGIC tasks. Each rule is tried in order, the first one that matches applies
     * its GOTO and stops, and when none match the default result is applied if there is one.
     */
    fun applyRules(pxTaskObject: PXTaskObject, answer: PXAnswerObject?) {
        if (pxTaskObject.type == "LOGIC") {
            if (pxTaskObject.rules.isNotEmpty() || pxTaskObject.defaultResult != null) {

                if (pxTaskObject.rules.isNotEmpty()) {
                    for (rule in pxTaskObject.rules) {
                        // For select answers with CONTAINS or EQUALS, a rule matches when any
                        // chosen option's uuid equals the condition's topic uuid.
                        if (answer is SelectTaskAnswerObject &&
                            (rule.condition.operator == Operator.CONTAINS.value || rule.condition.operator == Operator.EQUALS.value)
                        ) {
                            val matchingOption = answer.choice.options.find { option ->
                                option.uuid == rule.condition.topic.uuid
                            }
                            if (matchingOption != null) {
                                applyGotoRule(rule.thenResult)
                                return
                            }
                        } else if (answer is RatingScaleTaskAnswerObject) {
                            if (answer.uuid == rule.subject.uuid) {

                                if (SessionConfig.pendingCount > 0) {
                                    val previousTask =
                                        study.nonLogicPxTasks!!.get(SessionConfig.pendingCount - 1)
                                    if (previousTask.type == "RATING_SCALE") {
                                        val options =
                                            previousTask.metadata.options

                                        if (options.any { it.uuid == rule.condition.topic.uuid } &&
                                            options.any { it.uuid == answer.ratingScale.optionUuid }
                                        ) {
                                            val topicOption =
                                                options.find { it.uuid == rule.condition.topic.uuid }
                                            val pickedOption =
                                                options.find { it.uuid == answer.ratingScale.optionUuid }
                                            if (topicOption != null && pickedOption != null) {
                                                // Compares the picked option's value with the topic
                                                // option's value under the rule's operator.
                                                val conditionSatisfied =
                                                    checkConditionSatisfied(
                                                        rule.condition.operator,
                                                        pickedOption.value,
                                                        topicOption.value
                                                    )
                                                if (conditionSatisfied) {
                                                    applyGotoRule(rule.thenResult)
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Applied only when no rule returned above, including when the rule list is empty.
                pxTaskObject.defaultResult?.let {
                    applyGotoRule(it)
                }
            }
        }
    }

    /**
     * In fixed mode, hostLayout is cleared before mainView is added. That clearing also removes
     * the report-a-problem overlay.
     */
    override fun attachToContentLayout() {
        if (floatingViewHelper.isFloatingViewActive()) {
            super.attachToContentLayout()
        } else if (hostLayout != null) {
            (mainView as ViewGroup).removeView(mainView)
            hostLayout.removeAllViews()
            hostLayout.addView(mainView)
        }
    }

    /**
     * Always shows the countdown. While recording, the microphone check runs and the indicator
     * observer stays registered until recording stops.
     */
    override fun setRecordingStatus(countdown: Int, isRecording: Boolean) {
        setProgress(countdown)
        mainView.findViewById<View>(ViewIds.countdownText)?.visibility =
            View.VISIBLE
        mainView.findViewById<View>(ViewIds.countdownIcon)?.visibility =
            View.VISIBLE
        if (isRecording) {
            microphoneCheckViewModel.startMicrophoneCheck()
            // observeForever has no lifecycle owner, so the observer stays registered until the
            // removeObserver call in the branch below.
            microphoneCheckViewModel.microphoneState.observeForever(microphoneObserver)
        } else {
            microphoneCheckViewModel.stopMicrophoneCheck()
            microphoneCheckViewModel.microphoneState.removeObserver(microphoneObserver)
        }
    }

    /**
     * Opens the test options menu from the task header's menu button.
     */
    fun openMenuRegardlessOfKeyInput() {
        showQuitMenu()
    }

    /**
     * Only stores the model; the overlay that uses it is built later in addMenuOverlay.
     */
    override fun showReportProblem(model: RAPViewModel) {
        reportProblemViewModel = model
    }

    /**
     * Moves the study to ALMOST_FINISHED instead of showing a separate screen.
     */
    override fun showFinalThoughts() {
        notifyStage(
            StudyState.ALMOST_FINISHED
        )
    }

    /**
     * Builds the task view that every later task is shown in and makes it the scenario controller.
     * taskIndex is set back to the stored pending count.
     */
    override fun showTutorial() {
        testTaskView = PXTestTaskView(
            hostLayout.context,
            mainView,
            this,
            this,
            study,
            hardware
        )
        scenarioController = testTaskView
        taskIndex = SessionConfig.pendingCount
    }

    /**
     * Floating mode keeps the base countdown; fixed mode only reports the COUNTDOWN stage.
     */
    override fun startCountdown() {
        if (floatingViewHelper.isFloatingViewActive()) {
            super.startCountdown()
        } else notifyStage(
            StudyState.COUNTDOWN
        )
    }

    /**
     * Shows the task at pendingCount. LOGIC rules for the task at taskIndex are applied first,
     * using the answer still held by the task view, so a GOTO can change pendingCount before it is
     * read. An index past either list throws.
     */
    override fun showCurrentTask(withTransition: Boolean) {
        val studyTask =
            study.pxTasks!![taskIndex]

        applyRules(studyTask,testTaskView?.buildAnswer())
        val taskObject =
            study.nonLogicPxTasks!![SessionConfig.pendingCount]
        // The task number is the zero-based non-logic index; 0 marks the first task.
        taskObject.mTaskNumber = SessionConfig.pendingCount
        hideLoading()
        clearScrollContent()
        setupNextButton(true)
        testTaskView?.setTaskObject(taskObject)
        stageView = scenarioController.view
        setScrollContent(stageView)
        // The primary button's label and action both come from the task type; e.g. a URL task
        // opens its URL and then rebinds Next to finish the task.
        setupPrimaryButton(
            getTaskTypeLabel(taskObject),
            createTaskAction(taskObject),
            false
        )
        // start_test is logged and the start time recorded only for the first task of a session
        // that is not resumed.
        if (taskObject.mTaskNumber == 0 && study.pxSession != null && !study.pxSession!!.isSurveyResumed) {
            study.startTime = System.currentTimeMillis()

            analytics.forwardToAnalytics(
                "start_test",
                study.pxSession?.uuid ?: "",
                study.pxSession?.participantId ?: "",
                String.format(
                    "page_%1\$d_of_%2\$d",
                    (scenarioController as PXTestTaskView).getTaskNumber(),
                    (scenarioController as PXTestTaskView).getSessionTaskCount()
                ),
                (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
                (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics
                    ?: ""
            )

        }

        analytics.forwardToAnalytics(
            "start_task",
            study.pxSession?.uuid ?: "",
            study.pxSession?.participantId ?: "",
            String.format(
                "page_%1\$d_of_%2\$d",
                (scenarioController as PXTestTaskView).getTaskNumber(),
                (scenarioController as PXTestTaskView).getSessionTaskCount()
            ),
            (scenarioController as PXTestTaskView).pxTask?.uuid ?: "",
            (scenarioController as PXTestTaskView).pxTask?.taskTypeForAnalytics ?: ""
        )
        // Reports the newly shown task with no answer, so the presenter can apply its recording
        // settings, or the defaults when the task has none.
        presenter.handlePxAnswer(
            ExecuteStudyAction.CURRENT_TASK,
            null,
            isLastTask(),
            taskObject.getRecordingSettings() ?: com.drarano.recorder.px.deeplink.data.models.RecordingSettings()
        )
    }

    /**
     * Counts only non-logic tasks, the ones that are shown; a missing list counts as 0, so
     * showStage(TASKS) advances at once.
     */
    override fun getTaskCount(): Int {
        return study.nonLogicPxTasks?.size ?: 0
    }

    override fun showProgressSpinner() {
        super.showProgressSpinner()
        // The model is notified each time the spinner is shown.
        reportProblemViewModel?.emitHelpEvent()
    }

    /**
     * Fixed mode shows no recorder screen.
     */
    override fun showRecorderScreen() {
        if (floatingViewHelper.isFloatingViewActive()) {
            super.showRecorderScreen()
        }
    }

    /**
     * Steps both counters back one task and shows that task again; at pendingCount 0 nothing
     * happens.
     */
    override fun hideProgressSpinner() {
        if (SessionConfig.pendingCount > 0) {
            SessionConfig.pendingCount--
            taskIndex--

            showCurrentTask(false)
        }
    }

    /**
     * True when the task at pendingCount is the last one; e.g. with 5 tasks this holds from
     * pendingCount 4 onward.
     */
    private fun isLastTask(): Boolean {
        return getTaskCount() <= (SessionConfig.pendingCount + 1)
    }

    override fun bind() {
        // no op
    }
}
