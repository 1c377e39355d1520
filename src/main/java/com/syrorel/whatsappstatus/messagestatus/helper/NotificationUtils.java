/*
 * Wraps the alarm and notification system services around one context. scheduleNotification arms a
 * one-shot wake-up alarm a day ahead, which broadcasts to the receiver class it is given.
 * createNotification posts a notification on the status_of_the_day channel, and tapping it
 * launches SplashActivity. AlarmManager.set fires once, so each further day needs another call to
 * scheduleNotification.
 */
package com.syrorel.whatsappstatus.messagestatus.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syrorel.whatsappstatus.messagestatus.ui.activity.SplashActivity;

/**
 * Schedules the daily alarm and posts the notification it leads to.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "status_of_the_day";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Sets an alarm a day from now that broadcasts to the given receiver; a later call replaces it.
     */
    public void scheduleNotification(Class<?> receiver) {
        // Request code 0 and an intent for the same receiver produce a matching PendingIntent on
        // each call, which is what lets AlarmManager treat a later set as a replacement. Recent
        // Android releases require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device. INTERVAL_DAY is 86,400,000 ms,
        // and on newer releases the system may deliver set alarms somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Posts a notification that opens the app when tapped.
     */
    public void createNotification(int id, int icon, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist only from Android O. Each call passes the current title as
        // the channel's name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification,
        // so its extras would be overwritten.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting again with the same id replaces the notification already shown under that id.
        manager.notify(id, builder.build());
    }
}
