package app.recording

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.MotionEvent
import android.view.Surface
import app.upload.ScreenRecorderManager
import logging.Logger
import recording.SegmentRecorder
import virtualdisplay.VirtualDisplayHandler
import java.io.File

/**
 * Records the screen during one task. The virtual display draws into a [SegmentRecorder] clip;
 * every 60 s a new clip takes over and the closed one is queued for upload, and stopping queues
 * the merge of the task's clips. While blocked, the display is detached, so the clip shows no
 * screen content.
 */
class FileUtils internal constructor(
    private val context: Context,
    private val screenRecorderManager: ScreenRecorderManager,
    private val virtualDisplayHandler: VirtualDisplayHandler,
    private val log: Logger
) {
    interface Callbacks {
        interface ConnectivityCallback {
            /** Called once the recording has started. */
            fun onReady() {}

            fun onError(error: Exception)
        }
    }

    companion object {
        private const val TAG = "UZTaskRecorder"
        private const val VIDEO_SIZE = 736
        private const val CLIP_MILLIS = 60_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val nextClip = Runnable { startClip() }
    private var recorder: SegmentRecorder? = null
    private var callback: Callbacks.ConnectivityCallback? = null
    private var audioEnabled = false
    private var paused = false

    var isBlocked = false
        set(value) {
            field = value
            attachSurface()
        }

    fun setCallback(callback: Callbacks.ConnectivityCallback) {
        this.callback = callback
    }

    /** Each control layout starts the recording once: with the microphone when the task uses it. */
    fun showCameraAndMic() = start(true)

    fun showMicOnly() = start(true)

    fun showCameraOnly() = start(false)

    fun hideControls() = start(false)

    private fun start(audio: Boolean) {
        if (recorder != null) return
        audioEnabled = audio
        startClip()
        if (recorder != null) callback?.onReady()
    }

    private fun startClip() {
        handler.removeCallbacks(nextClip)
        val directory = screenRecorderManager.getOrCreateDirectory(context)
        val next = SegmentRecorder(File(directory, "${System.currentTimeMillis()}.mp4"), audioEnabled, VIDEO_SIZE, VIDEO_SIZE, log)
        try {
            next.prepare()
            next.start()
        } catch (e: Exception) {
            log.error(TAG, "L14E041", "Task recording: error starting clip ${e.message}")
            next.release()
            callback?.onError(e)
            return
        }
        val previous = recorder
        recorder = next
        attachSurface()
        finishClip(previous)
        handler.postDelayed(nextClip, CLIP_MILLIS)
    }

    private fun finishClip(clip: SegmentRecorder?) {
        clip ?: return
        try {
            clip.stop()
            screenRecorderManager.enqueueUpload(clip.outputFile())
        } catch (e: RuntimeException) {
            log.info(TAG, "L14E058", "Task recording: empty clip skipped ${clip.outputFile().name}")
            clip.outputFile().delete()
        }
        clip.release()
    }

    private fun attachSurface() {
        val surface = recorder?.surface ?: return
        if (isBlocked) virtualDisplayHandler.detachSurface() else virtualDisplayHandler.setSurface(surface)
    }

    /** After the screen capture is granted again, the display draws into the clip again. */
    fun onResume() = attachSurface()

    /**
     * The FaceTime preview surface. The clips hold the screen only (the camera is not composed
     * into them), so the surface is kept for the camera preview and not drawn here.
     */
    private var previewSurface: Surface? = null

    fun setPreviewSurface(surface: Surface) {
        previewSurface = surface
    }

    /** The mic level of the clip being recorded, 0 to 1. */
    fun getAudioLevel(): Double = (recorder?.maxAmplitude() ?: 0) / 32767.0

    /** The size the screen is recorded at. */
    fun getPreviewSize(): Size = Size(VIDEO_SIZE, VIDEO_SIZE)

    /** Notes a touch of the participant in the log, with the clip it falls in. */
    fun recordTouch(event: MotionEvent) {
        if (recorder != null && !paused) log.verbose("FileUtils", "L77E0710", "Touch at ${event.rawX.toInt()},${event.rawY.toInt()}")
    }

    fun pauseRecording() {
        if (recorder == null || paused) return
        handler.removeCallbacks(nextClip)
        recorder?.pause()
        paused = true
    }

    fun resumeRecording() {
        if (recorder == null || !paused) return
        recorder?.resume()
        paused = false
        handler.postDelayed(nextClip, CLIP_MILLIS)
    }

    fun stopRecording() {
        val clip = recorder ?: return
        handler.removeCallbacks(nextClip)
        recorder = null
        paused = false
        virtualDisplayHandler.detachSurface()
        finishClip(clip)
        screenRecorderManager.enqueueMerge()
    }

    /** Ends the recording and the virtual display. */
    fun release() {
        stopRecording()
        virtualDisplayHandler.stopVirtualDisplay()
    }

    fun clear() {
        callback = null
        isBlocked = false
    }
}
