/*
 * Builds a notification with Notification.Builder. A tap starts an activity from intent and
 * dismisses the notification. On API 26 and later a channel is created first, because the builder
 * needs one there.
 */
package com.iflytek.inputmethod.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.iflytek.inputmethod.R;

/**
 * 通知构建（API 14 及以上）：点击后打开 intent，点过即消失
 */
public class ModernNotificationBuilder {

    /**
     * Every notification built here goes to this one channel.
     */
    static final String CHANNEL_ID = "ime_notice";

    public Notification buildNotification(Context context, Intent intent, String title, String message) {
        // FLAG_IMMUTABLE stops the sender's intent from being filled in later; with request code
        // 0, equal intents share one PendingIntent whose extras are updated.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every build; creating a channel that already exists is allowed and does not
            // reset the importance the channel already has.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(message)
                .setTicker(title).setContentIntent(pending).setAutoCancel(true).build();
    }
}
