/*
 * Builds the foreground-service notification, whose tap reopens the given activity class. When
 * FeatureGates.isSupported() is true, it also registers a minimum-importance channel. The
 * notification is always built.
 */
package com.drarano.recorder.common.utils.extensions

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import app.appstart.FeatureGates
import app.graphql.IconResources
import app.graphql.StringIds

fun NotificationManager.createForegroundServiceNotification(
    context: Context,
    cls: Class<*>,
    contentTitle: String = "SampleApp",
    contentText: String
): Notification {
    val notificationIntent = Intent(context, cls)
    // If the activity is already at the top of the stack, a tap reuses that instance.
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    var intent: PendingIntent? = null
    // From API 31, a PendingIntent must declare its mutability. With request code 0 and
    // FLAG_UPDATE_CURRENT, repeated calls for the same class reuse one PendingIntent and replace
    // its extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        intent = PendingIntent.getActivity(
            context,
            0, notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }else{
        intent = PendingIntent.getActivity(
            context,
            0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    val notification = NotificationCompat.Builder(
        context, context.getString(StringIds.notificationChannelName)
    )
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setSmallIcon(IconResources.notificationIcon)
        .setContentIntent(intent)
        .setGroup("ScreenRecording")
        .build()

    if (FeatureGates.isSupported()) {
        val name = context.getString(StringIds.notificationChannelName)
        val description = context.getString(StringIds.notificationChannelDescription)
        // IMPORTANCE_MIN shows the notification without sound and minimized in the shade.
        val importance: Int = NotificationManager.IMPORTANCE_MIN
        val mChannel = NotificationChannel(
            context.getString(StringIds.notificationChannelName),
            name,
            importance
        )
        mChannel.description = description

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        this.createNotificationChannel(mChannel)
    }
    return notification
}
