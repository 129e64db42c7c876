/*
 * Subclass of the inherited recorder that always picks the microphone for audio and drives an
 * Android MediaRecorder through its lifecycle. startRecording calls initRecorder, which builds and
 * prepares a recorder that writes MPEG-4 into the inherited destination folder. When screen
 * capture is wanted, it points a virtual display from the inherited projection at the recorder's
 * input surface, and start follows. stopRecord stops and resets the recorder, and releaseRecorder
 * frees the recorder, the projection and the display. The inherited isRecording flag links start
 * and stop.
 */
package app.screenrecord

import com.drarano.recorder.logging.Logger
import app.audio.AudioSource
import app.audio.ScreenRecorder as BaseScreenRecorder
import kotlinx.coroutines.CoroutineScope
import com.drarano.recorder.data.usecase.FeatureFlagRepository
import android.app.Application
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.util.DisplayMetrics
import android.view.Surface
import java.io.IOException

class ScreenRecorder(application: Application, featureFlagUseCase: FeatureFlagRepository) :
    BaseScreenRecorder(application, featureFlagUseCase) {

    override fun prepareSession(
        mediaProjection: MediaProjection?,
        displayMetrics: DisplayMetrics,
        filePath: String,
        mediaFileName: String,
        scope: CoroutineScope
    ) {
        super.prepareSession(
            mediaProjection,
            displayMetrics,
            filePath,
            mediaFileName,
            scope
        )
    }

    /**
     * The scope is ignored, and audioSource becomes MIC on every call.
     */
    override fun chooseAudioSource(scope: CoroutineScope) {
        audioSource = AudioSource.MIC
    }

    override fun stopRecord(scope: CoroutineScope) {
        // This only acts while isRecording is true. reset sits in finally so the recorder returns
        // to its initial state even when stop throws, as MediaRecorder does when no valid data was
        // captured. isRecording turns false only if stop returns normally.
        if (isRecording) {
            try {
                mediaRecorder.stop()
                isRecording = false
            } catch (e: Exception) {
                Logger.logThrowable(e)
                e.printStackTrace()
            } finally {
                mediaRecorder.reset()
                Logger.log("Recorder stopped")
            }
        }
    }

    fun initRecorder(fileName: String, screenRecording: Boolean, audioRecording: Boolean) {
        try {
            //Create a new MediaRecorder
            mediaRecorder = createMediaRecorder()
            // MediaRecorder needs this order: sources before setOutputFormat, then encoders and
            // sizes, and all of it before prepare. Otherwise the setters throw
            // IllegalStateException.
            mediaRecorder.apply {

                //Set audio source if we have to record audio
                if (audioRecording) {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                }

                //Set video source if we have to record screen
                if (screenRecording) {
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                }

                //Set MPEG_4 as the output format
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

                //Set video config if we have to record screen
                if (screenRecording) {
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                    // 2048000 bits per second is about 2 Mbps. Frame rate, width and height come
                    // from inherited fields.
                    setVideoEncodingBitRate(2048000)
                    setVideoFrameRate(frameRate)
                    setVideoSize(videoWidth, videoHeight)
                }

                //Set audio config if we have to record audio
                if (audioRecording) {
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setAudioEncodingBitRate(64000)
                    // AAC at 64 kbps with 44.1 kHz sampling.
                    setAudioSamplingRate(44100)
                }

                // For example, fileName "clip" writes clip.mp4 inside mMediaDestinationFolder.
                setOutputFile("$mMediaDestinationFolder/${fileName}.mp4")

                setOnInfoListener { _, what, _ -> Logger.log("InfoListener:: $what") }
                // Error codes are only logged here, and the recorder is neither stopped nor reset.
                setOnErrorListener { _, what, _ ->
                    Logger.log("ErrorListener:: $what")
                    if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) { // Media server died
                        Logger.log("Server died")
                    } else if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
                        Logger.log("Unknown error occurred")
                    }
                }
            }
            mediaRecorder.prepare()
            Logger.log("MediaRecorder prepared")

            //Add our virtual display only if we have to record screen
            if (screenRecording) {
                // The input surface exists only after prepare with a SURFACE video source, which
                // is why this block comes after prepare.
                val recordingSurface: Surface = mediaRecorder.surface
                mMediaProjection.registerCallback(projectionCallback, null)
                // The first call creates a display sized to the video. Later calls keep that
                // display and only retarget it to the new recorder's surface.
                if (virtualDisplay == null) {
                    virtualDisplay = mMediaProjection.createVirtualDisplay(
                        "ScreenRecorderV2",
                        videoWidth,
                        videoHeight,
                        densityDpi,
                        0,
                        recordingSurface,
                        null,
                        null
                    )
                } else {
                    virtualDisplay?.setSurface(recordingSurface)
                }
            }
            Logger.log("MediaRecorder : attached display")
        } catch (e: IllegalStateException) {
            Logger.logError(e, "Recorder configuration error :: ${e.message.toString()}")
            e.printStackTrace()
        } catch (e: IOException) {
            Logger.logError(e, "Recorder destination file error. ${e.message.toString()}")
        } catch (e: Exception) {
            Logger.logError(e, "InitRecorder error. ${e.message.toString()}")
        }
    }

    /**
     * The order is: release the recorder, stop the projection, release the display. An exception
     * from any step is logged and skips the steps after it.
     */
    fun releaseRecorder() {
        try {
            mediaRecorder.apply {
                release()
            }
            mMediaProjection.stop()
            virtualDisplay?.release()
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    fun startRecording(
        scope: CoroutineScope,
        fileName: String,
        screenRecording: Boolean,
        audioRecording: Boolean
    ) {
        initRecorder(fileName, screenRecording, audioRecording)
        // isRecording becomes true only when start returns normally.
        try {
            mediaRecorder.start()
            isRecording = true
            Logger.log("Recorder started")
        } catch (e: IllegalStateException) {
            Logger.logThrowable(e)
        }
    }
}
