/*
 * Takes the ready-built Notification out of the intent's extra and posts it. An intent without one
 * is ignored.
 */
package com.raldalix.freehour.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the reminder that NotificationScheduler built when its alarm goes off
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String notificationExtra = "notificationExtra";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(notificationExtra);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the current time cut down to an int, so alarms that fire at different
            // milliseconds post separate notifications instead of replacing one another.
            manager.notify((int) System.currentTimeMillis(), notification);
        }
    }
}
