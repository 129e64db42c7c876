/*
 * Forwards capture commands to a CaptureManager through a message queue, so they run on the thread
 * whose Looper created this handler. Each request or send method posts a message whose what code
 * selects one CaptureManager call in handleMessage, and any payload travels in msg.obj and is cast
 * back there. Any exception thrown by a call, including the unknown-code error, is caught and
 * printed, so a bad message does not stop the looper. The read-only properties bypass the queue
 * and read the manager directly on the calling thread.
 */
package app.screencapture

import android.os.Handler
import android.os.Message
import android.util.Size
import android.view.MotionEvent
import android.view.Surface
import app.screencapture.CaptureManager.Companion.CaptureState

/**
 * The no-argument Handler constructor binds to the calling thread's Looper, so the handler has to
 * be constructed on a thread that has one.
 */
class VideoManagerHandler(mThread: CaptureManager) : Handler() {

    companion object {
    }

    private val renderer = mThread

    override fun handleMessage(msg: Message) {
        try {
            when (msg.what) {
                0 -> renderer.startScreenOnly()
                1 -> renderer.startScreenWithAudio()
                2 -> renderer.startScreenWithCamera()
                3 -> renderer.startFullCapture()
                4 -> renderer.pauseCapture()
                5 -> renderer.stopCapture()
                6 -> renderer.addTouchIndicator(msg.obj as MotionEvent)
                7 -> renderer.attachCameraSurface(msg.obj as Surface)
                8 -> renderer.setBlocked(msg.obj as Boolean)
                else -> {
                    throw RuntimeException("VideoManagerHandler unknown message:what=${msg.what}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun requestStart() {
        sendMessage(obtainMessage(0))
    }

    fun requestPause() {
        sendMessage(obtainMessage(4))
    }

    fun requestResume() {
        sendMessage(obtainMessage(3))
    }

    fun requestStop() {
        sendMessage(obtainMessage(5))
    }

    /**
     * Sends the same stop code as requestStop, and requestRelease below sends the same pause code
     * as requestPause.
     */
    fun requestReset() {
        sendMessage(obtainMessage(5))
    }

    fun requestRelease() {
        sendMessage(obtainMessage(4))
    }

    fun sendSurface(surface: Surface) {
        synchronized(this) {
            val msg = Message()
            msg.obj = surface
            msg.what = 7
            this@VideoManagerHandler.sendMessage(msg)
        }
    }

    fun sendFlag(boolean: Boolean) {
        synchronized(this) {
            val msg = Message()
            msg.obj = boolean
            msg.what = 8
            this@VideoManagerHandler.sendMessage(msg)
        }
    }

    fun sendTouchEvent(event: MotionEvent) {
        synchronized(this) {
            val msg = Message()
            msg.obj = event
            msg.what = 6
            this@VideoManagerHandler.sendMessage(msg)
        }
    }

    val surfaceSize: Size get() = renderer.cameraSize
    val state: CaptureState get() = renderer.captureState
    val playbackPosition: Double get() = renderer.volumeLevel
    val isReady: Boolean get() = renderer.isRecording

}
