/*
 * Records the screen of a MediaProjection to an MP4 by rendering a virtual display into a
 * MediaRecorder surface, and on API 29+ with the app-audio flag on, also records app audio into
 * separate AAC segment files. prepareSession must run first: it fills the lateinit paths,
 * projection and metrics, and launches the flag lookup that picks audioSource. startRecord then
 * calls prepare, which builds the recorder, display and first audio recorder. pause and resume
 * toggle isRecording and isPaused, and each resume opens a new audio segment. stopRecord stops
 * everything on a coroutine, muxes the video with the segments when needed, and releases
 * resources.
 */
package app.audio

import android.app.Application
import android.content.res.Configuration
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import android.util.DisplayMetrics
import androidx.annotation.CallSuper
import com.drarano.recorder.data.usecase.FeatureFlag
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import com.drarano.recorder.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

open class ScreenRecorder(
    private val application: Application,
    val featureFlagUseCase: FeatureFlagRepository
) {

    /**
     * Registered on the projection in prepare; onStop only logs and leaves isRecording and the
     * recorder untouched.
     */
    val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            Logger.info("UT MediaProjection: STOPPED")
            Logger.info("Recording status = %s", isRecording)
            super.onStop()
        }
    }

    /**
     * Set by prepareSession, and read by prepare, the audio recorder factory and finish, so
     * calling those earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var mMediaProjection: MediaProjection
    private lateinit var mDisplayMetrics: DisplayMetrics
    protected lateinit var mMediaDestinationFolder: String
    protected lateinit var mMediaFileName: String
    /**
     * Created only when hasInternalAudio() holds, so the safe calls on it do nothing in MIC mode.
     */
    private var audioRecorder: AppAudioRecorder? = null
    protected var outputFile: String? = null
        private set
    private val configuration get() = application.resources.configuration
    private val orientation get() = configuration.orientation
    /**
     * One-based number of the current audio segment, used in file names; startRecord resets it and
     * each resume advances it.
     */
    private var segmentIndex: Int = 1


    private fun nextSegment() {
        segmentIndex += 1
    }

    /**
     * True only for INTERNAL_AND_MIC on Android 10 (API 29) or newer, the level AppAudioRecorder
     * is only ever created on.
     */
    private fun hasInternalAudio(): Boolean {
        return audioSource == AudioSource.INTERNAL_AND_MIC && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    }

    var listener: RecordingListener? = null

    private val TAG = "ScreenRecorder"

    /**
     * The "ERROR:" and "INFO:" prefixes are the only thing telling the listener which kind of
     * message it got.
     */
    private fun reportError(message: String?) {
        listener?.onRecorderMessage("ERROR:$message")
    }

    private fun reportInfo(message: String?) {
        listener?.onRecorderMessage("INFO:$message")
    }

    private fun notifyListenerStopped() {
        listener?.onStopRequested()
    }

    private fun onInfo(mr: MediaRecorder?, what: Int, extra: Int) {
        Logger.info("InfoListener:: $what")
    }

    /**
     * Only logs; recording state is not changed and the listener is not told.
     */
    private fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        Logger.info("ErrorListener:: $what")

        when (what) {
            MediaRecorder.MEDIA_ERROR_SERVER_DIED -> {
                Logger.info("Server died")
            }
            MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN -> {
                Logger.info("Unknown error occured")
            }
        }

    }

    /**
     * Replaced by a fresh instance in every prepare, because finish releases the recorder and a
     * released MediaRecorder cannot be configured again.
     */
    protected var mediaRecorder: MediaRecorder = createMediaRecorder()

    /**
     * The Context constructor exists from Android 12 (API 31); older releases fall back to the
     * deprecated no-argument one.
     */
    protected fun createMediaRecorder(): MediaRecorder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(application)
        } else @Suppress("DEPRECATION") MediaRecorder()
    }

    protected var virtualDisplay: VirtualDisplay? = null
    protected var isRecording = false
    private var isPaused = false

    protected val frameRate = 25

    open var audioSource: AudioSource = AudioSource.MIC

    private suspend fun startAudioRecording() {
        if (hasInternalAudio()) {
            audioRecorder?.start()
        }
    }

    private fun resetSegmentIndex() {
        segmentIndex = 1
    }

    /**
     * Builds a new AppAudioRecorder for the current segmentIndex before starting it, so after one
     * resume the audio goes to "-2-audio.aac" rather than overwriting segment 1.
     */
    private suspend fun startAudioSegment() {
        createAudioRecorder(segmentIndex)
        if (hasInternalAudio()) startAudioRecording()
    }

    private suspend fun stopAudioRecording() {
        if (hasInternalAudio()) {
            audioRecorder?.stop()
        }
    }

    /**
     * Example: folder "/data/rec" and name "clip" with segmentId 2 give
     * "/data/rec/clip-2-audio.aac".
     */
    private fun createAudioRecorder(segmentId: Int) {
        if (hasInternalAudio()) {
            audioRecorder = AppAudioRecorder(
                    "$mMediaDestinationFolder/$mMediaFileName-$segmentId-audio.aac", mMediaProjection
            )
        }
    }

    /**
     * Paths that don't exist are skipped, and the result of delete() is ignored.
     */
    private fun deleteFiles(files: Array<String>) {
        files.forEach {
            File(it).takeIf { it.exists() }?.delete()
        }
    }

    private val displayHeight
        get() = mDisplayMetrics.heightPixels

    private val displayWidth
        get() = mDisplayMetrics.widthPixels

    /**
     * Takes the height in portrait, the width in landscape and the height otherwise, capped at
     * 1280. A 1080x2340 screen in portrait gives 2340, capped to 1280; in landscape the width of
     * 2340 also gives 1280.
     */
    private val videoDimension: Int
        get() {
            val dimension = when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> displayHeight
                Configuration.ORIENTATION_LANDSCAPE -> displayWidth
                else -> {

                    // just in case here
                    displayHeight
                }
            }
            return if (dimension >= 1280) 1280 else dimension
        }

    /**
     * Width and height both come from videoDimension, so the recorded frame is always square.
     */
    protected val videoHeight get() = videoDimension
    protected val videoWidth get() = videoDimension

    protected val densityDpi get() = mDisplayMetrics.densityDpi


    @CallSuper
    open fun prepareSession(
        projection: MediaProjection?,
        displayMetrics: DisplayMetrics,
        filePath: String,
        mediaFileName: String,
        scope: CoroutineScope
    ) {
        // A null projection keeps the one stored earlier; with none stored, later use of
        // mMediaProjection throws.
        projection?.let { this.mMediaProjection = it }
        this.mDisplayMetrics = displayMetrics
        this.mMediaDestinationFolder = filePath
        this.mMediaFileName = mediaFileName
        // Example: folder "/data/rec" and name "clip" give "/data/rec/clip.mp4", the final file in
        // both audio modes.
        outputFile = "$mMediaDestinationFolder/$mMediaFileName.mp4"
        chooseAudioSource(scope)
    }


    /**
     * The flag is resolved inside a launched coroutine, so audioSource changes only when it runs;
     * prepare uses whatever value is set at that moment.
     */
    open fun chooseAudioSource(scope: CoroutineScope) {
        scope.launch {
            val audioRecordEnabled =
                featureFlagUseCase.resolveValue(FeatureFlag.APP_AUDIO_RECORD)
            audioSource = if (audioRecordEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AudioSource.INTERNAL_AND_MIC else AudioSource.MIC
        }
    }

    fun mute() {
        Logger.info("Mute not implemented")
    }

    /**
     * Does nothing unless recording. The video recorder pauses in place, while the audio segment
     * is stopped asynchronously and closed for good.
     */
    fun pause(scope: CoroutineScope) {
        if (isRecording) {
            isRecording = false
            isPaused = true
            mediaRecorder.pause()
            scope.launch {
                stopAudioRecording()
            }
            Logger.info("Recorder paused")
        }
    }

    /**
     * Setter order follows the MediaRecorder state machine: sources before the output format, then
     * encoders, size and output file, then prepare().
     */
    @CallSuper
    protected open fun prepare(fileName: String = "") {
        try {
            mediaRecorder = createMediaRecorder()
            // In MIC mode the recorder captures microphone audio itself into outputFile; otherwise
            // it records video only into "-video.mp4", and the audio comes from AppAudioRecorder
            // segments that are muxed in later.
            if (audioSource == AudioSource.MIC) mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mediaRecorder.setVideoEncodingBitRate(2048000)
            mediaRecorder.setVideoFrameRate(frameRate)
            mediaRecorder.setVideoSize(videoWidth, videoHeight)
            if (audioSource == AudioSource.MIC) mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            if (audioSource == AudioSource.MIC) mediaRecorder.setAudioEncodingBitRate(64000)
            if (audioSource == AudioSource.MIC) mediaRecorder.setAudioSamplingRate(44100)
            if (audioSource == AudioSource.MIC) {
                mediaRecorder.setOutputFile(outputFile)
            } else {
                mediaRecorder.setOutputFile("$mMediaDestinationFolder/$mMediaFileName-video.mp4")
            }

            mediaRecorder.setOnInfoListener { mr, what, extra -> onInfo(mr, what, extra) }
            mediaRecorder.setOnErrorListener { mr, what, extra -> onError(mr, what, extra) }
            mediaRecorder.prepare()
            Logger.info("MediaRecorder prepared")
            mMediaProjection.registerCallback(projectionCallback, null)
            // Must follow mediaRecorder.prepare(), since the recorder's input surface only exists
            // after it; the display is sized videoWidth x videoHeight at the screen's density.
            virtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenRecorderV2",
                            videoWidth,
                            videoHeight,
                            densityDpi,
                            0,
                            mediaRecorder.surface,
                    null,
                    null
            )
            // Creates the segment 1 audio recorder here, while startRecord only starts it.
            createAudioRecorder(segmentIndex)
            Logger.info("MediaRecorder : attached display")
        } catch (e: IllegalStateException) {
            val err = "Recorder Configuration error :: ${e.message}"
            Logger.error(e, err)
            e.printStackTrace()
            reportError(err)
        } catch (e: IOException) {
            val err = "Recorder destination file error. ${e.message}"
            Logger.error(e, err)
            reportError(err)
        } catch (e: Exception) {
            val err = "InitRecorder error. ${e.message}"
            Logger.error(e, err)
            reportError(err)
        }
    }

    /**
     * Does nothing while recording. Each resume advances segmentIndex and starts a new audio file,
     * so a second resume after start writes segment 3.
     */
    fun resume(scope: CoroutineScope) {
        if (!isRecording) {
            isRecording = true
            isPaused = false
            Logger.info("Trying ot Recorder resume")
            mediaRecorder.resume()
            nextSegment()
            scope.launch {
                startAudioSegment()
            }
            Logger.info("Recorder resumed")
        }
    }

    /**
     * isRecording is set right after mediaRecorder.start() succeeds, without waiting for the
     * launched audio start.
     */
    @CallSuper
    open fun startRecord(scope: CoroutineScope, fileName: String = "") {

        resetSegmentIndex()
        prepare()

        try {
            resetSegmentIndex()
            mediaRecorder.start()
            scope.launch {
                startAudioRecording()
            }
            isRecording = true
            Logger.info("Recorder started")
        } catch (e: IllegalStateException) {
            val err = "Recorder start failed :: ${e.message}"
            Logger.error(e)
            reportError(err)
        }
    }

    /**
     * All stopping runs in a coroutine launched on scope, so the call returns before files are
     * muxed or resources released.
     */
    @CallSuper
    open fun stopRecord(scope: CoroutineScope) {

        var stopFailed = false

        // Runs from finally, so the recorder, projection and display are released and the listener
        // is notified even when stopping or muxing throws.
        fun finish() {
            mediaRecorder.reset()
            mediaRecorder.release()
            mMediaProjection.stop()
            virtualDisplay?.release()
            Logger.info("Recorder stopped")
            if (!stopFailed) reportInfo("Recorder stopped successfully")
            notifyListenerStopped()
        }

        // Nothing happens unless recording or paused.
        if (isRecording || isPaused) {
            scope.launch {
                try {
                    mediaRecorder.stop()
                    // When paused, pause() has already stopped the audio segment, so it is not
                    // stopped a second time.
                    if (!isPaused) stopAudioRecording()
                    audioRecorder = null
                    isRecording = false
                    isPaused = false
                    if (audioSource == AudioSource.INTERNAL_AND_MIC) {
                        val videoFile = "$mMediaDestinationFolder/$mMediaFileName-video.mp4"
                        // Segment numbers run from 1 to segmentIndex, since each resume advances
                        // the index. For example, start, pause, resume, stop gives index 2, so it
                        // expects -1-audio.aac and -2-audio.aac.
                        val testFiles = Array(segmentIndex) {
                            "$mMediaDestinationFolder/$mMediaFileName-${it + 1}-audio.aac"
                        }
                        try {
                            // Combines the video-only file with every audio segment into
                            // outputFile, falling back to "screenrecording" when outputFile is
                            // null. The intermediate files are deleted only when mux() returns, so
                            // an IOException leaves them on disk.
                            VideoMuxer(
                                0,
                                outfileName = outputFile ?: "screenrecording",
                                videoFileName = videoFile,
                                audioFileNames = testFiles
                            ).mux()
                            deleteFiles(arrayOf(videoFile, *testFiles))
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Logger.warn("Error trying to mux.")
                            // Keeps finish() from sending the success message after a mux failure.
                            stopFailed = true
                            reportError("Error trying to mux. ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    val err = "Recorder Could not stop :: ${e.message}"
                    Logger.error(e)
                    e.printStackTrace()
                    reportError(err)
                } finally {
                    finish()
                }
            }
        }
    }


    fun unmute() {
        Logger.info("UnMute not implemented")
    }
}
