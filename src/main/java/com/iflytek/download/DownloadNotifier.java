/*
 * Posts one system notification per visible download, with the task id as the notification id.
 * update() builds it from the task's state and sizes: a progress bar while the task runs, a
 * percent with paused or the error code for states 5 and 6, and 100% for state 4. The ids posted
 * are kept in shown, so cancelAll() can remove every notification it posted. On API 26 and later,
 * the constructor creates the low-importance channel the builders use.
 */
package com.iflytek.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The notification of each visible download, keyed by its task id: progress while it runs, a
 * line for waiting, paused, failed and finished.
 */
class DownloadNotifier {
    private static final String CHANNEL = "download";
    private final Context context;
    private final NotificationManager manager;
    /**
     * Ids posted and not yet cancelled; update adds to it, and cancel and cancelAll remove from
     * it.
     */
    private final Set<Integer> shown = new HashSet<Integer>();

    DownloadNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel id and name are both "download"; creating an existing channel again is
            // allowed, and low importance keeps it silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    void update(DownloadInfo info) {
        // Without a title, the last path segment of the url is used: "a/b/c.apk" gives "c.apk". A
        // url with no slash is used whole, since lastIndexOf gives -1 and the substring starts at
        // 0.
        String title = !TextUtils.isEmpty(info.title) ? info.title
                : info.url == null ? "" : info.url.substring(info.url.lastIndexOf('/') + 1);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setContentTitle(title).setOnlyAlertOnce(true);
        // Long arithmetic, multiplying before dividing: 512 of 2048 bytes gives 51200 / 2048 = 25.
        // An unknown size (0 or less) gives 0 and no division.
        int percent = info.totalSize > 0 ? (int) (info.downloadedSize * 100 / info.totalSize) : 0;
        switch (info.state) {
            // Finished always shows 100%, whatever the stored sizes are.
            case 4:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("100%");
                break;
            case 5:
            case 6:
                builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                        .setContentText(percent + "% (" + (info.state == 5 ? "paused" : "error " + info.errorCode) + ")");
                break;
            default:
                // Waiting, started, connected and downloading stay ongoing, so the user can't
                // swipe them away. The bar is indeterminate when the total size is unknown.
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
                        .setProgress(100, percent, info.totalSize <= 0).setContentText(percent + "%");
                break;
        }
        // The id is cast to int the same way as in cancel(), so both refer to the same
        // notification.
        shown.add((int) info.id);
        manager.notify((int) info.id, builder.build());
    }

    void updateAll(List<DownloadInfo> infos) {
        for (DownloadInfo info : infos) {
            update(info);
        }
    }

    void cancel(long id) {
        shown.remove((int) id);
        manager.cancel((int) id);
    }

    void cancelAll() {
        // The set is cleared only after the loop, so it isn't changed while it is being iterated.
        for (Integer id : shown) {
            manager.cancel(id);
        }
        shown.clear();
    }

    /**
     * The finished task's notification is already up to date; the callback runs once it is shown.
     */
    void notifyFinished(DownloadInfo info, FinishedNotifyCallback callback) {
        // Calls back at once on the caller's thread; FinishedNotifyCallback then lets the service
        // start its next task.
        callback.onNotified(info);
    }
}
