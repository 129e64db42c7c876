/*
 * Records camera video in 30-second segments for a study step, acting between a state machine and
 * an EvvoTorView that reports user actions back through the listener callbacks. attachToActivity
 * fills the model, builds the view and prepares an upload session and output folder. It then binds
 * a front or back camera, with preview and recorder, to this object's own lifecycle.
 * startRecording rotates segments by stopping the previous one and rescheduling itself on a
 * main-thread handler, while handleCaptureEvent queues each finished segment for upload, deletes
 * it, or dispatches a technical error. recordingState_ drives the view controls and the final
 * merge-and-submit step, and the stopped flag halts the segment loop.
 */
package app.evvotor

import action.ActionFactory
import action.AppEvent
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.net.toFile
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.queue.OperationQueueManager
import app.resources.ResourceManager
import app.statemachine.StateMachine
import app.support.StudyUtils
import app.survey2.SurveySessionManager
import app.upload.ScreenRecorderManager
import dagger.Lazy
import com.google.common.util.concurrent.ListenableFuture
import actions.QuitAction
import actions.EndStudyAction
import com.zalviria.sdk.evvotor.EvvoTorView
import logging.Logger
import zalviria.ZalviRiaUrls
import java.io.File
import java.util.concurrent.Executor

/**
 * Class that handles EvvoTor media record intermediary between the state machine and EvvoTorView
 */
class EvvoTorManager: EvvoTorListener, LifecycleOwner, Consumer<VideoRecordEvent> {
    lateinit var studyManager: SurveySessionManager
    /**
     * Created in attachToActivity and cleared in onDestroy; the lifecycle getter throws if read
     * outside that span, so camera binding needs attachToActivity to run first.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null

    lateinit var resourceManager: ResourceManager
    lateinit var stateMachine: StateMachine
    lateinit var actionFactory: ActionFactory
    lateinit var urlGenerator: ZalviRiaUrls
    lateinit var log: Lazy<Logger>
    lateinit var studyUtils: StudyUtils
    lateinit var evvoTorModelMapper: EvvoTorJsonMapper
    lateinit var queueManager: OperationQueueManager

    var evvoTorView: EvvoTorView? = null
        private set
    /**
     * Set by finishRecording and cleared only when recordingState_ enters PREPARE_RECORDING; while
     * true, startRecording does nothing and a newly started segment is stopped at once.
     */
    private var stopped = false
    /**
     * Replaced on every prepareRecorder call, together with outputDirectory.
     */
    private var recordingSession: ScreenRecorderManager? = null
    private var outputDirectory: File? = null
    private var cameraController: VideoCapture<Recorder>? = null
    private var activeRecording: Recording? = null
    /**
     * Backing field for recordingState_; pause and reset write it directly, which changes the
     * state without updating the view.
     */
    private var recordingState = RecordingState.INITIAL_RECORDING
    var state = EvvoTorModel()
        private set
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun initCamera(activity: Activity) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        val listener = ContextCompat.getMainExecutor(activity)

