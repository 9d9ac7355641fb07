/*
 * Customises push handling from the Parse SDK. Notifications get the app's primary colour on API
 * 21 and later. Opening one saves its "action" and "url" values to the "pushdetails" preferences
 * before the default open handling runs, and every intent this receiver gets is echoed as an
 * in-app local broadcast.
 */
package com.raldalix.freehour;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.parse.ParsePushBroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeHourBroadcastReceiver extends ParsePushBroadcastReceiver {
    @Override
    protected NotificationCompat.Builder getNotification(Context context, Intent intent) {
        NotificationCompat.Builder notification =  super.getNotification(context, intent);
        if(Build.VERSION.SDK_INT >= 21){
            notification.setColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return notification;
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("com.parse.Data"));
            SharedPreferences prefs = context.getSharedPreferences(
                    "pushdetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("action", json.getString("action"));
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject json = new JSONObject(intent.getStringExtra("com.parse.Data"));
            SharedPreferences prefs = context.getSharedPreferences(
                    "pushdetails", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("url", json.getString("url"));
            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onPushOpen(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The local broadcast carries no extras and reaches only receivers registered in this
        // app's process. It is sent after super has handled the intent.
        super.onReceive(context, intent);
        // Broadcast a custom intent that we can listen for in the UI thread.
        Intent inAppIntent = new Intent("push-notification-event-ibbi");
        LocalBroadcastManager.getInstance(context).sendBroadcast(inAppIntent);
    }
}
