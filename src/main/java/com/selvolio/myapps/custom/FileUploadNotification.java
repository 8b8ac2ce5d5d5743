/*
 * Shows download progress as notifications on a low-importance channel, keeping the context, the
 * text and the manager in static fields. Constructing an instance sets those fields, and this must
 * happen before updateNotification, which reads them. A later instance replaces them for all keys.
 */
package com.selvolio.myapps.custom;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The progress notification of a download: the constructor gives the text shown while it runs,
 * updateNotification shows the percent for one key (one notification a key) and the done text
 * at 100.
 */
public class FileUploadNotification {

    private static final String CHANNEL = "downloads";
    private static NotificationManager notificationManager;
    private static Context context;
    private static String text;

    public FileUploadNotification(Context context, String text) {
        FileUploadNotification.context = context.getApplicationContext();
        FileUploadNotification.text = text;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on; creating one that already exists does not add
        // another.
        if (Build.VERSION.SDK_INT >= 26)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
    }

    public static void updateNotification(String percent, String key, String title, String doneText) {
        // percent must be a decimal integer string, or parseInt throws NumberFormatException.
        int progress = Integer.parseInt(percent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setContentTitle(title)
                .setOnlyAlertOnce(true);
        // Below 100 the notification is ongoing and shows a bar. At 100 or more it shows the done
        // text, is no longer ongoing and closes when tapped.
        if (progress < 100) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentText(text + " " + progress + "%")
                    .setProgress(100, progress, false)
                    .setOngoing(true);
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText(doneText)
                    .setAutoCancel(true);
        }
        // The key's hash is the id, so repeated calls with one key update one notification.
        notificationManager.notify(key.hashCode(), builder.build());
    }
}
