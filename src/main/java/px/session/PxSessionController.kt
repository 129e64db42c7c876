/*
 * Runs a PX test session on top of `SessionController`. It turns task events into starting and
 * stopping screen, audio and camera recording, hands answers to the session logger, and changes
 * some stage transitions. `handleTaskStatus` is the main entry. `CURRENT_TASK` starts recording
 * for the task; `TEST_TASK_ANSWERED` records the answer, stops recording and starts upload
 * workers. `sessionStarted` keeps the recording timer to one start until `resetSession`, and
 * `buildUpload` saves the logger's answers body as a `PXUpload`.
 */
package px.session

import android.content.Context
import android.content.Intent
import app.appstart.ApplicationInformation
import app.appstart.DeviceHardware
import app.appstart.UTPreferences
import app.appstart.UploadInfoStore
import app.screenrecord.ScreenRecorderController
import app.camera.CameraRecordingController
import app.screenrecord.RecordingState
import app.session2.SessionConfig
import app.session2.SessionState
import app.tester.TestSession
import app.notify.ModuleCallback
import com.drarano.recorder.common.analytics.LogReporter
import com.drarano.recorder.common.analytics.SumoLogicEventLogger
import com.drarano.recorder.common.enhanced_metrics.EnhancedMetricsCollector
import com.drarano.recorder.common.exceptions.FeatureFlagException
import com.drarano.recorder.data.DataService
import com.drarano.recorder.data.ProfileStore
import com.drarano.recorder.data.models.api.UTUpload
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.data.usecase.TesterSessionUseCase
import com.drarano.recorder.data.usecase.TestSessionUseCase
import com.drarano.recorder.execute_study.ExecuteStudyAction
import com.drarano.recorder.execute_study.ExecuteStudyViewContract
import com.drarano.recorder.execute_study.RecorderState
import com.drarano.recorder.execute_study.SessionController
import com.drarano.recorder.execute_study.StudyRecorder
import com.drarano.recorder.execute_study.StudyState
import com.drarano.recorder.execute_study.StudyState.*
import com.drarano.recorder.execute_study.StudyTimer
import com.drarano.recorder.px.camera.PxCameraRecordingService
import com.drarano.recorder.px.deeplink.data.models.RecordingSettings
import com.drarano.recorder.px.executestudy.PXTaskButtonService
import com.drarano.recorder.px.executestudy.data.PXAnswerObject
import com.drarano.recorder.screenrecorder.ScreenRecorderUseCase
import com.drarano.recorder.survey.upload.PXUpload
import com.drarano.recorder.survey.upload.PXUploadManager
import dorvarix.DorvaRixController
import floating.FloatingViewHelper
import com.drarano.recorder.logging.Logger

