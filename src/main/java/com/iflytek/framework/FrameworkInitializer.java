/*
 * Keeps one process-wide instance, built from the application context, through which callers post
 * and cancel notifications by tag and id and send component start counts to the log collector.
 * init only makes sure the instance exists. getInstance builds it on its first call and ignores
 * its argument after that.
 */
package com.iflytek.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.iflytek.logcollection.LogCollector;

/**
 * 应用框架：通知的发出与取消、组件启动统计
 */
public class FrameworkInitializer {

    private static FrameworkInitializer sInstance;

    private final Context context;

    private FrameworkInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized FrameworkInitializer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FrameworkInitializer(context);
        }
        return sInstance;
    }

    public void scheduleNotification(String tag, long id, Notification notification) {
        // The long id is cast to int, so only its low 32 bits count; for example ids 1 and
        // 4294967297 both become notification 1.
        notificationManager().notify(tag, (int) id, notification);
    }

    public void cancelNotification(String tag, long id) {
        notificationManager().cancel(tag, (int) id);
    }

    /**
     * 记录组件的启动次数
     */
    public void recordStartStat(String name, long count) {
        LogCollector.getInstance().logEvent(2, name, count);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
