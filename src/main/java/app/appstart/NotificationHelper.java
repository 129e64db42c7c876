/*
 * Shows incoming module messages as a system notification and acts as a ModuleCallback. Every
 * message reuses one notification id, so a new message replaces the previous one, and onComplete
 * cancels it. onTypeResolved stores the activity class that onMessage uses for the tap intent, so
 * it is expected to run before onMessage.
 */
package app.appstart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.graphql.IconResources;
import app.notify.ModuleCallback;

public class NotificationHelper implements ModuleCallback {

    private Context context;
    private final String title = "Acme";
    /**
     * A fixed id lets notify replace the current notification and lets cancel remove that same
     * one.
     */
    private final int notificationId = 1007;
    private final String channelId = "module_messages";
    private Class targetActivity;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context){
        this.context = context;
        this.notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Android 8+ posts only to a notification channel
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
    }

    private PendingIntent createPendingIntent(){
        Intent intent = new Intent(context, targetActivity);
        // The current time, truncated to int, serves as the request code so each PendingIntent is
        // distinct rather than matching an earlier one.
        int requestID = (int) System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) // Android 12+ requires an explicit mutability flag
            return PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_MUTABLE);
        else return PendingIntent.getActivity(context, requestID, intent, 0);
    }

    @Override
    public void onMessage(String message) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        Notification notification  = builder
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(createPendingIntent())
                .setAutoCancel(true)
                .setSmallIcon(IconResources.ic_notification_icon).build();

        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onComplete() {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onTypeResolved(Class c) {
        this.targetActivity = c;
    }
}
