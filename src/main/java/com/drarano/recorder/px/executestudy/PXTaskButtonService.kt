package com.drarano.recorder.px.executestudy

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import com.drarano.recorder.common.utils.extensions.createForegroundServiceNotification
import px.session.PxSessionController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This class is used to display the task button
 *  @property [pxSessionController] This injects a PxSessionController for this service
 */
@AndroidEntryPoint
class PXTaskButtonService : Hilt_PXTaskButtonService() {
    @Inject lateinit var pxSessionController: PxSessionController

    override fun onPrepareOverlay() {
        super.onPrepareOverlay()
        viewController = pxSessionController
        showForegroundNotification()
    }

    /**
     * To show the notification that the test is being
     * recorded in foreground
     * */
    private fun showForegroundNotification() {
        // Throws if the system returns no NotificationManager.
        val notificationManager = getSystemService(NotificationManager::class.java)!!
        val notification = notificationManager.createForegroundServiceNotification(
                this,
                PXActivityExecuteStudy::class.java,
                "Drarano",
                "Test in progress"
        )

        // On Android 14 and later the foreground service type must be passed explicitly, and it
        // must match the type declared for this service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Both branches use the same notification id, so the notification is the same on every
            // API level.
            startForeground(776, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
        } else {
            startForeground(776, notification)
        }
    }

    /**
     * The system restarts the service after killing it. The restart intent may be null and is not
     * read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }
}
