/*
 * Sends screen-recording commands to VirtualDisplayService as started-service intents. Each public
 * command method queues a Message on this Handler. handleMessage later turns the message into a
 * startService call whose intent action names the command. The running and projectionGranted flags
 * change when a command is queued, not when the service finishes it. Any failure during dispatch
 * resets both flags.
 */
package virtualdisplay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Surface
import com.zalviria.sdk.screenRecorder.display.VirtualDisplayService

class VirtualDisplayHandler(private val mContext: Context) : Handler() {

    companion object {
        private const val LAUNCH_SERVICE: Int = 1
        private const val CREATE_MEDIA_PROJECTION: Int = 2
        private const val CREATE_VIRTUAL_DISPLAY: Int = 3
        private const val STOP_VIRTUAL_DISPLAY_SERVICE: Int = 4
        private const val DETACH_SURFACE: Int = 5
        private const val STOP_RECORDING_SERVICE: Int = 6
        /**
         * Request code passed with the screen-capture consent intent, so the activity can tell
         * that result apart in onActivityResult.
         */
        private const val REQUEST_CODE: Int = 1001
    }

    /**
     * Set true by setProjectionIntent and set false by stopRecording or by any exception in
     * handleMessage; setProjectionGranted can overwrite it directly.
     */
    private var projectionGranted: Boolean = false

    /**
     * Set true once the media-projection message is queued, so it reflects what has been requested
     * rather than confirmed service state.
     */
    private var running: Boolean = false

  /**
   * Opens the system screen-capture consent screen; the result is delivered to this activity with
   * REQUEST_CODE.
   */
  fun requestScreenCapture(activity :Activity) {
      val mediaProjectionManager = activity.applicationContext.getSystemService(
          Context.MEDIA_PROJECTION_SERVICE
      ) as MediaProjectionManager
      activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
          REQUEST_CODE)
  }

    /**
     * Both flags are set around the send, so running is already true before the service gets the
     * intent; if dispatch then throws, handleMessage sets both back to false.
     */
    fun setProjectionIntent(data: Intent) {
        projectionGranted = true
        synchronized(this) {
            val message = Message()
            message.obj = data
            message.what = CREATE_MEDIA_PROJECTION
            this@VirtualDisplayHandler.sendMessage(message)
        }
        this.running = true
    }

    /**
     * Runs on the handler's thread and forwards the Intent unchanged as the
     * MEDIA_PROJECTION_INTENT parcelable extra.
     */
    private fun createMediaProjection(data: Intent) {
        val intent = Intent(mContext, VirtualDisplayService::class.java)
        intent.action = "CREATE_MEDIA_PROJECTION_ACTION"
        val bundle = Bundle()
        bundle.putParcelable("MEDIA_PROJECTION_INTENT", data)
        intent.putExtras(bundle)
        mContext.startService(intent)
    }

    fun setSurface(surface: Surface) {
        synchronized(this) {
            val message = Message()
            message.obj = surface
            message.what = CREATE_VIRTUAL_DISPLAY
            this@VirtualDisplayHandler.sendMessage(message)
        }
    }

    /**
     * The parameter is nullable, but handleMessage casts msg.obj to a non-null Surface, so a null
     * obj fails in the cast and never reaches this method.
     */
    private fun createVirtualDisplay(surface: Surface?) {
        val intent = Intent(mContext, VirtualDisplayService::class.java)
        intent.action = "CREATE_VIRTUAL_DISPLAY_ACTION"
        val bundle = Bundle()
        bundle.putParcelable("SURFACE_INTENT", surface)
        intent.putExtras(bundle)
        mContext.startService(intent)
    }

    fun detachSurface() {
        synchronized(this) {
            this@VirtualDisplayHandler.sendEmptyMessage(DETACH_SURFACE)
        }
    }

    private fun detachSurfaceVirtualDisplay() {
        val intent = Intent(mContext, VirtualDisplayService::class.java)
        intent.action = "DETACH_SURFACE_VIRTUAL_DISPLAY_ACTION"
        mContext.startService(intent)
    }

    /**
     * Reads only the local flag and never queries the service.
     */
    fun isRunning(): Boolean {
        return this.running
    }

    fun startService() {
        val msg = obtainMessage(LAUNCH_SERVICE)
        this.sendMessage(msg)
    }

    /**
     * Starts the service with no action, unlike the other commands.
     */
    private fun launchService() {
        mContext.startService(Intent(mContext, VirtualDisplayService::class.java))
    }

    /**
     * Flags are cleared right away, before the service receives STOP_ACTION.
     */
    fun stopRecording() {
        this.running = false
        projectionGranted =false
        synchronized(this) {
            this@VirtualDisplayHandler.sendEmptyMessage(STOP_RECORDING_SERVICE)
        }
    }

    private fun stopRecordingService() {
        val intent = Intent(mContext, VirtualDisplayService::class.java)
        intent.action = "STOP_ACTION"
        mContext.startService(intent)
    }

    fun stopVirtualDisplay() {
        synchronized(this) {
            this@VirtualDisplayHandler.sendEmptyMessage(STOP_VIRTUAL_DISPLAY_SERVICE)
        }
    }

    private fun stopVirtualDisplayService() {
        val intent = Intent(mContext, VirtualDisplayService::class.java)
        intent.action = "STOP_VIRTUAL_DISPLAY_ACTION"
        mContext.startService(intent)
    }

    /**
     * Maps msg.what to a command; for example, what=7 matches no case, so a RuntimeException is
     * thrown, caught below, printed, and both flags are reset to false. A msg.obj of the wrong
     * type fails its cast and ends the same way.
     */
    override fun handleMessage(msg: Message) {
        try {
            when (msg.what) {
                LAUNCH_SERVICE -> launchService()
                CREATE_MEDIA_PROJECTION -> createMediaProjection(
                  msg.obj as Intent
                )
                CREATE_VIRTUAL_DISPLAY -> createVirtualDisplay(
                  msg.obj as Surface
                )
                STOP_VIRTUAL_DISPLAY_SERVICE -> stopVirtualDisplayService()
                DETACH_SURFACE -> detachSurfaceVirtualDisplay()
                STOP_RECORDING_SERVICE -> stopRecordingService()
                else -> throw RuntimeException("🔴VirtualDisplayHandler: unknown message:what=" + msg.what)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.running = false
            projectionGranted = false
        }
    }

    fun setProjectionGranted(value: Boolean) {
        projectionGranted = value
    }

    fun isProjectionGranted(): Boolean {
        return projectionGranted
    }
}
