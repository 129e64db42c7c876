/*
 * Runs one recorded study session as a stage machine keyed by StudyState: UI actions enter through
 * handleEvent, handleTaskEvent, handleUserCancel and handleExitRequest, and onStageCompleted moves
 * from preflight through countdown, scenario, tasks, follow-up questions, video processing,
 * network choice, file validation and upload. The screen recorder, session timer, session logger
 * and optional camera lifecycle are started, paused, resumed and stopped together so their
 * timelines stay aligned. Timer ticks arrive through onTick and drive the time warning and expiry,
 * while recorder callbacks (onRecordingStopped, onError) mark processing as complete or failed.
 * Upload waits for two separate events, reaching VIDEO_PROCESSING and the recorder reporting a
 * stopped recording, and whichever arrives last triggers the network check. The stage, recorder
 * state and warning flags are shared mutable state, reset in startSession and endSession.
 */
package com.drarano.recorder.execute_study;

import audio.RecordingCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.PermissionRequest;

import com.drarano.recorder.common.analytics.LogReporter;
import com.drarano.recorder.common.analytics.SumoLogicEventLogger;
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector;
import com.drarano.recorder.common.utils.HttpPost;
import com.drarano.recorder.common.utils.WifiReceiver;
import com.drarano.recorder.data.DataService;
import com.drarano.recorder.data.DataCallback;
import com.drarano.recorder.data.ProfileStore;
import com.drarano.recorder.data.models.api.UTProfileInfo;
import com.drarano.recorder.data.models.api.UTUpload;
import com.drarano.recorder.data.models.local.CardAndCategoryData;
import com.drarano.recorder.data.models.local.Task;
import com.drarano.recorder.data.models.local.enums.TestCategory;
import com.drarano.recorder.data.models.local.enums.TestType;
import com.drarano.recorder.data.usecase.TestSessionUseCase;
import com.drarano.recorder.data.usecase.TesterSessionUseCase;
import com.drarano.recorder.data.usecase.FeatureFlagRepository;
import com.drarano.recorder.execute_study.floatingView.TaskButtonService;
import com.drarano.recorder.px.deeplink.data.models.RecordingSettings;
import com.drarano.recorder.px.executestudy.data.PXAnswerObject;
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase;

import app.tester.TestSession;
import app.session2.SessionConfig;
import app.session2.SessionState;
import app.notify.ModuleCallback;
import app.appstart.ApplicationInformation;
import app.appstart.DeviceHardware;
import app.appstart.DialogUtils;
import app.appstart.HtmlUtils;
import app.appstart.UTPreferences;
import app.appstart.UploadInfoStore;
import app.graphql.StringIds;
import dorvarix.DorvaRixController;
import errors.ErrorType;
import com.drarano.recorder.logging.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

// Drives a study session through its stages: recording, tasks, follow-up questions and upload.
public class SessionController implements RecordingCallback, TickListener {
    /**
     * Current position in the flow. onStageCompleted and setStage write it, and checkSessionStart
     * reads it to choose between resuming and a fresh start. UNKNOWN means no session is running,
     * and endSession puts it back there.
     */
    protected StudyState stage = StudyState.UNKNOWN;
    /**
     * Mirrors what the controller last told the recorder, and each change is pushed to the view
     * through setRecordingState. endSession reads it to decide whether recording still needs
     * stopping, which covers both RECORDING and PAUSED.
     */
    protected RecorderState recordingState = RecorderState.NOT_RECORDING;
    /**
     * Set to PROCESSING at ALMOST_FINISHED and to COMPLETED by onRecordingStopped. Together with
     * stage it forms the upload gate checked in isVideoProcessingDone.
     */
    private ProcessingStatus processingState = ProcessingStatus.NOT_STARTED;
    /**
     * Lets the warning branch of onTick run once per session. Until it is set, a tick past
     * warningTime takes that branch and skips the expiry check.
     */
    private boolean firstWarningShown = false;
    /**
     * Makes TIMER_EXPIRED fire once, even though later ticks stay above maxTime.
     */
    private boolean timeExpiredSent = false;
    /**
     * Set by onTick for short tests only. checkShortTestTimeLimit needs it true before it offers
     * to end the test.
     */
    private boolean passedShortTestWarningTime = false;
    /**
     * Cleared when the end-short-test dialog is shown, so the dialog is offered once per session.
     * startSession and endSession set it back to true.
     */
    private boolean showEndShortTestDialog = true;
    /**
     * Web content permission request held until onPermissionResult grants or denies it with the
     * results of the system permission prompt.
     */
    public PermissionRequest permissionRequest = null;
    private WifiReceiver wifiReceiver;
    /**
     * Base for numbering follow-up questions. startSession sets it to -1, and the first follow-up
     * question to start stores its task number here. Example: if the first follow-up is task 6,
     * tasks 6 and 7 are recorded as questions 0 and 1.
     */
    private int taskIndex;
    /**
     * Set only through setCardAndCategoryData and cleared by resetSessionState.
     */
    private CardAndCategoryData cardAndCategoryData;

    private UploadInfoStore videoFileHelper;
    protected DataService repository;
    protected Context context;
    private ExecuteStudyViewContract view;
    private Intent pendingIntent;
    private DeviceHardware networkChecker;
    private DorvaRixController recordingLifecycle;
    private TesterSessionUseCase privatePanelUseCase;
    private TestSessionUseCase sessionCompletionUseCase;
    protected UTPreferences preferences;
    private ProfileStore profileStore;

    protected FeatureFlagRepository featureFlags;
    protected StudyRecorder sessionLogger;
    protected StudyTimer sessionTimer;
    private SessionConfig sessionFlags;
    private ApplicationInformation appConfig;
    private ModuleCallback activityNavigator;
    private SumoLogicEventLogger analytics;
    private LogReporter errorReporter;
    protected TestSession session;
    private SessionState sessionState;
    protected ScreenRecorderUseCase screenRecorder;
    protected EnhancedMetricsCollector metricsCollector;

    private int warningTime;
    private int maxTime;

