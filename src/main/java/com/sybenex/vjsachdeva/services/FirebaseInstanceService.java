/*
 * Receives Firebase Cloud Messaging events and turns each incoming message into a system
 * notification that opens NotificationActivity when tapped. It also records the current
 * registration token. Messages with a data payload take their text from its "title" and "body"
 * entries; messages without one use the notification payload's title and body. The token is
 * written to the private "_firebase" preferences file, and getPushToken reads it back from the
 * same file and key, so the two must change together.
 */
package com.sybenex.vjsachdeva.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sybenex.vjsachdeva.NotificationActivity;
import com.sybenex.vjsachdeva.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class FirebaseInstanceService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // An empty data map selects the notification-payload branch. A data map with any entries,
        // even without title or body, selects the map overload.
        if (remoteMessage.getData().isEmpty())
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        else
            showNotification(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getPushToken in this process sees the new token immediately.
        SharedPreferences preferences = getSharedPreferences("_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    private void showNotification(Map<String, String> messageBody) {
        // A missing key yields null, which leaves the notification without that line of text.
        String title = messageBody.get("title");
        String body = messageBody.get("body");

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //setup notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must equal the id passed to the Builder below, because on Android 8.0 and
            // later a notification posted to a nonexistent channel is not shown. Re-creating the
            // same channel id on each message does not reset the user's channel settings.
            String channelId = "com.sybenex.vjsachdeva";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            //configure notification channel
            notificationChannel.setDescription("Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            // Timings are in milliseconds, alternating off and on: wait 0, vibrate 1000, pause
            // 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});

            notificationManager.createNotificationChannel(notificationChannel);
        }

        //setup notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.sybenex.vjsachdeva");

        // Auto-cancel dismisses the notification once it is tapped.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("General Notification");
        // Both branches set the same icon; the accent colour is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        } else
            builder.setSmallIcon(R.drawable.notification_icon);

        Intent intent = new Intent(this, NotificationActivity.class);
        // Request code 0 and an Intent without extras mean every notification shares one
        // PendingIntent. FLAG_UPDATE_CURRENT only refreshes it, so every tap opens
        // NotificationActivity the same way.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // A random id keeps each notification separate instead of replacing the previous one. Two
        // messages that draw the same id would collapse into one.
        notificationManager.notify(new Random().nextInt(), builder.build());
    }

    /**
     * Performs the same channel, builder and intent steps as the map overload, but takes title and
     * body directly as arguments.
     */
    private void showNotification(String title, String body) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //setup notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.sybenex.vjsachdeva";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);

            //configure notification channel
            notificationChannel.setDescription("Notification");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});

            notificationManager.createNotificationChannel(notificationChannel);
        }

        //setup notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.sybenex.vjsachdeva");

        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("General Notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setColor(getResources().getColor(R.color.colorPrimary));
        } else
            builder.setSmallIcon(R.drawable.notification_icon);

        Intent intent = new Intent(this, NotificationActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(new Random().nextInt(), builder.build());
    }

    /**
     * Returns an empty string, not null, when no token has been stored yet.
     */
    public static String getPushToken(Context context) {
        return context.getSharedPreferences("_firebase", MODE_PRIVATE).getString("token", "");
    }
}
