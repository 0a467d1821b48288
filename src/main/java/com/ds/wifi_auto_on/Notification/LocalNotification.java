package com.ds.wifi_auto_on.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ds.wifi_auto_on.R;

/**
 * Posts the app's notifications. A setting of "false" holds the notification back; null means no
 * settings are saved yet, and the settings are on by default.
 */
public class LocalNotification {
    private static final String CHANNEL_ID = "wifi_auto_on";

    /**
     * Connection availability and Wi-Fi state notices.
     */
    public static void showLocalNotification(Context context, String title, String message, String setting) {
        notify(context, 1, title, message, setting);
    }

    /**
     * Scheduler notices, kept apart from the others.
     */
    public static void showLocalNotification2(Context context, String title, String message, String setting) {
        notify(context, 2, title, message, setting);
    }

    private static void notify(Context context, int id, String title, String message, String setting) {
        if ("false".equalsIgnoreCase(setting)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.sig6)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }
}