    /**
     * Stores every collaborator as given and derives the two time limits from the session. No work
     * starts here: handleEvent(START) or checkSessionStart begins the flow.
     */
    public SessionController(DataService repository, Context context, ExecuteStudyViewContract view, FeatureFlagRepository featureFlags, UploadInfoStore videoFileHelper, StudyRecorder logger,
                             StudyTimer timer, DeviceHardware networkChecker, SessionConfig sessionFlags, ApplicationInformation appConfig,
                             ModuleCallback activityNavigator, SumoLogicEventLogger analytics, LogReporter reportErrorUseCase,
                             TestSession session, SessionState sessionState, ScreenRecorderUseCase screenRecorder, EnhancedMetricsCollector metricsCollector, DorvaRixController recordingLifecycle, TesterSessionUseCase privatePanelUseCase, TestSessionUseCase sessionCompletionUseCase, UTPreferences preferences, ProfileStore profileStore) {
        this.repository = repository;
        this.view = view;
        this.context = context;
        this.pendingIntent = null;
        this.featureFlags = featureFlags;
        this.videoFileHelper = videoFileHelper;
        this.sessionLogger = logger;
        this.sessionTimer = timer;
        this.networkChecker = networkChecker;
        this.sessionFlags = sessionFlags;
        this.appConfig = appConfig;
        this.activityNavigator = activityNavigator;
        this.analytics = analytics;
        this.errorReporter = reportErrorUseCase;
        this.session = session;
        this.sessionState = sessionState;
        this.screenRecorder = screenRecorder;
        this.metricsCollector = metricsCollector;
        this.recordingLifecycle = recordingLifecycle;
        this.privatePanelUseCase = privatePanelUseCase;
        this.sessionCompletionUseCase = sessionCompletionUseCase;
        this.preferences = preferences;
        this.profileStore = profileStore;

        // Falls back to 3420 and 3600 when the session supplies no value. onTick compares timer
        // values against both, so with the defaults the warning comes 180 ticks before the limit.
        this.warningTime = Optional.ofNullable(session.getCaptureWarningTime()).orElse(3420);
        this.maxTime = Optional.ofNullable(session.getCaptureMaxTime()).orElse(3600);
    }

    /**
     * Deletes the recorded mp4 once a cancelled session is being finished. With no file helper,
     * nothing is deleted.
     */
    private void handleVideoFile() {
        if (videoFileHelper != null) {
            videoFileHelper.deleteFile(session.getMp4Path());
        }
    }

    private void showLargeFileWarning(String message) {
        view.showMessage(message);
    }

    private void showWaitingForWifi() {
        view.showWaitingForWifi();
    }

    /**
     * Clears cached card data and stops any WiFi wait. It runs at session start, at session end,
     * after a recorder error and after an upload, so a stale WiFi listener cannot later advance
     * the flow to NETWORK_AVAILABLE.
     */
    private void resetSessionState() {
        cardAndCategoryData = null;

        stopWifiListening();
    }

