/*
 * Shows a reminder view while target activities wait for their bundles, then starts each saved
 * original intent. Every incoming intent, from onCreate and onNewIntent, becomes a WaitTask on a
 * queue. processQueue drains the queue, starting activities that are ready at once. At the first
 * one that is not ready, it hands PluginManager a ReminderCallback and stops. The starting flag
 * blocks further draining until handleIntent, reached through dispatchIntent, clears it, starts
 * the delivered intent and resumes the queue. finish, back press and destroy all clear the queue
 * and cancel outstanding callbacks.
 */
package com.iflytek.figi.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ActivityStatus;
import app.ActivityStarter;
import app.FigiFacade;
import app.PluginManager;
import app.ReminderCallback;
import app.ReminderViewHandler;
import app.WaitTask;

import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.services.FlytekActivity;
import com.iflytek.util.DebugLog;

import java.util.Iterator;
import java.util.LinkedList;

public class BaseReminderActivity extends FlytekActivity {
    private ReminderViewHandler viewHandler;
    private View reminderView;
    private Handler handler;
    /**
     * Uptime in milliseconds of the first processQueue call since the last clearQueue; 0 means not
     * yet set.
     */
    private long startTime;
    /**
     * True while a launch waits on its callback; processQueue polls no tasks while it is set.
     */
    private boolean starting;
    private LinkedList<WaitTask> waitQueue;
    private ReminderCallback pendingCallback;

    /**
     * Static entry point into handleIntent; a true canFinish starts the given intent and lets the
     * activity finish once the queue is empty.
     */
    public static void dispatchIntent(BaseReminderActivity activity, boolean canFinish, Intent intent) {
        activity.handleIntent(canFinish, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create reminder view
        viewHandler = PluginManager.getInstance().getReminderViewHandler();
        reminderView = viewHandler.createView(this);
        // The handler's view is wrapped in a wrap-content frame that becomes the whole content
        // view.
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(reminderView);
        setContentView(container);

        // The queue and handler are created before enqueueIntent because processQueue uses the
        // queue right away.
        waitQueue = new LinkedList<>();
        handler = new Handler();
        enqueueIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        enqueueIntent(intent);
    }

    public void enqueueIntent(Intent intent) {
        // Both extras are read as they are; a missing extra leaves null in the task.
        String activityName = intent.getStringExtra("extra_activity_name");
        Intent originIntent = intent.getParcelableExtra("extra_origin_intent");
        waitQueue.add(new WaitTask(activityName, originIntent));
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("BaseReminderActivity", (new StringBuilder("waitActivity add Task : ")).append(activityName).toString());
        }
        // Passing true lets the activity finish as soon as the queue drains without any launch
        // having to wait.
        processQueue(true);
    }

    private void processQueue(boolean checkFinish) {
        if (startTime <= 0) {
            startTime = SystemClock.uptimeMillis();
        }
        // The view is shown on every call, even when starting blocks the drain below.
        showView();

        // Start queued activities until one has to wait for its bundle
        if (!starting) {
            WaitTask task;
            while ((task = waitQueue.poll()) != null) {
                BundleInfo bundleInfo = FigiFacade.queryBundleInfo(1, task.activityName);
                // Only tasks whose bundle runs in this process are handled; others are logged,
                // dropped, and the loop moves on to the next task.
                if (bundleInfo != null && bundleInfo.getProcessName().equals(PluginManager.getInstance().getProcessName())) {
                    ActivityStatus status = PluginManager.getInstance().getActivityStatus(task.activityName);
                    // A ready activity is started directly and the loop continues; otherwise the
                    // launch goes through PluginManager and draining pauses.
                    if (status != null && status.isReady()) {
                        startTargetActivity(task.originIntent);
                    } else {
                        starting = true;
                        task.callback = new ReminderCallback(new ActivityStarter(this, task.originIntent));
                        // The task is already off the queue, so its callback is also kept here for
                        // clearQueue to cancel.
                        pendingCallback = task.callback;
                        PluginManager.getInstance().launchActivity(task.activityName, task.callback, true);
                        // Breaking leaves task non-null, so the finish check below is skipped
                        // while the launch is pending.
                        break;
                    }
                } else {
                    if (DebugLog.isDebugLogging()) {
                        DebugLog.e("BaseReminderActivity", "error in wait activity, waitActivity : " + getClass().getSimpleName() + ", realActivity : " + task.activityName);
                    }
                }
            }

            // task is null only when the queue ran empty; for example, two ready tasks are both
            // started, poll returns null, and the activity finishes if checkFinish is true.
            if (task == null && checkFinish) {
                finish();
            }
        }
    }

    private void handleIntent(boolean hasIntent, Intent intent) {
        boolean allowFinish;

        // Clearing starting and pendingCallback first is what lets processQueue drain again.
        starting = false;
        pendingCallback = null;
        if (hasIntent) {
            allowFinish = true;
            startTargetActivity(intent);
        } else {
            // With no intent to start, the view handler decides whether the activity may finish.
            allowFinish = canFinishView();
        }
        processQueue(allowFinish);
    }

    @Override
    protected long getKillDelayTime() {
        return 1000;
    }

    private void startTargetActivity(Intent intent) {
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("BaseReminderActivity", (new StringBuilder("waitActivity startActivity : ")).append(intent).toString());
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("BaseReminderActivity", "waitActivity onResume");
        }
    }

    /**
     * Cancels callbacks of tasks still queued. The task being launched was polled off the queue
     * before its callback was set, so its saved callback is cancelled separately.
     */
    private void clearQueue() {
        if (pendingCallback != null) {
            pendingCallback.cancel();
            pendingCallback = null;
        }
        for (Iterator<WaitTask> it = waitQueue.iterator(); it.hasNext(); ) {
            WaitTask task = it.next();
            if (task.callback != null) {
                task.callback.cancel();
            }
        }
        waitQueue.clear();

        // Resetting starting and startTime means the next enqueued intent restarts timing and
        // draining; the null token removes every pending callback and message on the handler.
        starting = false;
        startTime = 0;
        handler.removeCallbacksAndMessages(null);
    }

    private void showView() {
        viewHandler.show(this, reminderView);
    }

    private boolean canFinishView() {
        return viewHandler.canFinish(this, reminderView);
    }

    @Override
    public void finish() {
        super.finish();
        // clearQueue may run again from onDestroy; the second call finds nothing left to cancel.
        clearQueue();
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("BaseReminderActivity", "waitActivity finish");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A back press also cancels any pending launch and queued tasks.
        clearQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearQueue();
        if (DebugLog.isDebugLogging()) {
            DebugLog.i("BaseReminderActivity", "waitActivity onDestroy");
        }
    }
}