        // The provider can only be used once the future completes, so binding runs as a listener
        // on the main executor.
        cameraProviderFuture.addListener({
            bindCamera(listener, cameraProviderFuture)
        }, listener)

    }

    private fun bindCamera(
        executor: Executor,
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    ) {

        val preview = Preview.Builder()
            .build()
        evvoTorView?.setCameraPreview(preview)

        // A videoQuality of 2 or less picks LOWEST, 3 to 6 picks SD, and anything higher picks HD;
        // for example, 5 selects SD.
        val quality = when (state.videoQuality) {
            in Int.MIN_VALUE..2 -> Quality.LOWEST
            in 3..6 -> Quality.SD
            else -> Quality.HD
        }
        // LOWEST is listed as a fallback, so the selector still finds a quality when the preferred
        // one is not supported.
        val qualitySelector = QualitySelector.fromOrderedList(
            listOf(quality, Quality.LOWEST)
        )


        // The recorder's executor is the main executor passed in, and startRecording reads it back
        // to deliver VideoRecordEvents to accept.
        cameraController = VideoCapture.withOutput(
            Recorder.Builder()
                .setQualitySelector(qualitySelector)
                .setExecutor(executor)
                .build()
        )

        val cameraSelector: CameraSelector = when{
            state.hasFrontalCamera -> CameraSelector.DEFAULT_FRONT_CAMERA
            else -> CameraSelector.DEFAULT_BACK_CAMERA
        }
        try {
            // Unbinding first stops a repeated attach from adding use cases on top of earlier
            // ones.
            cameraProviderFuture.get().unbindAll()

            cameraProviderFuture.get().bindToLifecycle(
                this,
                cameraSelector,
                cameraController,
                preview
            )

        } catch (e: Exception) {
            log.get().warn("UZEvvoTorManager", "L22E001", "Error binding camera: ${e.message} - $e")
            // Any binding failure ends the study with a technical error carrying the exception
            // message; the cast throws if the factory returns another action type.
            val errorAction = actionFactory.createAction(AppEvent.EvvoTorTechError) as EndStudyAction
            errorAction.message = e.localizedMessage
            stateMachine.dispatchAction(errorAction)
        }
    }

    private fun prepareRecorder() {
        studyManager.startNewSession()

        // The double-bang operators throw if the study manager has no video recorder or no session
        // id after startNewSession.
        recordingSession = ScreenRecorderManager(
            queueManager, studyManager.getVideoRecorder()!!,
            studyUtils, state.id,
            "evvoTor",
            studyManager.sessionId!!,
            studyManager.connectivityUtils,
            studyManager.log,
            state.hasTranscriptEnabled,
            state.transcriptLanguage

        )
        outputDirectory = recordingSession?.getOrCreateDirectory(studyManager.appContext)
    }

    private fun startRecording() {
        if (stopped) {
            return
        }
        // Each segment is named by the current time in milliseconds, so every rotation writes a
        // new file in the session directory.
        val file = File(outputDirectory, "${System.currentTimeMillis()}.mp4")
        val fo = FileOutputOptions.Builder(file).build()
        val nextRecording = cameraController?.output
            ?.prepareRecording(evvoTorView!!.context, fo)
            ?.withAudioEnabled()
        // The previous segment is stopped only after the next one is prepared, and its Finalize
        // event decides whether that file is uploaded.
        activeRecording?.stop()
        activeRecording = nextRecording?.run {
            val ex = cameraController?.output?.executor
            nextRecording.start(ex!!, this@EvvoTorManager)
        }
        // Reschedules itself every 30 seconds, so a take becomes a chain of segment files; the
        // chain ends when stopped is set or the handler's callbacks are removed.
        mainHandler.postDelayed({
            startRecording()
        }, 30 * 1000L)
    }

    private fun finishRecording() {
        // Setting stopped before the stop lets the Finalize branch recognize the error this stop
        // produces.
        stopped = true
        activeRecording?.stop()
        // Cancels the next scheduled segment.
        mainHandler.removeCallbacksAndMessages(null)
        recordingState_ = RecordingState.FINISHED_RECORDING
    }

    override fun onSkip() {
        stateMachine.handleActionIdentifier(AppEvent.EvvoTorSkip)
    }

    override fun accept(event: VideoRecordEvent) {
        handleCaptureEvent(event)
    }

    override fun onPrepare() {
        prepareRecorder()
        recordingState_ = RecordingState.PREPARE_RECORDING
    }

    override fun onCameraReady() {
        // Display 0 is the default display; its rotation is copied to the capture so segments are
        // oriented like the screen.
        DisplayManagerCompat.getInstance(evvoTorView!!.context).getDisplay(0)?.let {
            cameraController?.targetRotation = it.rotation
        }
        startRecording()
    }

    override fun onRecordClick() {
        // Each click advances one step: INITIAL to PREPARE to RECORDING, a click while recording
        // finishes, one on FINISHED confirms, and CONFIRMED ignores further clicks.
        when (recordingState) {
            RecordingState.INITIAL_RECORDING -> recordingState_ = RecordingState.PREPARE_RECORDING
            RecordingState.PREPARE_RECORDING -> recordingState_ = RecordingState.RECORDING
            RecordingState.RECORDING -> finishRecording()
            RecordingState.FINISHED_RECORDING -> recordingState_ = RecordingState.CONFIRMED_RECORDING
            RecordingState.CONFIRMED_RECORDING -> {}
        }
    }

    override fun onStopClick() {
        finishRecording()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry!!

    /**
     * Keeps recordingState and the view in step; entering CONFIRMED_RECORDING also queues the
     * merge and submits the step to the state machine.
     */
    private var recordingState_: RecordingState
        get() = recordingState
        set(newState) {
            recordingState = newState
            when (newState) {
                RecordingState.INITIAL_RECORDING -> evvoTorView?.showInitialControls()
                RecordingState.PREPARE_RECORDING -> {
                    // Clearing stopped here re-enables the segment loop for a new take.
                    stopped = false
                    evvoTorView?.showPrepareControls()
                }
                RecordingState.RECORDING -> evvoTorView?.showRecordingControls()
                RecordingState.FINISHED_RECORDING -> {
                    evvoTorView?.hideControls()
                    evvoTorView?.showConfirmControls()
                }

                RecordingState.CONFIRMED_RECORDING -> {
                    recordingSession?.enqueueMerge()
                    stateMachine.handleActionIdentifier(AppEvent.EvvoTorSubmit)
                }
            }
        }

    fun handleCaptureEvent(event: VideoRecordEvent)  {
        when(event){
            is VideoRecordEvent.Start -> {
                // A segment that starts after finishRecording is stopped at once and the
                // rescheduled loop is cancelled.
                if (stopped) {
                    activeRecording?.stop()
                    mainHandler.removeCallbacksAndMessages(null)
                    return
                }
                recordingState_ = RecordingState.RECORDING
            }
            is VideoRecordEvent.Finalize -> {

                if (event.hasError()) {
                    log.get().warn("UZEvvoTorManager", "L22E002", "Error capturing video: ${event.error} - ${event.cause}")
                    // Error code 8 arriving after stopped is set only deletes the file; any other
                    // error, or code 8 while still running, deletes it and ends the study with a
                    // technical error.
                    if (event.error == 8 && stopped) {
                        event.outputResults.outputUri.path?.let { File(it).delete() }
                        return
                    }
                    val errorAction = actionFactory.createAction(AppEvent.EvvoTorTechError) as EndStudyAction
                    errorAction.message = event.cause?.localizedMessage
                    stateMachine.dispatchAction(errorAction)
                    event.outputResults.outputUri.path?.let { File(it).delete() }
                } else {
                    // Only segments finalized while RECORDING or FINISHED_RECORDING are uploaded;
                    // one finalized in INITIAL or PREPARE state, for example after pause resets
                    // the state, is deleted.
                    if (recordingState == RecordingState.FINISHED_RECORDING || recordingState == RecordingState.RECORDING) {
                        recordingSession?.enqueueUpload(event.outputResults.outputUri.toFile())
                    } else {
                        event.outputResults.outputUri.toFile().delete()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Marking the lifecycle DESTROYED makes CameraX release the use cases bound to it before the
     * registry is dropped.
     */
    fun onDestroy() {
        evvoTorView?.hideControls()
        mainHandler.removeCallbacksAndMessages(null)
        recordingSession = null
        activeRecording = null
        outputDirectory = null
        cameraController=null
        lifecycleRegistry?.markState(Lifecycle.State.DESTROYED)
        lifecycleRegistry = null
    }

    fun showQuitAlert() {
        // The four texts come from the survey config; the cast throws if the factory returns
        // another action type.
        val quitAction = actionFactory.createAction(AppEvent.EvvoTorQuit) as QuitAction
        quitAction.title = resourceManager.getSurveyConfig().getQuitTitle()
        quitAction.message = resourceManager.getSurveyConfig().getQuitMessage()
        quitAction.positiveButton = resourceManager.getSurveyConfig().getQuitConfirm()
        quitAction.negativeButton = resourceManager.getSurveyConfig().getQuitCancel()
        stateMachine.dispatchAction(quitAction)
    }
    fun resume() {
        // STARTED lets the bound camera run; a finished take keeps its confirm controls, and any
        // other state restarts at the initial controls.
        lifecycleRegistry?.markState(Lifecycle.State.STARTED)
        if (recordingState != RecordingState.FINISHED_RECORDING) {
            recordingState_ = RecordingState.INITIAL_RECORDING
        } else {
            recordingState_ = RecordingState.FINISHED_RECORDING
        }
    }

    /**
     * Start a new media capture session.
     */
    fun attachToActivity(activity: Activity) {
        // Order matters: the registry must exist before initCamera binds to this lifecycle, and
        // the model is filled from JSON before the view reads it.
        lifecycleRegistry = LifecycleRegistry(this)
        this.evvoTorModelMapper.applyJson(this.state,this.studyManager.getEvvoTor())
        evvoTorView = EvvoTorView(
            activity,
            this.state,
            this
        )
        prepareRecorder()
        initCamera(activity)
        resume()
    }

    fun pause() {
        evvoTorView?.hideControls()

        // Leaving mid-recording discards the take: the state is reset before the stop so the
        // Finalize branch deletes the segment, and a new session is prepared for the next attempt.
        if (recordingState == RecordingState.RECORDING) {
            recordingState = RecordingState.INITIAL_RECORDING
            mainHandler.removeCallbacksAndMessages(null)
            activeRecording?.stop()
            activeRecording = null
            prepareRecorder()
        }
        // CREATED stops the camera but keeps the use cases bound, so resume can restart it.
        lifecycleRegistry?.markState(Lifecycle.State.CREATED)
    }

    /**
     * Clears the model and view reference so the next attachToActivity starts from a fresh
     * EvvoTorModel.
     */
    fun reset() {
        recordingState = RecordingState.INITIAL_RECORDING
        this.state = EvvoTorModel()
        this.evvoTorView = null
    }

    companion object
}
