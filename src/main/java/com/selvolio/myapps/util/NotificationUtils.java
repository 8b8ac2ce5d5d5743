/*
 * Posts message notifications, plays the default notification sound and tells whether the app's
 * package is in the foreground. The five-argument showNotificationMessage passes a null image URL
 * to the six-argument one, which does all the work. That method builds the notification, downloads
 * and decodes the image if one is given, picks a picture or text style, creates the channel on API
 * 26 and above, and then posts. The download runs on the calling thread. The timestamp string sets
 * the notification's shown time, and the current time is used when it can't be parsed.
 */
package com.selvolio.myapps.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Shows push messages as system notifications; a tap starts the Intent it is given.
 */
public class NotificationUtils {

    /**
     * The builder and the channel created on API 26 and above both use this id. The two must
     * match, because from API 26 a notification is shown only on a channel that exists.
     */
    private static final String CHANNEL = "messages";
    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(int id, String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(id, title, message, timeStamp, intent, null);
    }

    /**
     * With an image URL the image is fetched here (call it off the main thread) and shown large;
     * when it can't be had the notification shows the text alone.
     */
    public void showNotificationMessage(int id, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // The notification id is also the request code, so each id gets its own PendingIntent.
        // With FLAG_UPDATE_CURRENT, a later message with the same id replaces the extras of the
        // earlier intent. FLAG_IMMUTABLE is added only from API 23, where the flag exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The notification cancels itself when tapped and plays the default sound. Its shown time
        // comes from the parsed timestamp.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        // A null or empty URL skips the network call and leads straight to the text style.
        Bitmap bitmap = imageUrl == null || imageUrl.length() == 0 ? null : getBitmapFromURL(imageUrl);
        // The bitmap is null when the download fails or when BitmapFactory can't decode the data.
        // Both cases fall back to BigTextStyle, so the full message still shows.
        if (bitmap != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(message).bigPicture(bitmap));
        else
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists leaves it as it is, so this call can run for
        // every message.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        // Posting again with the same id replaces the notification already shown under that id.
        manager.notify(id, builder.build());
    }

    public void playNotificationSound() {
        try {
            // getRingtone can return null, and then no sound plays. Any exception is logged and
            // not thrown, so a sound failure never stops the caller.
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null)
                ringtone.play();
        } catch (Exception e) {
            Log.e("NotificationUtils", "sound: " + e.getMessage());
        }
    }

    /**
     * True unless one of the app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        // The method returns false at the first foreground process whose package list holds this
        // app. It returns true when getRunningAppProcesses gives null or when no process matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName()))
                            return false;
                    }
                }
            }
        }
        return true;
    }

    private static Bitmap getBitmapFromURL(String imageUrl) {
        try {
            // The URL is opened and read on the calling thread. Any failure, such as a malformed
            // URL or an I/O error, is logged and returns null.
            InputStream in = new URL(imageUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("NotificationUtils", "image: " + e.getMessage());
            return null;
        }
    }

    /**
     * The text is parsed as "yyyy-MM-dd HH:mm:ss" with Locale.US. A null or unparsable timestamp
     * throws inside the try, and the current time is returned instead.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timeStamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
