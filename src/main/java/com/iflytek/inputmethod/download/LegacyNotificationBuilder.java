/*
 * Builds a notification the old way: the launcher icon, the title as ticker, the current time, and
 * a tap that starts an activity from intent.
 */
package com.iflytek.inputmethod.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.R;

/**
 * 通知构建（API 14 以下）：点击后打开 intent，点过即消失
 */
public class LegacyNotificationBuilder {

    public Notification buildNotification(Context context, Intent intent, String title, String message) {
        Notification notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        // With request code 0 and FLAG_UPDATE_CURRENT, an equal intent reuses one PendingIntent
        // and has its extras replaced by these.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, message, notification.contentIntent);
        // OR-ing adds auto-cancel without clearing flags already set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }
}
