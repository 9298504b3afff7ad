/*
 * Holds the system NotificationManager in one lazily created, process-wide instance.
 */
package com.iflytek.depend.dependency.common.lib.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The process's one controller of status-bar notifications.
 */
public class NotificationController {

    private static volatile NotificationController sInstance;

    private final NotificationManager mNotificationManager;

    private NotificationController(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The first call builds the instance from the application context and later calls return it,
     * ignoring their context; volatile plus the second check under the lock keep racing first
     * calls to one instance.
     */
    public static NotificationController newInstance(Context context) {
        if (sInstance == null) {
            synchronized (NotificationController.class) {
                if (sInstance == null) {
                    sInstance = new NotificationController(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
}
