/*
 * Runs a foreground service that holds a MediaProjection and mirrors the screen into a
 * caller-supplied Surface through a VirtualDisplay. Start intents carry an action string that
 * selects a step. CREATE_MEDIA_PROJECTION_ACTION has to come first, because
 * CREATE_VIRTUAL_DISPLAY_ACTION reports unavailable when there is no projection. The other actions
 * detach the surface, release only the display, or stop everything. The projection, the display
 * and the handler thread that serves display callbacks are shared fields, and they are torn down
 * display first, then projection. Projection stops and task removal are passed to the global
 * StudyCoordinator state machine.
 */
package com.zalviria.sdk.screenRecorder.display

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.view.Surface
import androidx.core.app.NotificationCompat
import virtualdisplay.ServiceBinder
import app.seldanex.StudyCoordinator
import action.AppEvent

class VirtualDisplayService : Service() {

    /**
     * onUnavailable fires when there is no projection or when display creation throws; onError
     * fires just before reportError rethrows.
     */
    interface Listener {
        fun onUnavailable()
        fun onError(exception: Exception)
    }

    companion object

    /**
     * Registered on each new projection, so that a stop from outside the service updates the SDK's
     * granted flag and its state machine.
     */
    class ProjectionCallback : MediaProjection.Callback() {
        override fun onStop() {
            // The projection was stopped, so it is no longer granted
            StudyCoordinator.sdk?.surveySessionManager()?.virtualDisplayHandler?.setProjectionGranted(false)

            // Notify the state machine about the MediaProjectionStopped event
            StudyCoordinator.sdk?.stateMachine()?.handleActionIdentifier(AppEvent.MediaProjectionStopped)
        }
    }

    private val callback = ProjectionCallback()
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var handler: Handler? = null
    private var listener: Listener? = null
    /**
     * onBind returns this until stopRecording clears it; binds after that get null.
     */
    private var binder: ServiceBinder? = ServiceBinder(this)


    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun startProjection(data: Intent) {
        // The foreground notification starts before the projection is requested, because recent
        // Android releases refuse a projection unless a foreground service is running.
        startForegroundNotification()
        mediaProjection = (application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(Activity.RESULT_OK, data)
        mediaProjection?.registerCallback(callback, null)
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel("ForegroundServiceChannel", "Foreground Service Channel", NotificationManager.IMPORTANCE_LOW)
        val manager = getSystemService(NotificationManager::class.java) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    private fun startVirtualDisplay(surface: Surface) {
        if (mediaProjection == null) {
            listener?.onUnavailable()
            return
        }
        var throwable: Exception? = null
        if (this.virtualDisplay == null) {
            // The first call creates a dedicated thread whose looper delivers display callbacks;
            // 736, 736 and 150 are passed as width, height and dpi.
            HandlerThread("UZVideoRecorder").apply { start() }.run {
                handler = Handler(this.looper)
                try {
                    virtualDisplay = mediaProjection?.createVirtualDisplay("UZVideoRecorder", 736, 736, 150, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, handler)
                } catch (e: Exception) {
                    // On failure the thread is quit and the handler cleared, so a later call
                    // starts creation from scratch.
                    quit()
                    handler = null
                    listener?.onUnavailable()
                    throwable = e
                }
            }
        } else if (this.virtualDisplay != null) {
            // An existing display is reused and only pointed at the new surface.
            virtualDisplay?.surface = surface
        }
        // Reported after the thread block, so the cleanup above has finished before reportError
        // throws.
        throwable?.let(::reportError)
    }

    private fun releaseProjection() {
        releaseVirtualDisplay()
        mediaProjection?.unregisterCallback(callback)
        mediaProjection?.stop()
        this.mediaProjection = null
    }

    private fun detachSurface() {
        virtualDisplay?.surface = null
    }

    private fun buildRecordingIntent(): Intent {
        var intent: Intent? = null
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.appTasks

        if (appTasks.isNotEmpty()) {
            // When several tasks belong to this app, the last matching one wins. Its flags are
            // replaced with FLAG_ACTIVITY_NEW_TASK so the notification can launch it from outside
            // an activity. With no match, an empty Intent is returned.
            for (task in appTasks) {
                val taskPackageName = task.taskInfo.baseIntent.component?.packageName
                if (taskPackageName == applicationContext.packageName) {
                    intent = task.taskInfo.baseIntent
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
        }

        return intent ?: Intent()
    }

    private fun reportError(exception: Exception) {
        listener?.onError(exception)
        // Always rethrows after notifying; when called from onStartCommand, the exception lands in
        // its catch block, which only prints the stack trace.
        throw RuntimeException(exception)
    }

    private fun stopRecording() {
        binder = null
        listener = null
        releaseProjection()
        // Passing true also removes the notification.
        stopForeground(true)
        stopSelf()
    }

    private fun releaseVirtualDisplay() {
        virtualDisplay?.release()
        virtualDisplay = null
        // Quitting the looper ends the handler thread created in startVirtualDisplay.
        handler?.looper?.quit()
        handler = null
    }

    fun startForegroundNotification() {
        createNotificationChannel()
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "ForegroundServiceChannel")
            .setContentTitle("Foreground Service")
            .setContentText("Recording Service")
            .setWhen(System.currentTimeMillis())

        val recordingIntent = buildRecordingIntent()
        val stackBuilder = TaskStackBuilder.create(this).apply { addNextIntent(recordingIntent) }

        // From API level S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        } else {
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        notificationBuilder.setContentIntent(pendingIntent)
        startForeground(1, notificationBuilder.build())
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onDestroy() {
        if (mediaProjection != null) {
            releaseProjection()
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, such as the one a sticky restart delivers, does nothing and keeps the
        // service sticky.
        intent ?: return START_STICKY
        try {
            when (intent.action) {
                "CREATE_MEDIA_PROJECTION_ACTION" -> {
                    intent.getParcelableExtra<Intent?>("MEDIA_PROJECTION_INTENT")?.let(::startProjection) ?: reportError(Exception("🔴VirtualDisplayService: MEDIA_PROJECTION_INTENT is null"))
                }
                "CREATE_VIRTUAL_DISPLAY_ACTION" -> {
                    intent.getParcelableExtra<Surface?>("SURFACE_INTENT")?.let(::startVirtualDisplay) ?: reportError(Exception("🔴VirtualDisplayService: RESOLUTION_INTENT is null"))
                }
                "DETACH_SURFACE_VIRTUAL_DISPLAY_ACTION" -> {
                    detachSurface()
                }
                "STOP_VIRTUAL_DISPLAY_ACTION" -> {
                    releaseVirtualDisplay()
                }
                "STOP_ACTION" -> {
                    stopRecording()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // When the app's task is removed, the current study is finished with true before the
        // service stops itself.
        val coordinator = StudyCoordinator.sdk?.stateMachine()?.currentCoordinator

        coordinator?.finishStudy(true)
        stopSelf()
    }
}
