/*
 * Queues camera and surface work as Handler messages and runs it in handleMessage on the looper of
 * the thread that created the handler. addSurface, changeSurface and requestRender each only post
 * a message, and handleMessage forwards each one to the CameraThread. quit posts a stop message
 * and can block the caller until handleMessage has closed the camera; after that the looper is
 * stopped.
 */
package app.camera3

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.Surface

class RenderHandler constructor(
    private val  thread: CameraThread
) : Handler() {
    companion object {
        private const val MSG_REQUEST_RENDER = 1
        private const val MSG_QUIT = 2
        private const val MSG_SURFACE_AVAILABLE = 3
        private const val MSG_SURFACE_CHANGE = 4
    }

    fun addSurface(surface: Surface) {
        synchronized(this) {
            val message = Message().apply {
                this.obj = surface
                this.what = MSG_SURFACE_AVAILABLE
            }
            sendMessage(message)
        }
    }

    fun getSurfaceSize(): Size? {
        return thread.getPreviewSize()
    }

    fun changeSurface(surface: Surface) {
        synchronized(this) {
            val message = Message().apply {
                this.obj = surface
                this.what = MSG_SURFACE_CHANGE
            }
            sendMessage(message)
        }
    }

    fun requestRender() {
        val message = obtainMessage(MSG_REQUEST_RENDER)
        sendMessage(message)
    }

    /**
     * The monitor is held from sending until wait releases it, so handleMessage's notifyAll cannot
     * run before the wait starts. An InterruptedException ends the wait early and is only printed.
     */
    fun quit(waitForClose: Boolean) {
        synchronized(this) {
            sendEmptyMessage(MSG_QUIT)
            // Blocks until handleMessage has processed MSG_QUIT and notified
            if (waitForClose && thread.isReady()) try {
                (this as Object).wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_REQUEST_RENDER -> thread.openCamera(mCameraIndex = 158, mRequestedTextureSize = 200)

            MSG_QUIT -> {
                thread.closeCamera()
                synchronized(this) {
                    (this as Object).notifyAll()
                }
                // This runs after notifyAll, so a caller waiting in quit may resume before the
                // looper stops. Once quit, the looper processes no later messages for this
                // handler.
                val looper = Looper.myLooper()
                looper?.quit()
            }

            // msg.obj is cast back to Surface, so a message with any other obj would throw
            // ClassCastException here.
            MSG_SURFACE_AVAILABLE -> thread.addSurface(msg.obj as Surface)
            MSG_SURFACE_CHANGE -> thread.removeSurface(msg.obj as Surface)
            else -> throw RuntimeException("unknown message:what=" + msg.what)
        }
    }

}
