/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. The push manager: a push arrives in onMessageReceived and goes to the game's callback;
 * sendNotification posts a real Android notification.
 */
package com.quickgame.android.sdk.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseManager {

    private static final String CHANNEL_ID = "push";
    private static int lastNotificationId;

    private final Context context;
    private final HWFirebaseCallback callback;

    public FirebaseManager(Context context, HWFirebaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        callback.onMessageReceived(remoteMessage);
    }

    public void sendNotification(String title, String body, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(++lastNotificationId, notification);
    }
}