    /**
     * Only tasks whose launch is valid do anything. Website tests with the first-party browser
     * send an ACTION_VIEW intent through handleStageIntent, and other website tests call openUrl.
     * Among non-website tests only prototype tests call openUrl, so plain app tests launch nothing
     * here.
     */
    private void launchTask(final Task task) {
        if (task.isValidLaunch()) {
            String url = task.getLaunchUrl();

            if (session.getTestType() != TestType.WEBSITE) {
                // app or prototype
                if (session.getPrototypeTest()) {
                    openUrl(url);
                }
            } else {
                if (session.getFirstPartyBrowser()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));

                    handleStageIntent(StudyState.TASKS, intent);
                } else {
                    openUrl(url);
                }
            }
        }
    }

    /**
     * The MLogged flag makes this idempotent, so a task answered again is neither re-logged nor
     * re-recorded. A follow-up answer is recorded only when it is a string, under its number
     * relative to taskIndex. A task answer is recorded as a problem when it is a string and as a
     * rotation when it is an integer.
     */
    private void logTaskCompleted(Task task) {
        if (!task.getMLogged()) {
            logEventWithDetail(
                    task.getMPostTestQuestion()
                            ? "test_follow_up_completed"
                            : "test_task_completed",
                    Integer.toString(task.getMTaskNumber()));
            task.setMLogged(true);

            if (task.hasNonEmptyResponse()) {
                if (task.getMPostTestQuestion()) {
                    if (task.isResponseString()) {
                        // Relative numbering matches setTaskStep. Example: with taskIndex 6, an
                        // answer to task 8 is stored as answer 2.
                        sessionLogger.recordAnswer(task.getMTaskNumber() - taskIndex, task.getMStringResponse());
                    }
                } else {
                    if (task.isResponseString()) {
                        sessionLogger.recordProblem(task.getMTaskNumber(), task.getMStringResponse());
                    } else {
                        sessionLogger.recordRotation(task.getMTaskNumber(), task.getMIntegerResponse());
                    }
                }
            }
        }
    }

    /**
     * Stops the session timer, which ends the onTick callbacks for this recording.
     */
    private void stopTaskTimer() {
        sessionTimer.stop();
    }

    /**
     * Called at ALMOST_FINISHED, before the recording stops, so the logger marks the switch to the
     * question phase while the recording still runs.
     */
    private void finishSessionLogs() {
        if (sessionLogger != null) {
            sessionLogger.startQuestions();
        }
    }

    /**
     * Posts through the main looper so showRecorderScreen runs on the main thread whichever thread
     * calls uploadVideo.
     */
    private void notifyUploadReady() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(
                () -> getView(SessionController.this).showRecorderScreen());
    }

    /**
     * Reached only the first time a task starts, because startTask guards the call with the
     * start-logged flag. Follow-up questions are logged relative to taskIndex. Tasks are logged as
     * a key press and also sent to the enhanced metrics collector.
     */
    private void setTaskStep(Task task) {
        if (task == null) {
            Logger.warn("I want to log a task but task was null!");
            return;
        }

        if (task.getMPostTestQuestion()) {
            // The -1 sentinel set in startSession means no follow-up question has started yet, so
            // the first one fixes the base.
            if (taskIndex == -1) {
                taskIndex = task.getMTaskNumber();
            }
            sessionLogger.recordQuestion(task.getMTaskNumber() - taskIndex);
        } else {
            sessionLogger.recordKeyPress(task.getMTaskNumber());
            metricsCollector.sendTaskStep("setTaskStep", task.getMTaskNumber());
        }
    }

    /**
     * Posts to the main looper so setProgress runs on the UI thread whichever thread delivered the
     * tick.
     */
    private void updateTimeRemaining(final int seconds) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(
                () -> getView(SessionController.this).setProgress(seconds));
    }

    /**
     * Sends the exit callback first. For every category except practice tests it then leaves the
     * session on the server and finishes the test on success or failure alike, and practice tests
     * finish at once. The video is deleted right away, without waiting for the server call.
     */
    private void finishAndExit() {
        sendStageCallback(StudyState.EXIT);
        Runnable callback = () -> finishTestFromCallback(SessionController.this);

        if (session.getCategory() != TestCategory.APPLICANT_PRACTICE_TEST) {
            completeSession(callback /* onSuccess */, callback /* onFailure */);
        } else {
            finishTest();
        }

        handleVideoFile();
    }

    /**
     * Checks the finished mp4 with MediaMetadataRetriever before upload. A missing mime type or a
     * bitrate of -1 sends the flow to recorder failure and returns without reaching FILE_READY.
     * Any exception, including parseInt failing on a null bitrate, is only logged, so the flow
     * still reaches FILE_READY. Without a context, validation is skipped entirely.
     */
    private void validateVideo() {
        if (context != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {

                String path = session.getMp4Path();
                File file = new File(path);

                Context context = SessionController.this.context;
                retriever.setDataSource(context, Uri.fromFile(file));

                String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);

                // Example: mimeType "video/mp4" with bitrate "-1" fails here, and a valid mime
                // type with a positive bitrate passes on to the else branch.
                if (mimeType == null || (Integer.parseInt(bitRate)) == -1) {
                    Logger.warn("Video file could not be validated to be playable. mimeType = " + mimeType + ", bitRate = " + bitRate);

                    logEventMessage("Invalid Video Detected");
                    errorReporter.sendLog("Invalid Video Detected");
                    // RECORDER failure goes through handleEvent to the EXIT_CHECK_RECORDER stage.
                    handleFailure(ExecuteStudyScreen.RECORDER, "Invalid video");

                    return;
                } else {
                    Logger.warn("Video file validation : mimeType = " + mimeType + ", bitRate = " + bitRate);
                }
            } catch (Exception e) {
                Logger.error("Exception occured during video validation. reason = %s", e);
            } finally {
                try {
                    // Releasing in finally frees the retriever on the early return and on the
                    // exception path as well.
                    retriever.release();
                } catch (Exception e) {
                    Logger.error("Exception occured releasing retriever. reason = %s", e);
                }
            }
        }

        // Reached after successful validation, after a caught exception, or when there is no
        // context.
        onStageCompleted(StudyState.FILE_READY);
    }

    /**
     * Persists the logger's data when tasks end or time runs out, before the flow waits for video
     * processing.
     */
    private void writeSessionLogs() {
        if (sessionLogger != null) {
            Logger.info("Writing session logs to file");
            sessionLogger.save();
        }
    }

    /**
     * Maps a failure screen to its UI. Single-button dialogs use the empty secondary label, and
     * their dismiss runs TEST_FINISHED, which ends the session with task removal. RECORDER,
     * DESCRIPTOR, WIFI, FILE_NOT_READY and LARGE_FILE switch views instead, and LARGE_FILE shows
     * postReason as its message. With no view, nothing happens.
     */
    private void handleFailure(ExecuteStudyScreen userVisibleError, String postReason) {
        Runnable callback = () -> handleEvent(ExecuteStudyAction.TEST_FINISHED);

        if (view != null) {
            if (ExecuteStudyScreen.SCREENER == userVisibleError) {
                showAlertDialog(context.getString(StringIds.screenerErrorTitle),
                                postReason,
                                context.getString(StringIds.dismissButton),
                                callback,
                                /* No second button */ "",
                                null);
            } else if (ExecuteStudyScreen.RECORDER == userVisibleError) {
                handleEvent(ExecuteStudyAction.RECORDER_FAILURE);
            } else if (ExecuteStudyScreen.DESCRIPTOR == userVisibleError) {
                logEventMessage("Retry Retrieve Test Alert");
                showRetryRetrieve();
            } else if (ExecuteStudyScreen.DISK_SPACE == userVisibleError) {
                showAlertDialog(context.getString(StringIds.diskSpaceErrorTitle),
                                postReason,
                                context.getString(StringIds.dismissButton),
                                callback,
                                /* No second button */ "",
                                null);
            } else if (ExecuteStudyScreen.BATTERY == userVisibleError) {
                // Battery dialog
                showAlertDialog(context.getString(StringIds.batteryErrorTitle),
                                postReason,
                                context.getString(StringIds.dismissButton),
                                callback,
                                /* No second button */ "",
                                null);
            } else if (ExecuteStudyScreen.TEST_UNAVAILABLE == userVisibleError) {
                showAlertDialog(
                        context.getString(StringIds.testUnavailableTitle),
                        context.getString(StringIds.testUnavailableMessage),
                        context.getString(StringIds.dismissButton),
                        callback, /* No second button */
                        "",
                        null);
            } else if (ExecuteStudyScreen.TEST_TAKEN_BY_OTHER == userVisibleError) {
                // Test taken by other
                showAlertDialog(
                        context.getString(StringIds.testUnavailableTitle),
                        context.getString(StringIds.testTakenByOtherMessage),
                        context.getString(StringIds.dismissButton),
                        callback, /* No second button */
                        "",
                        null);
            } else if (ExecuteStudyScreen.WIFI == userVisibleError) {
                logEventMessage(
                        "Waiting for WiFi view");
                showWaitingForWifi();
            } else if (ExecuteStudyScreen.FILE_NOT_READY == userVisibleError) {
                showFileNotReady();
            } else if (ExecuteStudyScreen.LARGE_FILE == userVisibleError) {
                showLargeFileWarning(postReason);
            }
        }
    }

    /**
     * Only the TASKS stage launches an intent, and other stages ignore it.
     */
    private void handleStageIntent(final StudyState newState, final Intent intent) {
        switch (newState) {
            case TASKS:
                launchTaskIntent(intent);
                break;
            default:
        }
    }

    private void notifyTimerTick(final int newTime) {
        if (view != null) {
            updateTimeRemaining(newTime);
        }
    }

    /**
     * A positive file length lets the flow go on. Zero, which also comes back when there is no
     * file helper, leaves the session on the server with no callbacks, logs the cancel and shows
     * the file-not-ready view.
     */
    private boolean checkFileAvailable() {
        if (getVideoFileLength() > 0L) {
            return true;
        } else {
            completeSession(null, null);
            logEventWithDetail("test_error_canceled", "File Not Available");
            handleFailure(ExecuteStudyScreen.FILE_NOT_READY, "");
            return false;
        }
    }

    /**
     * Shows the URL as a toast instead of opening it.
     */
    private void openUrl(String url) {
        if (view != null) {
            view.showToast(url);
        }
    }

    /**
     * Pauses the recorder, the logger, the timer and the optional camera together, so their
     * timelines stay in step. resumeRecording undoes each of these steps.
     */
    private void pauseRecording() {
        if (screenRecorder != null) {
            recordingState = RecorderState.PAUSED;
            setRecordingState(recordingState);
            screenRecorder.pauseRecording();
        }

        view.showDiskSpaceWarning();

        sessionLogger.pause();
        pauseTimer();

        if (isRecordingFeatureEnabled()) {
            recordingLifecycle.pauseRecording();
        }
    }

    /**
     * Static accessors like this one let the lambdas and anonymous callbacks in this class reach
     * private members through an explicit controller reference.
     */
    static SumoLogicEventLogger getAnalytics(SessionController controller) {
        return controller.analytics;
    }

    private void pauseTimer() {
        sessionTimer.pause();
    }

    static ExecuteStudyViewContract getView(SessionController controller) {
        return controller.view;
    }

    static WifiReceiver getWifiReceiver(SessionController controller) {
        return controller.wifiReceiver;
    }

    /**
     * Stops the WiFi receiver if startWifiListening created one.
     */
    private void stopWifiListening() {
        if (wifiReceiver != null) {
            wifiReceiver.stop();
        }
    }

    /**
     * Clears leftovers of any earlier run before the view is attached and the flags are reset.
     * Only preview tests, practice tests or sessions with an id go on to PREFLIGHT_INSTRUCTIONS,
     * and others end at once. Camera initialisation runs after either branch.
     */
    private void startSession() {
        // Stop any prior transients
        resetSessionState();
        // Associate view with controller
        view.attachPresenter(this);

        // Reset session state
        stage = StudyState.UNKNOWN;
        // pendingCount is static on SessionConfig, so it is shared process-wide, not owned by this
        // controller.
        SessionConfig.pendingCount = 0;
        taskIndex = -1;
        activityNavigator.onTypeResolved(ActivityExecuteStudy.class);
        firstWarningShown = false;
        timeExpiredSent = false;
        passedShortTestWarningTime = false;
        showEndShortTestDialog = true;
        resetViewState();

        // Registers this controller so the recorder's stop, error and level callbacks come back
        // here.
        screenRecorder.setCallback(this);
        // Only preview or practice tests may run without a session id
        if (session.getCategory() == TestCategory.PREVIEW_TEST
                || session.getCategory() == TestCategory.APPLICANT_PRACTICE_TEST
                || session.getSessionId() != null
        ) {
            onStageCompleted(StudyState.PREFLIGHT_INSTRUCTIONS);
        } else {
            endSession(true);
        }

        if (isRecordingFeatureEnabled()) {
            recordingLifecycle.initCamera(session.getVideoPath());
        }
    }

    static void finishTestFromCallback(SessionController controller) {
        controller.finishTest();
    }

    private void launchTaskIntent(final Intent intent) {
        view.startIntent(intent);
    }

    static void failWithReason(SessionController controller, ExecuteStudyScreen screen, final String errorMsg) {
        controller.handleFailure(screen, errorMsg);
    }

    /**
     * Records the user's choice to end early, then advances to TIMER_EXPIRED. That stage stops
     * recording and continues to processing exactly as a real time-out does.
     */
    private void endShortTest() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("state", "endtest");
        eventData.put("session_reference_id", Long.toString(session.getSessionId()));
        eventData.put("task_index", Integer.toString(taskIndex));
        analytics.trackEventMap("Short Test Decision", eventData);
        advanceStage(StudyState.TIMER_EXPIRED);
    }

    /**
     * Creates a fresh receiver on each call. When WiFi connects, it stops itself and advances to
     * NETWORK_AVAILABLE, which begins the file checks. The waiting view is shown at once through
     * handleFailure.
     */
    private void startWifiListening() {
        // Wait for a WiFi connection before uploading
        wifiReceiver = new WifiReceiver();
        wifiReceiver.start(context, new WifiReceiver.WifiListener() {
            @Override
            public void onWifiConnected() {
                getWifiReceiver(SessionController.this).stop();
                onStageCompleted(StudyState.NETWORK_AVAILABLE);
            }
        });

        // Show the waiting for WiFi state
        handleFailure(ExecuteStudyScreen.WIFI, "");
    }

    static void logCancelEvent(SessionController controller, String what, String stage) {
        controller.logSessionEvent(what, stage);
    }

    /**
     * REPORT_PROBLEM also tells onRecordingStopped not to start an upload.
     */
    private void requestReportProblem() {
        setStage(StudyState.REPORT_PROBLEM);
    }

    /**
     * Runs the session start check before closing the activity.
     */
    private void resumeActivity() {
        checkSessionStart();
        view.finishActivity();
    }

    /**
     * Returns 0 with no file helper and logs a cancel event in that case, so checkFileAvailable
     * then fails.
     */
    private long getVideoFileLength() {
        long fileLength = 0L;

        if (videoFileHelper != null) {
            fileLength = videoFileHelper.getFileLength(session.getMp4Path());
            Logger.info("getVideoFileLength: %s",fileLength);
        } else {
            logEventWithDetail("test_error_canceled",
                               "File Name Not Available");
        }

        return fileLength;
    }

    /**
     * This is true when the test scenario text is non-empty. It decides between
     * SCENARIO and SKIP_SCENARIO.
     */
    private boolean hasTestScenario() {
        return !getTestScenario().isEmpty();
    }

    /**
     * During TASKS or FOLLOW_UP_QUESTIONS, a confirmed exit only adjusts the view. In any other
     * stage the study details are shown, with a callback that logs the user's reason together with
     * the current stage.
     */
    private void handleUserBail() {
        if (stage == StudyState.TASKS) {
            showTasks();
        } else if (stage == StudyState.FOLLOW_UP_QUESTIONS) {
            showFollowUpQuestions();
        } else {
            setBailListener((s) -> {
                getAnalytics(SessionController.this).logFormattedEvent("UserBailedReason [InSession : " + this.stage + "]:" + s);
            });
        }
    }

    private void resumeTimer() {
        sessionTimer.resume();
    }

    /**
     * Works like logEventWithDetail, but without the guard for a missing session id. Duration is
     * always sent as 0, and the elapsed time comes from the session start time.
     */
    private void logSessionEvent(String what, String stage) {
        String sessionId = Long.toString(session.getSessionId());
        String url = session.getReferenceId();
        String captureRef = session.getCaptureId();
        String type = session.getTestTypeName();
        int durationInSeconds = 0;
        long millis = System.currentTimeMillis() - sessionState.getStartTimeMillis();

        analytics.trackSessionData(sessionId, url, captureRef, type, durationInSeconds, what, stage,
                millis);
    }

    /**
     * WiFi always uploads. Otherwise size decides: a 20 MB file uses cellular, and a 40 MB file
     * shows the large-file alert with the formatted size. A file of exactly 30,000,000 bytes
     * matches neither comparison and starts waiting for WiFi.
     */
    private void checkUploadNetwork() {
        long fileLength = getVideoFileLength();

        if (networkChecker.isWifiConnected(context)) {
            logEvent("Upload With WiFi");
            onStageCompleted(StudyState.NETWORK_AVAILABLE);
        } else if (fileLength < 30000000L) { // 30 MB
            logEvent("Upload With Cellular");
            onStageCompleted(StudyState.NETWORK_AVAILABLE);
        } else if (fileLength > 30000000L) { // 30 MB
            logEvent("Upload Cellular Alert");
            handleFailure(ExecuteStudyScreen.LARGE_FILE, context.getString(StringIds.largeFileMessage, DialogUtils.formatSize(fileLength)));
        } else {
            startWifiListening();
        }
    }

    /**
     * Called both when processing begins and when the recorder reports it stopped. Only the second
     * of the two events finds both conditions true and moves on to the network check.
     */
    private void uploadIfVideoReady() {
        if (isVideoProcessingDone()) {
            checkUploadNetwork();
        }
    }

    /**
     * The parameter carries the taskIndex argument of handleTaskEvent. The dialog appears only
     * when a task other than the last is answered after the short-test warning time has passed.
     * Example: with 5 tasks, index 3 gives 4 < 5 and shows it, and index 4 gives 5 < 5 and does
     * not.
     */
    private void checkShortTestTimeLimit(int taskTimeMillis) {
        Logger.info("checkShortTestTimeLimit: task=" + (taskTimeMillis + 1 < session.getTasks().size())
                + " ;passedShortTestWarningTime=" + passedShortTestWarningTime
                + " ;showEndShortTestDialog=" + showEndShortTestDialog);
        if (taskTimeMillis + 1 < session.getTasks().size() && passedShortTestWarningTime && showEndShortTestDialog) {
            showEndShortTestDialog = false;
            showAlertDialog(
                    context.getString(StringIds.shortTestDialogTitle),
                    context.getString(StringIds.shortTestDialogMessage),
                    context.getString(StringIds.continueTestButton),
                    this::logContinueTestDecision,
                    context.getString(StringIds.endTestButton),
                    this::endShortTest);
        }
    }

    /**
     * Asks the server for the tester's profile and ignores failures. A non-null profile with no
     * session in progress, or with a different session in progress, cancels this test with the
     * unavailable dialog. A null profile is treated as still active.
     */
    private void checkSessionStillActive() {
        String token = privatePanelUseCase.resolveAuthToken();
        repository.fetchTesterProfile(token, new DataCallback<UTProfileInfo>() {
            @Override
            public void onFailure(ErrorType error, String msg) {
            }

            @Override
            public void onSuccess(UTProfileInfo profileInfo) {
                if (profileInfo != null
                        && (!profileInfo.isAvailableSessionInProgressState()
                        || (profileInfo.isAvailableSessionInProgressState()
                            && !profileInfo.getSessionInProgress().getId().equals(Long.toString(session.getSessionId()))))) {
                    String profileSessionId = profileInfo.isAvailableSessionInProgressState() ? profileInfo.getSessionInProgress().getId() : "no profile session ID";
                    Logger.warn("Session no longer active, profileInfo sessionId: " + profileSessionId + ", sessionId: " + session.getSessionId());
                    logCancelEvent(SessionController.this, "test_error_canceled", "Session no longer active");
                    logEventWithDetail("test_error_canceled", "No Longer Active");
                    failWithReason(SessionController.this, ExecuteStudyScreen.TEST_UNAVAILABLE, "");
                } else {
                    Logger.info("Session still in progress.");
                }
            }
        });
    }

    /**
     * Keeps the stored session id only when a resume is pending. The exit stage shown depends on
     * activeTest, and the task button service and any recording or paused capture are stopped.
     * Flags are then reset and the navigator is told the flow is complete.
     */
    public void endSession(boolean activeTest) {
        if (!preferences.isResumeTest()) {
            preferences.clearCurrentSessionId();
        }
        resetSessionState();
        if (activeTest) {
            setStage(StudyState.EXIT_AND_REMOVE_TASK);
        } else {
            setStage(StudyState.EXIT);
        }

        stopTaskButtonService();

        // This stops recording while actively recording or paused.
        if (recordingState != RecorderState.NOT_RECORDING) {
            stopRecording();
        }

        // Reset after setStage, so the view still shows the exit state while checkSessionStart
        // later treats the controller as idle.
        stage = StudyState.UNKNOWN;
        firstWarningShown = false;
        timeExpiredSent = false;
        passedShortTestWarningTime = false;
        showEndShortTestDialog = true;
        SessionConfig.isTrialMode = false;

        activityNavigator.onComplete();
    }

    /**
     * All grant results must be granted. An empty array counts as all granted, and requestCode is
     * not checked. With no stored request, nothing happens.
     */
    public void onPermissionResult(final int requestCode, String[] permissionsResult, int[] grantResults) {
        if (permissionRequest != null) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                }
            }

            if (allGranted) {
                permissionRequest.grant(permissionRequest.getResources());
            } else {
                permissionRequest.deny();
            }
        }
    }

    /**
     * Leaves the session on the server only when there is a session id, and without one neither
     * runnable runs. The call runs on the io scheduler and its result is observed on the main
     * thread. Either runnable may be null.
     */
    private void completeSession(final Runnable onSuccess, final Runnable onFailure) {
        if (session.getSessionId() != null) {
            sessionCompletionUseCase.leaveSession(Long.toString(session.getSessionId()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onComplete() {
                            if (onSuccess != null) {
                                onSuccess.run();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (onFailure != null) {
                                onFailure.run();
                            }
                        }
                    });

        }
    }

    /**
     * Hides the loading view, and nothing happens when no view is attached.
     */
    private void showFollowUpQuestions() {
        if (view != null) {
            view.hideLoading();
        }
    }

    private void showFileNotReady() {
        view.showDone();
    }

    private void showRetryRetrieve() {
        view.hideTutorial();
    }

    /**
     * The start is logged and the task step recorded only once per task. The task text is still
     * sent to the navigator as plain text converted from HTML, and the launch is attempted on
     * every call.
     */
    private void startTask(final Task task) {
        if (!task.getMStartLogged()) {
            logEventWithDetail(
                    task.getMPostTestQuestion() ? "test_follow_up_begins" : "test_task_start",
                    Integer.toString(task.getMTaskNumber()));
            task.setMStartLogged(true);

            setTaskStep(task);
        }
        activityNavigator.onMessage(
                HtmlUtils.Companion.toSpanned(task.getText())
                        .toString());

        launchTask(task);
    }

    /**
     * Practice and preview tests are excluded, so only other categories send recording metrics.
     */
    private boolean isRealTest() {
        return session.getCategory() != TestCategory.APPLICANT_PRACTICE_TEST
                && session.getCategory() != TestCategory.PREVIEW_TEST;
    }

    /**
     * The flag is a nullable Boolean, and null counts as off.
     */
    private boolean isRecordingFeatureEnabled() {
        return session.getFrontFacingCamTest() != null && session.getFrontFacingCamTest();
    }

    private void setProcessing() {
        processingState = ProcessingStatus.PROCESSING;
    }

    private boolean isPrivatePanel() {
        return session.getCategory() == TestCategory.PRIVATE_PANEL;
    }

    /**
     * Private panel sessions are cleared before the session ends.
     */
    private void finishTest() {
        if (isPrivatePanel()) {
            privatePanelUseCase.clearSession();
        }

        endSession(/* activeTest = */ true);
    }

    /**
     * Hides the progress spinner, and nothing happens when no view is attached.
     */
    private void showTasks() {
        if (view != null) {
            view.hideProgressSpinner();
        }
    }

    private void showAlertDialog(String headerMessage, String bodyMessage, String primaryButton, Runnable primaryAction, String secondaryButton, Runnable secondaryAction) {
        view.showConfirmDialog(headerMessage, bodyMessage, primaryButton, primaryAction, secondaryButton, secondaryAction);
    }

    private void logContinueTestDecision() {
        Map<String, String> eventData = new HashMap<>();
        eventData.put("state", "continuetest");
        eventData.put("session_reference_id", Long.toString(session.getSessionId()));
        eventData.put("task_index", Integer.toString(taskIndex));
        analytics.trackEventMap("Short Test Decision", eventData);
    }

    /**
     * Shows the study details with a callback that receives the user's input.
     */
    private void setBailListener(DialogUtils.InputCallback inputCallback) {
        view.showStudyDetails(inputCallback);
    }

    public ExecuteStudyViewContract getView() {
        return view;
    }

    public CardAndCategoryData getCardAndCategoryData() {
        return cardAndCategoryData;
    }

    public RecorderState getRecordingState() {
        return recordingState;
    }

    public String getTestScenario() {
        return session.getTestScenario();
    }

    /**
     * Only records the stage and shows it. In contrast, onStageCompleted acts on a stage that has
     * just finished and picks the next one.
     */
    protected void setStage(final StudyState newStage) {
        this.stage = newStage;

        if (view != null) {
            view.showUiState(newStage);
        }
    }

    /**
     * Starts metrics only for real tests that have both an event file name and forward data, and
     * tags them with the stored profile id.
     */
    protected void sendRecordingMetrics() {
        if (isRealTest() && session.getEventFilename() != null) {
            if (session.getSessionForwardData() != null) {
                metricsCollector.startSession(session.getEventFilename(), session.getSessionForwardData(), profileStore.getProfile().getId());
            }
        }
    }

    /**
     * Only with a logger does the flow move on to START_LOGGING. That call runs synchronously and
     * chains straight into the scenario choice.
     */
    protected void startLogging(String captureRef) {
        if (sessionLogger != null) {
            sessionLogger.start(captureRef, session.getLogPath());
            logEvent("test_recording_starts");

            onStageCompleted(StudyState.START_LOGGING);
        }
    }

    /**
     * Starts the recorder, advances the view, starts the timer and then starts the optional
     * camera. stopRecording reverses each of these.
     */
    protected void startRecording() {
        if (screenRecorder != null) {
            recordingState = RecorderState.RECORDING;
            setRecordingState(recordingState);
            screenRecorder.startRecording();
        }

        view.onNextScreen();

        startRecordingTimer();

        if (isRecordingFeatureEnabled()) {
            recordingLifecycle.startRecording();
        }
    }

    protected void startTaskButtonService() {
        Intent serviceIntent = new Intent(context, TaskButtonService.class);
        context.startService(serviceIntent);
    }

    /**
     * The listener is set before start so that the first tick reaches onTick.
     */
    protected void startRecordingTimer() {
        sessionTimer.setListener(this);
        sessionTimer.start();
    }

    /**
     * Stops the timer along with the recorder and camera. The logger is left untouched, because
     * callers save or mark it themselves.
     */
    protected void stopRecording() {
        if (screenRecorder != null) {
            recordingState = RecorderState.NOT_RECORDING;
            setRecordingState(recordingState);
            screenRecorder.stopRecording();
        }

        stopTaskTimer();

        if (isRecordingFeatureEnabled()) {
            recordingLifecycle.stopRecording();
        }
    }

    /**
     * Stops the floating task button service started at PREFLIGHT_INSTRUCTIONS.
     */
    protected void stopTaskButtonService() {
        Intent serviceIntent = new Intent(context, TaskButtonService.class);
        context.stopService(serviceIntent);
    }

    /**
     * Decides from the recorder's own isRecording, not from recordingState. Returns true when it
     * paused and false when it resumed.
     */
    public boolean toggleRecording() {
        if (!screenRecorder.isRecording()) {
            logEvent("Resume Recording");
            resumeRecording();
            return false;
        } else {
            logEvent("Pause Recording");
            pauseRecording();
            return true;
        }
    }

    public void logEventMessage(String message) {
        logEvent(message);
    }

    /**
     * CELLULAR_UPLOAD_OK skips the size check and goes straight to the file checks, while
     * CELLULAR_UPLOAD_DECLINE waits for WiFi. Actions not listed in the switch are ignored.
     */
    public void handleEvent(ExecuteStudyAction action) {
        Logger.info("SessionController notify: " + action);

        switch (action) {
            case START:
                startSession();
                break;
            case TEST_FINISHED:
                endSession(true);
                break;
            case RESUME:
                logEvent("Recording Resume");
                resumeRecording();
                break;
            case PAUSE:
                logEvent("Recording Pause");
                pauseRecording();
                break;
            case REPORT_PROBLEM:
                requestReportProblem();
                break;
            case CELLULAR_UPLOAD_OK:
                onStageCompleted(StudyState.NETWORK_AVAILABLE);
                break;
            case CELLULAR_UPLOAD_DECLINE:
                startWifiListening();
                break;
            case RECORDER_FAILURE:
                setStage(StudyState.EXIT_CHECK_RECORDER);
                break;
            case MISSING_STUDY:
                analytics.trackSessionReference("Missing Study");
                endSession(true);
                break;
            case ACTIVITY_RESUMED:
                resumeActivity();
                break;
        }
    }

    /**
     * The taskIndex parameter hides the field of the same name, and only checkShortTestTimeLimit
     * receives the parameter. Practice tests skip both the activity check and the short-test
     * offer.
     */
    public void handleTaskEvent(ExecuteStudyAction action, Task task, int taskIndex) {
        Logger.info("SessionController notify: " + action + "task: " + task);

        switch (action) {
            case CURRENT_TASK:
                startTask(task);
                break;
            case TEST_TASK_ANSWERED:
                logTaskCompleted(task);

                if (session.getCategory() != TestCategory.APPLICANT_PRACTICE_TEST) {
                    checkSessionStillActive();
                    checkShortTestTimeLimit(taskIndex);
                }

                break;
        }
    }

    public void handlePxAnswer(ExecuteStudyAction action, PXAnswerObject answer, Boolean valid, RecordingSettings recordingSettings) {
        /* no-op */
    }

    /**
     * Only USER_CANCEL acts. Recording stops before the cancel is logged and the session is left.
     */
    public void handleUserCancel(ExecuteStudyAction action, final String message) {
        Logger.info("SessionController notify: " + action + "message: " + message);

        if (action == ExecuteStudyAction.USER_CANCEL) {
            stopRecording();
            logEventWithDetail(
                    "test_canceled",
                    message);

            finishAndExit();
        }
    }

    /**
     * The POST runs on a new thread so network work stays off the calling thread. COUNTDOWN
     * appends the recording-started parameter to the URL and posts capture=capturing, while every
     * other stage posts exit=0. Errors are only logged.
     */
    protected void sendStageCallback(StudyState type) {
        URL url = session.getPostUrl();
        if (url != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpPost sender;
                        String key;
                        String value;
                        if (StudyState.COUNTDOWN == type) {
                            sender = new HttpPost(new URL(url.toString() + "&e=postRecordingStarted"));
                            key = "capture";
                            value = "capturing";
                        } else {
                            sender = new HttpPost(url);
                            key = "exit";
                            value = "0";
                        }

                        sender.post(key, value, "0");
                    } catch (HttpPost.HttpPostException e) {
                        Logger.error("POST exception caught: ");
                    } catch (MalformedURLException e) {
                        Logger.error("URL exception caught: " + e);
                    }
                }
            };

            new Thread(runnable).start();
        }
    }

    @Override
    public void onLevelChanged(float progress) {
        // No-op
    }

    /**
     * Public entry into onStageCompleted for callers outside this class.
     */
    public void advanceStage(StudyState type) {
        onStageCompleted(type);
    }

    /**
     * Recorder failure after the test began: transient state is cleared, the error is reported and
     * logged, and the flow moves to the recorder failure stage.
     */
    @Override
    public void onError(String message) {
        Logger.debug("onRecorderFailure %s", message);

        resetSessionState();

        errorReporter.sendLog("Recorder failed after test accepted.");
        logEventWithDetail(
                "test_error_canceled",
                "Recorder Problem : " + message);

        handleFailure(ExecuteStudyScreen.RECORDER, null);
        logEventMessage("Recorder Problem");
    }

    /**
     * Because the expiry check is the else branch, it is skipped on the tick that shows the
     * warning. With 3420 and 3600, tick 3421 warns and tick 3601 expires. The view is updated on
     * every tick.
     */
    @Override
    public void onTick(final int newTime) {

        // A warningTime of zero or less disables the warning. For short tests this branch only
        // sets flags, and the end-test offer comes later from checkShortTestTimeLimit when a task
        // is answered. Other tests get a single dismiss-only dialog.
        if (warningTime > 0 && newTime > warningTime && !firstWarningShown) {
            if (session.isShortTest() != null && session.isShortTest()) {
                firstWarningShown = true;
                if (!passedShortTestWarningTime) {
                    Logger.info("Short test time has passed!");
                    passedShortTestWarningTime = true;
                }
            } else {
                firstWarningShown = true;
                analytics.trackSimpleEvent("First Warning");

                showAlertDialog(context.getString(StringIds.timeWarningTitle),
                                context.getString(StringIds.timeWarningMessage),
                                context.getString(StringIds.dismissButton),
                                /* No callback */ null, /* no second button label */
                                null,
                                /* No callback */ null);
            }
        } else if (newTime > maxTime && !timeExpiredSent) {
            timeExpiredSent = true;
            advanceStage(StudyState.TIMER_EXPIRED);
        }

        notifyTimerTick(newTime);
    }

    protected void setRecordingState(RecorderState state) {
        view.setRecorderState(state);
    }

    /**
     * The argument is the stage that just finished. It is stored first, then the switch acts and
     * usually calls setStage with the next stage. Stages without a case only get stored.
     */
    protected void onStageCompleted(StudyState newStage) {
        Logger.info("SessionController onStageCompleted: " + newStage);

        stage = newStage;

        switch (newStage) {
            case PREFLIGHT_INSTRUCTIONS:
                startTaskButtonService();
                setStage(StudyState.COUNTDOWN);
                break;
            case COUNTDOWN:
                {
                    // The stored session id is cleared and the resume flag reset once recording
                    // begins, so a restart is not treated as a resume.
                    preferences.clearCurrentSessionId();
                    sendRecordingMetrics();

                    sendStageCallback(StudyState.COUNTDOWN);

                    preferences.setResumeTest(false);

                    // Start recorder, timer ui, and logging
                    startRecording();
                    // Uses the capture id as the log reference. startLogging completes
                    // START_LOGGING before this case returns.
                    startLogging(session.getCaptureId());
                    break;
                }
            case START_LOGGING:
                if (hasTestScenario()) {
                    setStage(StudyState.SCENARIO);
                    logEvent("Scenario Start");
                } else {
                    setStage(StudyState.SKIP_SCENARIO);
                }
                break;
            case SCENARIO:
                logEvent("Scenario End");
                setStage(StudyState.TASKS);
                break;
            case SKIP_SCENARIO:
                setStage(StudyState.TASKS);
                break;
            case TASKS:
                setStage(StudyState.ALMOST_FINISHED);
                break;
            case ALMOST_FINISHED:
                logEvent("Recording Ends");
                finishSessionLogs();
                stopRecording();

                // Marks processing as started. The recorder's stop callback later sets it to
                // COMPLETED.
                setProcessing();
                setStage(StudyState.FOLLOW_UP_QUESTIONS);
                metricsCollector.stopRecording();

                break;
            // Time-out stops the recording, then falls through to the same log save and processing
            // steps as finished questions.
            case TIMER_EXPIRED:
                stopRecording();
                analytics.trackSimpleEvent(
                        "Expired");
                // falls through to processing
            case FOLLOW_UP_QUESTIONS:
                writeSessionLogs();
                setStage(StudyState.VIDEO_PROCESSING);
                // Uploads only if the recorder has already reported completion, otherwise
                // onRecordingStopped triggers the upload later.
                uploadIfVideoReady();
                break;
            case NETWORK_AVAILABLE:
                {
                    // An empty or missing file fails here, before validation.
                    if (checkFileAvailable()) {
                        validateVideo();
                    }
                    break;
                }
            case FILE_READY:
                logEvent("test_upload_begins");
                uploadVideo();
                // Ends with the plain EXIT stage, not task removal, after handing the upload to
                // the view.
                endSession(false);
                break;
            case UPLOADING:
                // Staged logging is sent only when the version name ends with the nightly suffix.
                if (appConfig.getVersionName().endsWith("nightly")) {
                    errorReporter.sendLogMessage("GeneralPostOnCompletion", "Staged");
                }

                resetSessionState();
                setStage(StudyState.UPLOAD_DONE);
                break;
        }
    }

    /**
     * Logs the reported text, then ends the session with task removal.
     */
    public void onProblemReported(final String problem) {
        logEventWithDetail("Problem Reported", problem);
        endSession(true);
    }

    /**
     * Both conditions must hold: the flow has reached VIDEO_PROCESSING and the recorder has
     * reported a stopped recording.
     */
    protected boolean isVideoProcessingDone() {
        return stage == StudyState.VIDEO_PROCESSING && processingState == ProcessingStatus.COMPLETED;
    }

    /**
     * Resumes the recorder, logger, timer and optional camera in the same order pauseRecording
     * used to pause them.
     */
    protected void resumeRecording() {
        if (screenRecorder != null) {
            recordingState = RecorderState.RECORDING;
            setRecordingState(recordingState);
            screenRecorder.resumeRecording();
        }

        view.finishStudy();

        sessionLogger.resume();
        resumeTimer();

        if (isRecordingFeatureEnabled()) {
            recordingLifecycle.resumeRecording();
        }
    }

    /**
     * Saves the upload through the repository before it is returned to the caller.
     */
    protected UTUpload buildUpload() {
        UTUpload upload = new UTUpload(session);
        repository.saveUpload(upload);

        return upload;
    }

    /**
     * The posted showRecorderScreen runs later on the main looper, while onUploadComplete is
     * called right away with the saved upload.
     */
    protected void uploadVideo() {
        notifyUploadReady();

        if (view != null) {
            Logger.info("Upload intent prepared");
            view.onUploadComplete(buildUpload());
        }
    }

    protected void logEvent(final String event) {
        logEventWithDetail(event, null);
    }

    /**
     * Events are dropped when there is no session id. "Activity Destroyed" is sent with -1 as the
     * elapsed time, and every other event gets milliseconds since the session start.
     */
    protected void logEventWithDetail(final String event, final String detail) {
        if (session.getSessionId() == null) {
            return;
        }

        long millis = event.equals("Activity Destroyed") ? -1 : System.currentTimeMillis() - sessionState.getStartTimeMillis();
        String sessionId = Long.toString(session.getSessionId());
        String workflowUrl = session.getReferenceId();
        String captureRef = session.getCaptureId();
        String type = session.getTestTypeName();
        int durationInSeconds = 0;

        analytics.trackSessionData(sessionId, workflowUrl, captureRef, type, durationInSeconds, event, detail, millis);
    }

    /**
     * A confirmed exit goes to handleUserBail. An unconfirmed one shows the progress spinner.
     */
    public void handleExitRequest(boolean gotExitConfirmation) {
        if (gotExitConfirmation) {
            handleUserBail();
        } else {
            if (view != null) {
                view.showProgressSpinner();
            }
        }
    }

    /**
     * The resources array is not kept, because granting uses the request's own resources.
     */
    public void setPermissionRequest(String[] resources, PermissionRequest permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    public void setCardAndCategoryData(CardAndCategoryData data) {
        cardAndCategoryData = data;
    }

    /**
     * A stop while the stage is UNKNOWN or REPORT_PROBLEM does not mark processing complete, so no
     * upload follows.
     */
    @Override
    public void onRecordingStopped() {
        if (stage != StudyState.UNKNOWN && stage != StudyState.REPORT_PROBLEM) {
            Logger.info("Recording successful.");
            processingState = ProcessingStatus.COMPLETED;
            uploadIfVideoReady();
        } else {
            Logger.info("Recording was successful but problem was reported");
        }
    }

    /**
     * A missing capture id ends the session as a missing study. A trial session or a started
     * session mid-flow asks the view to stop recording, and in other stages the current stage is
     * shown again. Otherwise the study is marked active and started.
     */
    protected void checkSessionStart() {
        if (session.getCaptureId() == null) {
            handleEvent(ExecuteStudyAction.MISSING_STUDY);
        } else {
            if (SessionConfig.isTrialMode || stage != StudyState.UNKNOWN) {
                if (stage == StudyState.TASKS || stage == StudyState.SCENARIO
                        || stage == StudyState.ALMOST_FINISHED
                        || stage == StudyState.FOLLOW_UP_QUESTIONS) {
                    view.stopRecording();
                } else {
                    setStage(stage);
                }
            } else {
                SessionConfig.isStudyActive = true;
                handleEvent(ExecuteStudyAction.START);
            }
        }
    }

    /**
     * Shows the tutorial when a view is attached.
     */
    private void resetViewState() {
        if (view != null)
            view.showTutorial();
    }
}
