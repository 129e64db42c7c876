/*
 * Posts one high-importance notification that relaunches ZalviriaActivity when tapped. show
 * registers the channel, then posts what buildNotification makes from the model, and
 * buildNotification attaches the PendingIntent from createContentIntent. An icon set through
 * setIconResId overrides each model's own icon.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zalviria.sdk.presentation.ZalviriaActivity
import java.util.Date

class NotificationHelper (private val context: Context) {
    private var notificationManager: NotificationManager
    /**
     * When non-null, this is the small icon for every later notification in place of the model's
     * icon; setting it back to null restores the model's icon.
     */
    private var iconResId: Int? = null

    init {
        notificationManager = context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun buildNotification(notificationModel: NotificationIntentModel): Notification {
        val builder = Notification.Builder(context)
            .setWhen(Date().time)
            .setSmallIcon(iconResId ?: notificationModel.icon)
            .setTicker(notificationModel.description)
            .setContentText(notificationModel.description)
            .setContentTitle(notificationModel.title)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setContentIntent(createContentIntent())
            .setStyle(Notification.BigTextStyle().bigText(notificationModel.description))

        builder.setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
        // Must equal the channel id created in show ("ZalviRia01"), or the notification has no
        // channel.
        builder.setChannelId("ZalviRia0" + 1)

        val notification = builder.build()
        notification.priority = Notification.PRIORITY_HIGH
        // Assigning replaces any flags the builder set. The notification is dismissed when tapped,
        // and because show reuses one id, reposting it while it is shown does not alert again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL
        return notification
    }

    private fun createContentIntent(): PendingIntent {
        val notificationIntent = Intent(context, ZalviriaActivity::class.java)
        notificationIntent.action = "com.zalviria.sdk.RELAUNCH_APP"
        val notifyID = 0x01

        // From Android 12 a PendingIntent must declare its mutability, so the flag depends on the
        // platform level. The same request code and action on every call make getActivity match
        // the existing PendingIntent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, notifyID, notificationIntent, PendingIntent.FLAG_MUTABLE)!!
        } else {
            PendingIntent.getActivity(context, notifyID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)!!
        }
    }

    fun setIconResId(resId: Int?) {
        iconResId = resId
    }

    fun show(notificationModel: NotificationIntentModel) {
        val notificationChannel = NotificationChannel(
            "ZalviRia0" + 1,
            "ZalviRiaChannel",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(notificationChannel)
        // The id is fixed, so each call replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1967364183, buildNotification(notificationModel))
    }
}