class PxSessionController constructor(
    dataFactoryContract: DataService, context: Context,
    mViewController: ExecuteStudyViewContract,
    mFeatureFlag: FeatureFlagRepository,
    mUtfile: UploadInfoStore, mSessionLogger: StudyRecorder,
    mSessionTimer: StudyTimer,
    mHardware: DeviceHardware,
    mUtGlobals: SessionConfig,
    mApplicationInformation: ApplicationInformation,
    mNotificationSerivce: ModuleCallback, mAnalytics: SumoLogicEventLogger,
    mSendLogs: LogReporter,
    mActiveSessionRepository: TestSession,
    mActiveSessionInfo: SessionState,
    screenRecorderUseCase: ScreenRecorderUseCase,
    mEnhancedMetricsCollector: EnhancedMetricsCollector,
    mDorvaRixManager: DorvaRixController,
    mTesterUseCase: TesterSessionUseCase,
    mSessionUseCase: TestSessionUseCase,
    utPreferences: UTPreferences,
    testerInfo: ProfileStore,
    private val pxScreenRecorderUseCase: ScreenRecorderController,
    private val pxUploadManager: PXUploadManager,
    private val pxCameraRecordingManager: CameraRecordingController,
    private val floatingViewHelper: FloatingViewHelper,
) : SessionController(
    dataFactoryContract,
    context,
    mViewController,
    mFeatureFlag,
    mUtfile,
    mSessionLogger,
    mSessionTimer,
    mHardware,
    mUtGlobals,
    mApplicationInformation,
    mNotificationSerivce,
    mAnalytics,
    mSendLogs,
    mActiveSessionRepository,
    mActiveSessionInfo,
    screenRecorderUseCase,
    mEnhancedMetricsCollector,
    mDorvaRixManager,
    mTesterUseCase,
    mSessionUseCase,
    utPreferences,
    testerInfo
) {

    // Set when the first recording start begins the timer, and cleared only by `resetSession`.
    private var sessionStarted = false

    private fun startCameraRecording(taskId: String, recordingSettings: RecordingSettings){
        pxCameraRecordingManager.startRecording(taskId, recordingSettings)
    }

    // Does nothing when both screen and audio are disallowed. In a mobile test the recorder is
    // skipped, but the timer still starts and the view still gets the recording status.
    private fun startScreenRecording(taskId: String, screenRecordingAllowed : Boolean, audioRecordingAllowed: Boolean) {
        if(screenRecordingAllowed || audioRecordingAllowed){
            try {
                if (!session.mobileTest) {
                    recordingState = RecorderState.RECORDING
                    pxScreenRecorderUseCase.startRecording(taskId, screenRecordingAllowed, audioRecordingAllowed)
                }

                // Example: task 1 starts the timer and task 2 skips this step, so elapsed seconds
                // keep counting across tasks.
                if (!sessionStarted) {
                    sessionStarted = true
                    startRecordingTimer()
                }

                view.setRecordingStatus(sessionTimer.elapsedSeconds, audioRecordingAllowed)
            } catch (e: FeatureFlagException) {
                Logger.d(e)
            }
        }
    }


    // Workers start only when the screen was recorded or the audio flag is on locally. The
    // analytics label, the PX session and its uuid must also all be non-null; if any is missing,
    // the call is silently skipped.
    private fun startPxAudioRecording(mobileTaskId: String, isScreenRecorded: Boolean) {
        if (isScreenRecorded || featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_AUDIO_RECORDING)) {
            session.analyticsLabel?.let { labelValue ->
                 session.pxSession?.let{ pxSession ->
                    pxSession.uuid?.let{ uuid ->
                        pxUploadManager.startUploadWorkers(uuid, labelValue, pxSession.participantId, mobileTaskId)
                    }
                }
            }
        }
    }

    private fun stopCameraRecording(){
        pxCameraRecordingManager.stopRecording()
    }

    /**
     * Starts the session logger and reports that the recording starts
     */
    override fun startLogging(captureId: String?) {
        // Nothing runs when `sessionLogger` is null. `START_LOGGING` is not matched in
        // `onStageCompleted` below, so it goes to the superclass handler.
        sessionLogger?.apply {
            start(session.pxSession?.participantId, null)
            this@PxSessionController.logEvent("test_recording_starts")
            onStageCompleted(START_LOGGING)
        }
    }

    override fun startTaskButtonService() {
        // Starting depends on the floating-view check, while `stopTaskButtonService` stops the
        // service unconditionally.
        if(floatingViewHelper.shouldShowFloatingView()) {
            val featureButtonServiceIntent =
                Intent(context, PXTaskButtonService::class.java)
            context.startService(featureButtonServiceIntent)
        }
    }

    override fun stopRecording() {
        try {
            // The state check makes repeated stop calls reach the recorder only once per recording
            // started.
            if (recordingState == RecorderState.RECORDING) {
                recordingState = RecorderState.NOT_RECORDING
                pxScreenRecorderUseCase.stopRecording()
            }
        } catch (e: FeatureFlagException) {
            Logger.d(e)
        }
    }

    override fun stopTaskButtonService(){
        val stopIntent = Intent(context, PXTaskButtonService::class.java)
        context.stopService(stopIntent)
    }

    override fun handlePxAnswer(uiEvent: ExecuteStudyAction, pxAnswer: PXAnswerObject?,
                                 hasFollowUps: Boolean, recordingSettings: RecordingSettings) {
        handleTaskStatus(uiEvent, pxAnswer, hasFollowUps, recordingSettings)
    }

    fun handleTaskStatus(status: ExecuteStudyAction, answer: PXAnswerObject?,
                         hasFollowUps: Boolean, recordingSettings: RecordingSettings) {
        // The task uuid comes from `nonLogicPxTasks` at index `SessionConfig.pendingCount`. It
        // falls back to "default" when the list or the entry is null.
        val taskId: String = session.nonLogicPxTasks?.get(SessionConfig.pendingCount)?.uuid ?: "default"

        // All four flags are false in a mobile test. Audio and both camera kinds also need their
        // local feature flag.
        val screenRecordingAllowed = recordingSettings.screenRecordingEnabled
            && !session.mobileTest
        val audioRecordingAllowed = featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_AUDIO_RECORDING) && recordingSettings.audioRecordingEnabled && ! session.mobileTest
        val webcamRecordingAllowed = featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_CAMERA_RECORDING) && recordingSettings.webcamRecordingEnabled && ! session.mobileTest
        val mobileCameraRecordingAllowed = featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_CAMERA_RECORDING) && recordingSettings.mobileCameraRecordingEnabled && ! session.mobileTest

        when(status) {
            ExecuteStudyAction.TEST_TASK_ANSWERED -> {
                if (!session.mobileTest) {
                    // `hasFollowUps` is passed as the defer flag, so an answer that has follow-ups
                    // is recorded without an immediate submit.
                    sessionLogger.recordAnswerObject(answer, hasFollowUps)
                }

                // Recording for the answered task is stopped first, and upload workers are then
                // started for that same task id.
                if (screenRecordingAllowed || audioRecordingAllowed){
                    stopRecording()
                    startPxAudioRecording(taskId, screenRecordingAllowed)
                }

                if(webcamRecordingAllowed || mobileCameraRecordingAllowed){
                    stopCameraRecording()
                }
            }
            ExecuteStudyAction.CURRENT_TASK -> {
                // These arguments are not gated on `mobileTest`. Example: in a mobile test with
                // screen recording enabled, `screenRecordingAllowed` is false but this call gets
                // true. The recorder is skipped, yet the timer starts and the status updates.
                startScreenRecording(taskId, recordingSettings.screenRecordingEnabled,
                    featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_AUDIO_RECORDING) && recordingSettings.audioRecordingEnabled)
                if(webcamRecordingAllowed || mobileCameraRecordingAllowed){
                    startCameraRecording(taskId, recordingSettings)
                }
            }
            else -> {
            }
        }
    }

    fun resetSession(){
        // With the stage back at UNKNOWN, `checkSessionStart` treats the next check as a fresh
        // start outside trial mode, and the timer can be started again.
        stage =  UNKNOWN
        sessionStarted = false
    }

    fun stopCameraService(){
        // The camera service is stopped only when the camera flag is on locally.
        if(featureFlags.isEnabledLocally(FeatureFlag.ENABLE_PX_CAMERA_RECORDING)){
            val stopIntent = Intent(context, PxCameraRecordingService::class.java)
            context.stopService(stopIntent)
        }
    }


    fun destroyRecorder() {
        try {
            // Comparing with `true` treats a null recording flag as not recording. The `finally`
            // stops the timer even when nothing was destroyed or an exception was caught.
            if(RecordingState.getInstance().isRecording() == true && recordingState != RecorderState.RECORDER_DESTROYED){
                recordingState = RecorderState.RECORDER_DESTROYED
                pxScreenRecorderUseCase.stopRecordingAndDestroy()
            }
        } catch (e: FeatureFlagException) {
            Logger.d(e)
        } finally {
            sessionTimer.stop()
        }
    }

    /**
     * Called when a stage has been completed.
     * @param completedStage the stage that has just been completed
     */
    override fun onStageCompleted(completedStage: StudyState?) {
        when (completedStage) {
            // `startLogging` runs last, after the session id is cleared, metrics and the callback
            // are sent and resume is turned off.
            COUNTDOWN -> {
                preferences.clearCurrentSessionId()
                sendRecordingMetrics()
                sendStageCallback(COUNTDOWN)
                preferences.setResumeTest(false)
                startLogging(session.captureId)
            }

            // TASKS moves straight to ALMOST_FINISHED with `setStage`, and ALMOST_FINISHED then
            // advances to FOLLOW_UP_QUESTIONS.
            TASKS -> {
                setStage(ALMOST_FINISHED)
            }
            ALMOST_FINISHED -> {
                advanceStage(FOLLOW_UP_QUESTIONS)
            }
            // The video upload is triggered before the session is ended.
            NETWORK_AVAILABLE -> {
                uploadVideo()
                endSession(false)
            }
            else -> super.onStageCompleted(completedStage)
        }
    }

    // Always reports processing as done, so callers never wait on video processing here.
    override fun isVideoProcessingDone(): Boolean {
        return true
    }

    override fun buildUpload(): UTUpload {
        // The logger's answers body is wrapped with the session and saved to the repository before
        // it is returned.
        val body = sessionLogger.answersBody
        val upload: UTUpload = PXUpload(body, session)
        repository.saveUpload(upload)
        return upload
    }

    /**
     * Handles the existing stage of a test, and the resume logic.
     */
    override fun checkSessionStart() {
        // A fresh start, outside trial mode with stage UNKNOWN, marks the study active and sends
        // START. Otherwise any stage outside the four in-test stages is re-applied, including
        // UNKNOWN in trial mode, and those four stages are left as they are.
        if (!SessionConfig.isTrialMode && stage == UNKNOWN) {
            SessionConfig.isStudyActive = true
            handleEvent(ExecuteStudyAction.START)
        } else if (!(stage == TASKS || stage == SCENARIO ||
                    stage == ALMOST_FINISHED || stage == FOLLOW_UP_QUESTIONS)
        ) {
            setStage(stage)
        }
    }
}
