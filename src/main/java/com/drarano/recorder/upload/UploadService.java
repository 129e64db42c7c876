/*
 * Foreground service that drives an upload notification from start commands. A start action shows
 * a 0% bar and submits through uploadController, a progress action redraws the bar with an
 * optional message, a complete action shows 100%, and a stop action leaves the foreground and ends
 * the service. Each update builds a new notification and posts it under one fixed id.
 */
package com.drarano.recorder.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.appstart.FeatureGates;

import app.graphql.IconResources;
import app.graphql.StringIds;

import app.upload2.UploadController;
import timber.log.Timber;

public class UploadService extends BaseUploadService {

    /**
     * Assigned by UploadServiceInjector.injectMember; it must be set before a start action reaches
     * startUpload().
     */
    protected UploadController uploadController;

    private NotificationCompat.Builder notificationBuilder;

    /**
     * Hook that runs before every action is handled; it is empty here so that subclasses can
     * override it.
     */
    protected void onBeforeCommand() {

    }

    /**
     * Progress is measured out of 100, so a value of 45 draws a bar 45% full. Tapping the
     * notification opens ActivityUpload, and FLAG_ACTIVITY_SINGLE_TOP reuses that activity if it
     * is already on top.
     */
    private void showNotification(String text, int progress) {
        Intent loadingIntent = new Intent(getApplicationContext(), ActivityUpload.class);
        loadingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // From Android 12 (API S), every PendingIntent must declare its mutability, so
        // FLAG_MUTABLE is added to FLAG_UPDATE_CURRENT, which refreshes the extras of a matching
        // existing intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;

            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, loadingIntent, flags);

            notificationBuilder = new NotificationCompat.Builder(this, getString(StringIds.uploadNotificationChannel));
            notificationBuilder
                    .setContentTitle(getResources().getString(StringIds.uploadNotificationTitle))
                    .setContentText(text)
                    .setTicker(text)
                    .setOngoing(true)
                    .setSmallIcon(IconResources.uploadNotificationIcon)
                    .setContentIntent(contentIntent)
                    .setProgress(100, progress, false);
        } else {
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, loadingIntent, flags);

            notificationBuilder = new NotificationCompat.Builder(this, getString(StringIds.uploadNotificationChannel));
            notificationBuilder
                    .setContentTitle(getResources().getString(StringIds.uploadNotificationTitle))
                    .setContentText(text)
                    .setTicker(text)
                    .setOngoing(true)
                    .setSmallIcon(IconResources.uploadNotificationIcon)
                    .setContentIntent(contentIntent)
                    .setProgress(100, progress, false);
        }

        Notification notification = notificationBuilder.build();

        // The channel id and name both come from the uploadNotificationChannel string, which
        // matches the channel the builder uses; minimum importance keeps the notification quiet.
        if (FeatureGates.isSupported()) {
            CharSequence channelName = getString(StringIds.uploadNotificationChannel);
            String description = getString(StringIds.uploadNotificationChannelDescription);
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel(getString(StringIds.uploadNotificationChannel), channelName, importance);

            notificationChannel.setDescription(description);

            getApplicationContext().getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }

        // From Android 10 (API Q), the data-sync foreground service type is passed. Reusing the
        // same id on every call replaces the previous notification instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(115312, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(115312, notification);
        }
    }

    private void startUpload() {
        // Shows a bar at 0% before the controller hands the upload to its manager.
        showNotification(getResources().getString(StringIds.uploadingMessage), 0);
        uploadController.submitUpload();
    }

    private void stopUpload() {
        // Passing true also removes the notification as the service leaves the foreground, before
        // it stops itself.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand: %s", intent.getAction());

        onBeforeCommand();

        String action = intent.getAction();

        if ("UPLOAD_SERVICE_START".equals(action)) {
            startUpload();
        } else if ("UPLOAD_SERVICE_PROGRESS".equals(action)) {
            // A progress action without the progress extra is ignored, and a missing message falls
            // back to the generic uploading text.
            if (intent.hasExtra("UPLOAD_SERVICE_PROGRESS")) {
                int progress = intent.getIntExtra("UPLOAD_SERVICE_PROGRESS", 0);
                String message = intent.hasExtra("UPLOAD_STATUS_MESSAGE")
                        ?
                        intent.getStringExtra("UPLOAD_STATUS_MESSAGE")
                        :
                        getResources().getString(StringIds.uploadingMessage);

                showNotification(message, progress);
            }
        } else if ("UPLOAD_SERVICE_STOP".equals(action)) {
            stopUpload();
        } else if ("UPLOAD_SERVICE_COMPLETE".equals(action)) {
            showNotification(getResources().getString(StringIds.uploadCompleteMessage), 100);
        }

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service until a new start intent arrives.
        return START_NOT_STICKY;
    }
}
