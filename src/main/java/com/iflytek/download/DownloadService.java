/*
 * Runs a download queue as an Android bound service. It keeps one DownloadTask per DownloadInfo in
 * the id-keyed tasks map, saves each info in DownloadDatabase and drives HttpDownloader transfers.
 * The transfer callbacks (onStart, onProgress, onFinish, onError) only pack the transfer id and
 * results into messages for workerHandler, which runs on its own HandlerThread. A set of static
 * helpers takes the service as an argument and applies those results by id to the info, the
 * database row, the notification and the listeners. State changes are posted to handler as
 * messages, and each change that frees a slot calls startNextTask so that a waiting task can
 * start. Connectivity broadcasts pause or resume tasks depending on Wi-Fi and on each task's
 * network policy.
 */
package com.iflytek.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.iflytek.transfer.http.HttpDownloader;
import com.iflytek.transfer.api.HttpConfig;
import com.iflytek.transfer.api.HttpTransfer;
import com.iflytek.transfer.callback.DownloadCallback;
import com.iflytek.download.listener.DownloadObserver;
import com.iflytek.download.listener.DownloadQueueListener;
import com.iflytek.download.listener.DownloadStateListener;
import com.iflytek.common.util.log.Logging;
import com.iflytek.util.system.BaseEnvironment;
import com.iflytek.util.system.SDCardHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * Implements HttpConfig so that each transfer can ask this service for a Context, proxy host,
 * credentials and user agent, all but the first taken from environment. Implements
 * DownloadCallback so that each HttpDownloader reports its events back here.
 */
public class DownloadService extends Service implements HttpConfig, DownloadCallback
{
    static final String          TAG              = DownloadService.class.getSimpleName();

    /**
     * Wall-clock time in ms of the last Wi-Fi bulk resume in handleConnectivityChange. Another
     * bulk resume waits until 30 minutes after it. It starts at 0, so the first Wi-Fi change is
     * always past the window.
     */
    private long                 lastRecoverTime;

    private ServiceBinder        binder;


    /**
     * Supplied through setEnvironment. The HttpConfig getters dereference it without a check, and
     * onConnectivityChanged returns early while it is null.
     */
    BaseEnvironment              environment;
    /**
     * Receives the lifecycle of one download. It is set back to null after an error, a delete or a
     * rejected add, so a caller must set it again to hear about the next download.
     */
    DownloadStateListener        stateListener;
    /**
     * Hears of adds, finishes and failures only for infos whose isRetryable() is false.
     */
    DownloadQueueListener        queueListener;
    DownloadNotifier             notifier;
    WorkerHandler                workerHandler;
    /**
     * Created on first use by updateRetry or deleteDownload, so other readers check it for null.
     */
    RetryManager                 retryManager;
    Object                       lock             = new Object ();
    DownloadDatabase             database;
    /**
     * Keyed by DownloadInfo id and created as a synchronized map in onCreate or restoreTasks.
     * Lookups by URL scan every value in turn.
     */
    Map                          tasks;
    /**
     * Maps an Integer type to a list of observers. The first addObserver creates it, and the
     * notify helpers return early while it is null.
     */
    HashMap                      observers;

    /**
     * Receives status messages with the info as obj: what 1 from addDownload, 2 from
     * deleteDownload, 3 on state changes, 4 on recorded progress and 6 as a delayed connectivity
     * recheck.
     */
    Handler                      handler          = new MainHandler (this);
    /**
     * True only when bindService reported success in onCreate; onDestroy unbinds only in that
     * case.
     */
    private boolean              bound;
    private DownloadServiceConnection       serviceConnection;
    private HandlerThread               handlerThread;
    /**
     * 监控网络状态变化及下载相关广播
     */
    private BroadcastReceiver    connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * Overall cap on tasks in states 1 to 3. canStartDownload uses 20 when this is zero or less.
     */
    private int maxConcurrentTasks;
    /**
     * Optional caps per priority, keyed by info.priority. A missing or non-positive entry keeps
     * the default of 20.
     */
    private static SparseIntArray priorityLimits;

    /**
     * 下载出错
     */
    static void onDownloadError (DownloadService service, int errorCode, long id)
    {
        // The lookup is by id, so an error reported for a task already removed from the map
        // (deleted, or paused while not persisted) is ignored here.
        DownloadTask task = (DownloadTask) service.tasks.get (id);

        if (task == null)
        {
            return;
        }

        DownloadInfo info = task.info;

        // 不是在下载过程中出错，则消耗一次重试次数
        if (info.state != 3)
        {
            info.retryCount --;
        }

        // State 6 marks a failure. handleConnectivityChange later collects tasks in this state to
        // resume them on Wi-Fi. retryCount is only lowered here; resumeDownload is where it is
        // read.
        info.state = 6;
        info.errorCode = errorCode;

        // A persisted task keeps its database row, now holding the error, along with its partial
        // file. A task that is not persisted is removed from memory, the database and disk at
        // once.
        if (info.persisted)
        {
            service.database.update (info);
        }
        else
        {
            service.tasks.remove (Long.valueOf (id));
            service.database.delete (id);

            String path = info.filePath;
            if (!TextUtils.isEmpty (path))
            {
                new File (path).delete ();
            }
        }

        if (info.visible)
        {
            service.notifier.update (info);
        }

        if (service.stateListener != null)
        {
            service.stateListener.onFailed (info);
            // The listener hears of one failure and is then dropped, so it hears nothing further
            // until it is set again.
            service.stateListener = null;
        }

        // Retryable infos are skipped here, so the queue listener sees failures only of
        // non-retryable tasks.
        if (service.queueListener != null && !info.isRetryable ())
        {
            service.queueListener.onFailed (info, service);
        }

        // The status message goes out first, then the retry bookkeeping, then startNextTask, so
        // the slot this task held can pass to a waiting task.
        service.handler.sendMessage (service.handler.obtainMessage (3, info));
        service.updateRetry (info);
        service.startNextTask ();
    }

    /**
     * 下载进度更新
     */
    static void onDownloadProgress (DownloadService service, long current, long id)
    {
        DownloadTask task = (DownloadTask) service.tasks.get (id);

        if (task == null)
        {
            return;
        }

        DownloadInfo info = task.info;
        long total = info.totalSize;
        long lastSize = info.downloadedSize;

        // The first progress callback moves the task into state 3 and writes it to the database
        // once. Later callbacks skip the database.
        if (info.state != 3)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "downloadProgress update db");
            }

            info.state = 3;
            service.database.update (info);
        }

        // 每增加1%才通知一次
        if (current - lastSize >= total * 0.01)
        {
            // Example: a totalSize of 2,000,000 gives a threshold of 20,000 bytes. With
            // downloadedSize at 100,000, a callback at 115,000 is ignored and one at 120,000 is
            // recorded. downloadedSize changes only here, so the gap is measured from the last
            // recorded value. With totalSize 0 the threshold is 0 and every callback passes.
            info.downloadedSize = current;

            if (info.visible)
            {
                service.notifier.update (info);
            }

            if (service.stateListener != null)
            {
                service.stateListener.onProgress (info);
            }

            service.handler.sendMessage (service.handler.obtainMessage (4, info));
            service.updateRetry (info);
        }
    }

    /**
     * 下载开始
     */
    static void onDownloadStart (DownloadService service, long totalSize, String mimeType, String filePath,
            String eTag, long id)
    {
        DownloadTask task = (DownloadTask) service.tasks.get (id);

        if (task == null)
        {
            return;
        }

        DownloadInfo info = task.info;

        // State 2 is set once the transfer reports the total size, MIME type, file path and eTag.
        // These are written to the database so that a later startDownload can pass them back to
        // transfer.start.
        info.state = 2;
        info.totalSize = totalSize;
        info.mimeType = mimeType;
        info.filePath = filePath;
        info.eTag = eTag;
        service.database.update (info);

        if (info.visible)
        {
            service.notifier.update (info);
        }

        service.handler.sendMessage (service.handler.obtainMessage (3, info));
        service.updateRetry (info);
    }

    /**
     * 网络状态变化时处理仅WIFI下载的任务
     */
    static void onConnectivityChanged (DownloadService service, Context context)
    {
        // Does nothing until both notifier (created in onCreate) and environment (from
        // setEnvironment) exist.
        if (service.environment == null || service.notifier == null)
        {
            return;
        }

        // The environment is updated first, so its own network state is current before any task is
        // judged.
        service.environment.networkConnectionChange (context);

        // Collects the tasks with network policy 1. The list stays null when there are none, which
        // skips both branches below.
        ArrayList list = null;

        if (service.tasks == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getDownloadInfosInWIFImDownloadTasks == null ");
            }
        }
        else
        {
            Iterator iterator = service.tasks.values ().iterator ();

            while (iterator.hasNext ())
            {
                DownloadTask task = (DownloadTask) iterator.next ();

                if (task != null)
                {
                    DownloadInfo info = task.info;

                    // 仅WIFI下载的任务
                    if (info != null && info.getNetworkPolicy () == 1)
                    {
                        if (list == null)
                        {
                            list = new ArrayList ();
                        }

                        list.add (info);
                    }
                }
            }
        }

        if (list != null)
        {
            if (BaseEnvironment.isWifiNetworkType (context))
            {
                Iterator<DownloadInfo> iterator = list.iterator ();

                while (iterator.hasNext ())
                {
                    DownloadInfo info = iterator.next ();

                    if (info != null)
                    {
                        int status = info.getStatus ();

                        // On Wi-Fi, a task that is not in state 4, 7 or 8 is resumed only if its
                        // timestamp is more than 1,800,000 ms (30 minutes) old. startDownload sets
                        // that timestamp each time it actually starts a transfer.
                        if (status != 4 && status != 7 && status != 8
                                && System.currentTimeMillis () - info.getTimestamp () > 1800000L)
                        {
                            if (Logging.isDebugLogging ())
                            {
                                Logging.d (TAG, "CONNECTIVITY_CHANGE wifi resume: " + info.getUrl ());
                            }

                            // A task still in state 1 is first moved to state 5, so that isRunning
                            // no longer reports it and resumeDownload does not reject it with 901.
                            if (info.getStatus () == 1)
                            {
                                info.setStatus (5);
                            }

                            service.resumeDownload (info.getUrl ());
                        }
                    }
                }
            }
            else
            {
                Iterator<DownloadInfo> iterator = list.iterator ();

                while (iterator.hasNext ())
                {
                    DownloadInfo info = iterator.next ();

                    if (info != null)
                    {
                        int status = info.getStatus ();

                        // Off Wi-Fi, every policy-1 task not in state 4, 7 or 8 is paused,
                        // whatever its age.
                        if (status != 4 && status != 7 && status != 8)
                        {
                            if (Logging.isDebugLogging ())
                            {
                                Logging.d (TAG, "CONNECTIVITY_CHANGE not wifi stop: " + info.getUrl ());
                            }

                            service.pauseDownload (info.getUrl ());
                        }
                    }
                }
            }
        }

        // After the policy-1 pass, the general recovery in handleConnectivityChange runs over all
        // tasks.
        service.handleConnectivityChange (context);
    }

    /**
     * 通知观察者任务已添加
     */
    static void notifyAdded (DownloadService service, DownloadInfo info)
    {
        if (info == null || service.observers == null)
        {
            return;
        }

        // Observers are grouped by info.getType(). Only the list for that type is notified, on the
        // calling thread, and null entries are skipped.
        ArrayList list = (ArrayList) service.observers.get (info.getType ());

        if (list == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "handleOnAdded " + info.getType () + " observerList = null");
            }

            return;
        }

        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "handleOnAdded notify " + list.size () + " observers");
        }

        Iterator iterator = list.iterator ();

        while (iterator.hasNext ())
        {
            DownloadObserver observer = (DownloadObserver) iterator.next ();

            if (observer != null)
            {
                observer.onAdded (info);
            }
        }
    }

    /**
     * 删除下载任务
     */
    static void deleteDownload (DownloadService service, String url)
    {
        // Matching is by URL, and the first task whose URL is equal is the one taken.
        DownloadTask task = service.findTaskByUrl (url);

        if (task == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "deleteDownload by " + url + "item == null");
            }

            return;
        }

        if (task.transfer != null)
        {
            // The transfer is cancelled before its file is deleted further down.
            task.transfer.cancel ();
        }

        DownloadInfo info = task.info;

        if (info == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "deleteDownload by " + url + " info == null");
            }

            return;
        }

        // Once the task is out of the map, later callbacks for this id find nothing and return
        // early in the onDownload helpers.
        service.tasks.remove (Long.valueOf (info.getId ()));

        String path = info.getFilePath ();
        if (!TextUtils.isEmpty (path))
        {
            new File (path).delete ();
        }

        // The id goes to the worker as message 12, and handler gets message 2 with the removed
        // info, which the observers' onRemoved path can report.
        service.workerHandler.enqueue (service.workerHandler.obtainMessage (12, Long.valueOf (info.getId ())));
        service.handler.sendMessage (service.handler.obtainMessage (2, info));

        if (info != null && info.isRetryable ())
        {
            if (service.retryManager == null)
            {
                service.retryManager = new RetryManager (service);
            }

            service.retryManager.delete (info);
        }

        // The notification is cancelled whatever visible was, and the state listener is dropped
        // like it is after an error.
        service.notifier.cancel (info.getId ());
        service.stateListener = null;
        // A deleted task frees a slot, so the next waiting task may start.
        service.startNextTask ();
    }

    /**
     * 下载完成
     */
    static void onDownloadFinish (DownloadService service, String filePath, long id)
    {
        DownloadTask task = (DownloadTask) service.tasks.get (id);

        if (task == null)
        {
            return;
        }

        DownloadInfo info = task.info;

        info.filePath = filePath;
        info.state = 4;
        service.database.update (info);

        if (info.visible)
        {
            service.notifier.update (info);
        }

        if (service.stateListener != null)
        {
            service.stateListener.onFinished (info);
        }

        if (service.queueListener != null && !info.isRetryable ())
        {
            service.queueListener.onFinished (info, service);
        }

        service.handler.sendMessage (service.handler.obtainMessage (3, info));
        service.updateRetry (info);

        // A task flagged removeOnFinish leaves memory and the database only after the listeners
        // and the status message have seen state 4.
        if (info.isRemoveOnFinish ())
        {
            service.tasks.remove (Long.valueOf (id));
            service.database.delete (id);
        }

        service.startNextTask ();
        // The finished notification is requested last, after startNextTask may have started the
        // next task.
        service.notifier.notifyFinished (info, new FinishedNotifyCallback (service));
    }

    /**
     * 设置单个任务是否在通知栏显示
     */
    static void setVisibility (DownloadService service, String url, boolean visible)
    {
        // Only a waiting task (state 0) or a running one (states 1 to 3 with a transfer) can
        // change visibility; for any other URL nothing happens.
        if (!service.isRunning (url) && !service.isWaiting (url))
        {
            return;
        }

        DownloadTask task = service.findTaskByUrl (url);
        DownloadInfo info = null;

        if (task != null)
        {
            info = task.info;
        }

        // Only the in-memory flag changes here. Message 17 at the end hands the updated info to
        // the worker.
        if (info != null && info.visible != visible)
        {
            info.visible = visible;
        }

        if (visible)
        {
            if (info != null)
            {
                service.notifier.update (info);
            }
        }
        else
        {
            service.notifier.cancel (info.getId ());
        }

        service.workerHandler.enqueue (service.workerHandler.obtainMessage (17, info));
    }

    /**
     * 设置所有进行中和等待中的任务是否在通知栏显示
     */
    static void setAllVisibility (DownloadService service, boolean visible)
    {
        if (service.notifier == null)
        {
            return;
        }

        ArrayList list = new ArrayList ();
        Iterator iterator = service.tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();
            DownloadInfo info = task.info;

            // Applies the same running-or-waiting filter as setVisibility to each task, and queues
            // each changed info as message 17.
            if (info != null && (service.isRunning (info.url) || service.isWaiting (info.url)))
            {
                info.visible = visible;
                list.add (info);
                service.workerHandler.enqueue (service.workerHandler.obtainMessage (17, info));
            }
        }

        // Shown tasks are refreshed in one updateAll call. Hiding uses a single cancelAll rather
        // than a cancel per task.
        if (visible)
        {
            service.notifier.updateAll (list);
        }
        else
        {
            service.notifier.cancelAll ();
        }
    }

    /**
     * Runs only the general recovery in handleConnectivityChange, without the policy-1 pass of
     * onConnectivityChanged.
     */
    static void handleErrorTasks (DownloadService service, Context context)
    {
        service.handleConnectivityChange (context);
    }

    /**
     * 通知观察者任务已移除
     */
    static void notifyRemoved (DownloadService service, DownloadInfo info)
    {
        if (info == null || service.observers == null)
        {
            return;
        }

        ArrayList list = (ArrayList) service.observers.get (info.getType ());

        if (list == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "handleOnRemoved " + info.getType () + " observerList = null");
            }

            return;
        }

        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "handleOnRemoved notify " + list.size () + " observers");
        }

        Iterator iterator = list.iterator ();

        while (iterator.hasNext ())
        {
            DownloadObserver observer = (DownloadObserver) iterator.next ();

            if (observer != null)
            {
                observer.onRemoved (info);
            }
        }
    }

    /**
     * 通知观察者下载进度
     */
    static void notifyProgress (DownloadService service, DownloadInfo info)
    {
        if (info == null || service.observers == null)
        {
            return;
        }

        ArrayList list = (ArrayList) service.observers.get (info.getType ());

        if (list == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "handleOnProgress " + info.getType () + " observerList = null");
            }

            return;
        }

        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "handleOnProgress notify " + list.size () + " observers");
        }

        Iterator iterator = list.iterator ();

        while (iterator.hasNext ())
        {
            DownloadObserver observer = (DownloadObserver) iterator.next ();

            if (observer != null)
            {
                observer.onProgress (info);
            }
        }
    }

    /**
     * Delegates to the private restartDownload, so package code can restart a URL from scratch.
     */
    static void requestRestart (DownloadService service, String url)
    {
        service.restartDownload (url);
    }

    /**
     * 将正在下载的任务置为暂停状态
     */
    static void pauseWorkingTasks (DownloadService service)
    {
        if (service.tasks == null)
        {
            return;
        }

        boolean changed = false;
        Iterator iterator = service.tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            if (task != null && task.info != null)
            {
                DownloadInfo info = task.info;

                // Only state-3 tasks are paused. When the total size is known, the length of the
                // file on disk is copied into downloadedSize first, because onDownloadProgress
                // only records it in steps of 1%.
                if (info.getStatus () == 3)
                {
                    if (info.getTotalSize () > 0L && !TextUtils.isEmpty (info.filePath))
                    {
                        File file = new File (info.filePath);

                        if (file.exists ())
                        {
                            info.setDownloadedSize (file.length ());
                        }
                    }

                    changed = true;
                    info.setStatus (5);
                    service.database.update (info);
                }
            }
        }

        // The status message, which carries no info, and the retry refresh are sent only if at
        // least one task changed.
        if (changed)
        {
            service.handler.sendMessage (service.handler.obtainMessage (3));

            if (service.retryManager != null)
            {
                service.retryManager.refresh ();
            }
        }
    }

    /**
     * 通知观察者任务状态变化
     */
    static void notifyStatusChanged (DownloadService service, DownloadInfo info)
    {
        if (info == null || service.observers == null)
        {
            return;
        }

        ArrayList list = (ArrayList) service.observers.get (info.getType ());

        if (list == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "handleOnStatusChanged " + info.getType () + " observerList = null");
            }

            return;
        }

        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "handleOnStatusChanged notify " + list.size () + " observers");
        }

        Iterator iterator = list.iterator ();

        while (iterator.hasNext ())
        {
            DownloadObserver observer = (DownloadObserver) iterator.next ();

            if (observer != null)
            {
                observer.onStatusChanged (info);
            }
        }
    }

    /**
     * Delegates to the private pauseDownload, so package code can pause a URL.
     */
    static void requestPause (DownloadService service, String url)
    {
        service.pauseDownload (url);
    }

    /**
     * 写入数据库并创建下载任务
     */
    static void createTask (DownloadService service, DownloadInfo info)
    {
        // An empty URL fails at once with 801701. The info is still passed to updateRetry, unlike
        // the duplicate failures below.
        if (TextUtils.isEmpty (info.url))
        {
            info.setStatus (6);
            info.setErrorCode (801701);
            service.handler.sendMessage (service.handler.obtainMessage (3, info));
            service.updateRetry (info);
            return;
        }

        String url = info.url;
        // Duplicates are judged against the database here, not the in-memory map. States 0, 1 and
        // 3 give 901; state 4 gives 907 or 908 depending on the file; anything else gives 902.
        // Example: a stored state 4 with totalSize 5,000 and a 5,000-byte file gives 907; a
        // 4,000-byte or missing file gives 908.
        DownloadInfo stored = service.database.queryByUrl (url);
        int error;

        if (stored != null)
        {
            switch (stored.getStatus ())
            {
            case 0:
            case 1:
            case 3:
                error = 901;
                break;
            case 4:
                if (!TextUtils.isEmpty (stored.getFilePath ()))
                {
                    File file = new File (stored.getFilePath ());
                    if (file.exists () && file.length () == stored.getTotalSize ())
                    {
                        error = 907;
                        break;
                    }

                    error = 908;
                    break;
                }

                error = 902;
                break;
            default:
                error = 902;
                break;
            }
        }
        else
        {
            error = 0;
        }

        if (error != 0)
        {
            info.setStatus (6);
            info.setErrorCode (error);
            service.handler.sendMessage (service.handler.obtainMessage (3, info));
            return;
        }

        // insert returns the new row id. A negative value fails the add with 905, and nothing is
        // started.
        long id = service.database.insert (info);

        if (id < 0L)
        {
            info.setStatus (6);
            info.setErrorCode (905);
            service.handler.sendMessage (service.handler.obtainMessage (3, info));
        }
        else
        {
            info.setId (id);

            // A non-retryable add is reported to the queue listener before the download starts.
            if (service.queueListener != null && !info.isRetryable ())
            {
                service.queueListener.onAdded (info.getType (), info.getUrl (), service);
            }

            service.startDownload (info);
        }
    }

    /**
     * 将所有任务写入数据库
     */
    static void writeAllTasks (DownloadService service)
    {
        if (service.tasks == null || service.tasks.size () == 0)
        {
            return;
        }

        if (service.database == null)
        {
            service.database = new DownloadDatabase (service);
        }

        // The table is cleared and rebuilt from the map, so rows whose ids are not in memory are
        // not written back. An empty map returns before the clear and leaves the table as it is.
        service.database.clear ();

        Iterator iterator = service.tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            if (task != null && task.info != null)
            {
                DownloadInfo info = task.info;

                if (Logging.isDebugLogging ())
                {
                    Logging.i (TAG, "writeAllTask " + info.getId ());
                }

                service.database.insert (info);
            }
        }
    }

    /**
     * Clears the field and returns null in every case.
     */
    static DownloadStateListener clearStateListener (DownloadService service)
    {
        service.stateListener = null;
        return null;
    }

    @Override
    public IBinder onBind (Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate ()
    {
        super.onCreate ();

        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "onCreate");
        }

        // The binder must exist before any client binds, since onBind returns this field.
        binder = new ServiceBinder (this);
        notifier = new DownloadNotifier (this);

        // Binds to this package's own service with the action
        // "<package>.download.handler_service". bound records whether bindService reported
        // success.
        if (!bound)
        {
            if (null == serviceConnection)
            {
                serviceConnection = new DownloadServiceConnection (this);
            }
            // 绑定service
            Intent intent = new Intent ();
            intent.setAction (getPackageName () + ".download.handler_service");
            intent.setPackage (getPackageName ());
            bound = bindService (intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // 创建下载线程
        handlerThread = new HandlerThread ("Download Handler Thread", 11);
        // The thread must be started before its Looper is read, because getLooper returns null for
        // a thread that has not started.
        handlerThread.start ();
        workerHandler = new WorkerHandler (this, handlerThread.getLooper ());

        // The database must exist before restoreTasks runs, since restoreTasks returns at once
        // when it is null.
        database = new DownloadDatabase (this);
        // restoreTasks clears this map and refills it from the database just below.
        tasks = Collections.synchronizedMap (new HashMap ());

        // 恢复Task
        restoreTasks ();

        // 注册广播接收器
        IntentFilter filter = new IntentFilter ();
        // Connectivity changes and three in-app actions share one receiver.
        filter.addAction (ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction ("com.iflytek.download.added");
        filter.addAction ("com.iflytek.download.change.visibility");
        filter.addAction ("com.iflytek.download.removed");
        
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy ();

        // Only running tasks are stopped here. Waiting, finished, failed and restored tasks stay as
        // they are. Non-persisted tasks are removed through the iterator while it is in use.
        if (tasks.size () > 0)
        {
            Iterator iterator = tasks.values ().iterator ();

            while (iterator.hasNext ())
            {
                DownloadTask task = (DownloadTask) iterator.next ();

                // isRunning needs a transfer as well as state 1 to 3, so waiting tasks, which have
                // no transfer, are skipped.
                if (task.transfer != null && isRunning (task.info.getUrl ()))
                {
                    // 停止任务
                    task.transfer.cancel ();
                    // Mirrors pauseDownload: state 5 with autoResume cleared, and message 17 for
                    // persisted tasks.
                    task.info.state = 5;
                    task.info.setAutoResume (false);

                    if (task.info.persisted)
                    {
                        workerHandler.enqueue (workerHandler.obtainMessage (17, task.info));
                    }
                    else
                    {
                        // Removing through the iterator is what lets an entry be dropped in the
                        // middle of the loop without a ConcurrentModificationException.
                        iterator.remove ();
                        String path = task.info.filePath;
                        if (!TextUtils.isEmpty (path))
                        {
                            File file = new File (path);
                            file.delete ();
                        }

                        workerHandler.enqueue (workerHandler.obtainMessage (12,
                            Long.valueOf (task.info.getId ())));
                        updateRetry (task.info);
                    }
                }
            }

            // Sent once after the loop, and only when the map was not empty; the retry manager is
            // stopped in the same case.
            handler.sendMessage (handler.obtainMessage (3));

            if (null != retryManager)
            {
                retryManager.stop ();
            }
        }

        if (bound)
        {
            unbindService (serviceConnection);
            bound = false;
        }

        unregisterReceiver (connectivityReceiver);
        // The worker is told to quit only after the messages 12 and 17 above have been enqueued.
        workerHandler.quit ();
    }

    /**
     * 启动下载
     */
    private void startDownload (DownloadInfo info)
    {
        boolean doDownload = false;

        // 检查SD卡状态
        int errorCode = 0;
        // An SD-card failure takes priority over a missing network: 801801 is chosen before 900 is
        // checked.
        if (!SDCardHelper.checkSDCardStatus ())
        {
            errorCode = 801801;
        }
        else if (!BaseEnvironment.isNetworkAvailable (this))
        {
            errorCode = 900;
        }

        int policy = info.getNetworkPolicy ();

        // 如果当前是没网络或者sdcard问题
        if (policy == 0 && errorCode != 0)
        {
            // Only policy-0 tasks fail here. A task with any other policy goes on while the SD
            // card or network is down, and is stored without its transfer started.
            info.setStatus (6);
            info.setErrorCode (errorCode);
            handler.sendMessage (handler.obtainMessage (3, info));
            updateRetry (info);
        }
        else if (isRunning (info.url))
        {
            // 这个任务正在下载
            info.setStatus (6);
            info.setErrorCode (801704);
            handler.sendMessage (handler.obtainMessage (3, info));
        }
        else
        {
            // Read before the task is put into the map below, so a task that is already waiting is
            // not stored a second time.
            boolean isWaiting = isWaiting (info.url);

            // 判断是不是如果当前正在下载的个数是否已经超过了最大值
            if (canStartDownload (info))
            {
                // 开始该文件的下载
                HttpTransfer transfer = new HttpDownloader (info.id, info.priority, this);

                transfer.setCallback (this);

                // 仅WIFI下载的任务需要在WIFI网络下才开始
                if ((policy == 1) && (environment != null)
                        && BaseEnvironment.isWifiNetworkType(DownloadService.this))
                {
                    // Policy 1 starts only on Wi-Fi and only once environment is set. Policy 0
                    // always starts. Any other policy never starts here, yet its task is still
                    // stored with a transfer.
                    doDownload = true;
                }
                else if (policy == 0)
                {
                    doDownload = true;
                }

                if (doDownload)
                {
                    // 开始文件下载
                    transfer.start (info.getUrl (), info.getTotalSize (), info.getFilePath (),
                        info.getETag (), info.getMimeType (), info.getDownloadedSize ());
                    // 写入下载时间
                    info.setTimestamp (System.currentTimeMillis ());
                }

                // A new DownloadTask replaces any entry under the same id, dropping a transfer it
                // may have held.
                DownloadTask task = new DownloadTask ();

                task.info = info;
                task.transfer = transfer;

                // State 1 is set even when the transfer was not started, so the task still counts
                // against canStartDownload's limits and isRunning reports it.
                info.state = 1;
                tasks.put(info.id, task);

                if (null != stateListener)
                {
                    stateListener.onStarted (info);
                }

                handler.sendMessage (handler.obtainMessage (3, info));

                if (info.visible)
                {
                    notifier.update (info);
                }

                updateRetry (info);
            }
            else if (!isWaiting)
            {
                // 如果超过数目限制了
                info.state = 0;

                DownloadTask task = new DownloadTask ();

                task.info = info;
                tasks.put(info.id, task);

                handler.sendMessage (handler.obtainMessage (3, info));

                if (info.visible)
                {
                    notifier.update (info);
                }
            }

            // Message 17 is queued on both paths, and also when an already waiting task is left as
            // it is.
            workerHandler.enqueue (workerHandler.obtainMessage (17, info));
        }
    }

    /**
     * 判断是否允许启动下载,同时下载数目要做限制,默认限制为20个
     */
    private boolean canStartDownload (DownloadInfo info)
    {
        int typeLimit = 20;
        boolean canStart = false;
        // Example: maxConcurrentTasks 0 and no priorityLimits give total 20 and typeLimit 20, so
        // the answer is simply running < 20. If priorityLimits maps priority 2 to 3 and 5 tasks
        // are running, typeLimit 3 is not above 5, so the tasks whose getType() equals 2 are
        // counted: 2 of them allows a start, 3 does not.
        int total = maxConcurrentTasks > 0 ? maxConcurrentTasks : 20;

        // 文件类型限制个数
        int priority = info.priority;

        if (priorityLimits != null)
        {
            // SparseIntArray.get returns 0 for a missing key, which the check below treats as no
            // limit.
            int limit = priorityLimits.get (priority);

            if (limit > 0)
            {
                typeLimit = limit;
            }
        }

        int running = 0;

        // 统计正在下载的任务数
        Iterator iterator = tasks.values ().iterator ();

        // The task being checked is counted only if it is itself already in states 1 to 3; a
        // waiting task from startNextTask is not.
        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            if (task.info != null)
            {
                // 获取状态
                int state = task.info.getStatus ();

                // 如果已经启动、已经创建或正在工作
                if (state == 3 || state == 1 || state == 2)
                {
                    running ++;
                }
            }
        }

        // 没有超过总数限制
        if (running < total)
        {
            // When the type limit is above the overall running count, the type count cannot reach
            // it, so the second scan is skipped.
            if (typeLimit > running)
            {
                canStart = true;
            }
            else
            {
                int sameType = 0;

                iterator = tasks.values ().iterator ();

                while (iterator.hasNext ())
                {
                    DownloadTask task = (DownloadTask) iterator.next ();

                    if (task.info != null)
                    {
                        // 获取状态
                        int state = task.info.getStatus ();

                        // 相同类型且已经启动、已经创建或正在工作
                        if (task.info.getType () == priority &&
                                (state == 3 || state == 1 || state == 2))
                        {
                            sameType ++;
                        }
                    }
                }

                if (typeLimit > sameType)
                {
                    canStart = true;
                }
            }
        }

        return canStart;
    }

    /**
     * Works in any state, including a waiting task without a transfer. A persisted task stays in
     * the map in state 5. Any other task is removed together with its partial file, and its id is
     * queued as message 12.
     */
    private void pauseDownload (String url)
    {
        DownloadTask task = findTaskByUrl (url);

        if (null != task)
        {
            if (task.transfer != null)
            {
                // 停止任务
                task.transfer.cancel();
            }

            task.info.state = 5;
            // autoResume is cleared here. handleConnectivityChange sets it to true only when it
            // resumes a failed task on Wi-Fi.
            task.info.setAutoResume (false);

            if (task.info.persisted)
            {
                workerHandler.enqueue (workerHandler.obtainMessage (17, task.info));
            }
            else
            {
                tasks.remove (task.info.id);
                workerHandler.enqueue (workerHandler.obtainMessage (12,
                    Long.valueOf (task.info.getId ())));

                String path = task.info.filePath;
                if (!TextUtils.isEmpty (path))
                {
                    File file = new File (path);
                    file.delete ();
                }
            }

            handler.sendMessage (handler.obtainMessage (3,
                task.info));
            updateRetry(task.info);
            // 只有文件是可见的，才做显示和隐藏的操作
            if (task.info.visible)
            {
                notifier.update(task.info);
            }
            // A paused task frees a slot, so the next waiting task may start.
            startNextTask();
        }
    }

    /**
     * 重新启动下载
     * 
     * @param url 下载链接
     */
    private void restartDownload (String url)
    {
        DownloadTask task = findTaskByUrl (url);
        if (null == task)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "restart " + url + " mDownloadTasks is empty");
            }

            return;
        }
        
        // The old transfer is cancelled and dropped before the state check, so even a failed
        // restart leaves the task without an active transfer, and startDownload starts it anew.
        if (null != task.transfer)
        {
            // 停止任务
            task.transfer.cancel();
            task.transfer = null;
        }

        DownloadInfo info = task.info;

        // 检查SD卡状态
        int errorCode = 0;

        // Same check order as startDownload, but here the error applies whatever the task's
        // network policy.
        if (!SDCardHelper.checkSDCardStatus ())
        {
            errorCode = 801801;
        }
        else if (!BaseEnvironment.isNetworkAvailable (this))
        {
            errorCode = 900;
        }

        // 如果当前是没网络或者sdcard问题
        if (errorCode != 0)
        {
            // On an SD or network error the task fails in state 6 with its transfer already
            // dropped above, so it does not run until it is resumed or restarted.
            info.setStatus (6);
            info.setErrorCode (errorCode);
            handler.sendMessage (handler.obtainMessage (3, info));
            updateRetry (info);
        }
        else
        {
            // Clearing the eTag, sizes and file makes startDownload begin from byte 0, and
            // retryCount goes back to 3.
            info.errorCode = 0;
            info.eTag = null;
            info.downloadedSize = 0;
            info.totalSize = 0;
            info.retryCount = 3;

            // 删除该文件
            String path = info.filePath;

            if (!TextUtils.isEmpty (path))
            {
                File file = new File (path);
                file.delete ();
            }

            // 开始下载
            startDownload (info);
        }
    }

    /**
     * 恢复下载任务
     * 
     * @param url 下载链接
     */
    final void resumeDownload (String url)
    {
        // 如果任务正在下载
        if (isRunning(url))
        {
            // A running URL is reported with a fresh DownloadInfo that carries only the URL and
            // 901, not the task's own info. Only this branch passes that fresh info on to
            // updateRetry.
            DownloadInfo downloadInfo = new DownloadInfo ();

            downloadInfo.setErrorCode (901);
            downloadInfo.setUrl (url);
            handler.sendMessage (handler.obtainMessage (3, downloadInfo));
            updateRetry (downloadInfo);
        }
        else if (isWaiting(url))
        {
            DownloadInfo downloadInfo = new DownloadInfo ();

            downloadInfo.setErrorCode (901);
            downloadInfo.setUrl (url);
            handler.sendMessage (handler.obtainMessage (3, downloadInfo));
        }
        else
        {
            DownloadInfo info = null;
            DownloadTask task = findTaskByUrl (url);
            // 获取下载信息
            if (null != task)
            {
                info = task.info;
            }

            // A URL with no task in memory is reported the same way, with 901.
            if (null == info)
            {
                // 获取下载信息失败
                DownloadInfo downloadInfo = new DownloadInfo ();

                downloadInfo.setErrorCode (901);
                downloadInfo.setUrl (url);
                handler.sendMessage (handler.obtainMessage (3, downloadInfo));

            }
            else
            {
                // 检查SD卡状态
                int errorCode = 0;

                // Unlike the branches above, errors here mark the task's own info as failed, with
                // no retry update. Once the checks pass, retryCount decides what happens: after
                // restartDownload set it to 3, three failures outside state 3 bring it to 0, and
                // the task is then restarted from scratch rather than continued.
                if (!SDCardHelper.checkSDCardStatus ())
                {
                    errorCode = 801801;
                }
                else if (!BaseEnvironment.isNetworkAvailable (this))
                {
                    errorCode = 900;
                }

                // 如果当前是没网络或者sdcard问题
                if (errorCode != 0)
                {
                    // 增加网络、sd卡判断
                    info.setStatus (6);
                    info.setErrorCode (errorCode);
                    handler.sendMessage (handler.obtainMessage (3, info));
                }
                else if (info.retryCount <= 0)
                {
                    // 重试次数已用完，重新下载
                    restartDownload (url);
                }
                else
                {
                    // 开始下载
                    startDownload (info);
                }
            }
        }
    }

    /**
     * 查找并开始下个等待中的Task
     */
    final void startNextTask ()
    {
        // Scans in the map's iteration order, which for a HashMap is not insertion order, and
        // looks only at the first task in state 0. If that task cannot start, no later waiting
        // task is tried.
        Iterator iterator = tasks.values ().iterator ();
        DownloadTask downloadTask;
        DownloadInfo info;

        while (iterator.hasNext ())
        {
            downloadTask = (DownloadTask) iterator.next ();

            info = downloadTask.info;

            if ((info != null) && (info.getStatus () == 0))
            {
                /**
                 * 只处理第一个等待中的任务，如果可以启动下载则启动任务。
                 **/
                if (canStartDownload (downloadTask.info))
                {
                    // startDownload stores the task again under the same id. That replaces a value
                    // but changes no keys, and the loop breaks right after.
                    startDownload (downloadTask.info);
                }

                break;
            }
        }

        return;
    }

    /**
     * 恢复下载task
     */
    final void restoreTasks ()
    {
        // Needs database, and may be called again later, since it clears the map before loading.
        if (database == null)
        {
            return;
        }

        if (tasks == null)
        {
            tasks = Collections.synchronizedMap (new HashMap ());
        }

        tasks.clear ();

        ArrayList infoArr = database.loadAll ();

        if (null != infoArr)
        {
            Iterator iterator = infoArr.iterator ();
            DownloadInfo info;
            DownloadTask task;
            boolean isRestart = false;

            while (iterator.hasNext ())
            {
                info = (DownloadInfo) iterator.next ();

                if (null != info)
                {
                    isRestart = false;
                    task = new DownloadTask ();

                    task.info = info;

                    // Tasks that were waiting or transferring (states 0 to 3) when they were saved
                    // come back paused in state 5 with retryable cleared. No transfer is attached,
                    // so none of them runs until it is resumed.
                    int status = info.getStatus ();

                    if ((status == 3)
                            || (status == 2)
                            || (status == 1)
                            || status == 0)
                    {
                        // 更新下载文件在断电情况下已经下载的文件数目
                        if ((info.getTotalSize () > 0) && !TextUtils.isEmpty (info.filePath))
                        {
                            File file = new File (info.filePath);

                            if (file.exists ())
                            {
                                info.setDownloadedSize(file.length());
                            }
                        }

                        info.setStatus (5);
                        info.setRetryable(false);
                        isRestart = true;
                    }

                    if (Logging.isDebugLogging ())
                    {
                        Logging.i (TAG, "readAllTask " + info.getId ());
                    }

                    // Finished and failed tasks are loaded too, keeping their stored state.
                    tasks.put (info.getId (), task);

                    if (isRestart)
                    {
                        // Only the tasks restored as paused get a status message and a retry
                        // update.
                        handler.sendMessage (handler.obtainMessage (3, info));
                        updateRetry (info);
                    }
                }
            }
        }
    }

    @Override
    public final void onError (int errorCode, String throwable, HttpTransfer transfer)
    {
        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "onError errorCode : " + errorCode);
        }

        // Only the transfer's id, priority, error code and message are copied into an ErrorInfo
        // and queued as worker message 2. Nothing is queued without a worker or a transfer.
        if (workerHandler != null && transfer != null)
        {
            // 更新Task
            ErrorInfo errorInfo = new ErrorInfo ();

            errorInfo.id = transfer.getId ();
            errorInfo.priority = transfer.getPriority ();
            errorInfo.errorCode = errorCode;
            errorInfo.message = throwable;

            workerHandler.enqueue (workerHandler.obtainMessage (2,
                errorInfo));
        }

    }

    @Override
    public final void onFinish (String filepath, HttpTransfer transfer)
    {
        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "onFinish filename : " + filepath);
        }

        if (workerHandler == null || transfer == null)
        {
            return;
        }

        // A bare DownloadInfo carries just the id and path, matching the arguments
        // onDownloadFinish takes.
        DownloadInfo downloadInfo = new DownloadInfo ();

        downloadInfo.id = transfer.getId ();
        downloadInfo.filePath = filepath;

        workerHandler.enqueue (workerHandler.obtainMessage (3, downloadInfo));
    }

    @Override
    public final void onProgress (long current, int percent, HttpTransfer transfer)
    {
        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "onProgress percent : " + percent + " currentBytes : " + current);
        }

        if (workerHandler == null || transfer == null)
        {
            return;
        }

        final DownloadInfo downloadInfo = new DownloadInfo ();

        downloadInfo.id = transfer.getId ();
        downloadInfo.downloadedSize = current;

        // percent travels in arg1 and the transfer's priority in arg2, with the id and byte count
        // in the info.
        workerHandler.enqueue (workerHandler.obtainMessage (4, percent,
            transfer.getPriority (), downloadInfo));
    }

    @Override
    public final void onStart (long totalBytes, String mimetype, String filename, String etag, HttpTransfer transfer)
    {
        if (Logging.isDebugLogging ())
        {
            Logging.d (TAG, "onStart length : " + totalBytes + " mimeType : " + mimetype + " newPath : "
                    + filename + " eTag : " + etag);
        }

        if (workerHandler == null || transfer == null)
        {
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfo ();

        downloadInfo.id = transfer.getId ();
        downloadInfo.totalSize = totalBytes;
        downloadInfo.mimeType = mimetype;
        downloadInfo.filePath = filename;
        downloadInfo.eTag = etag;

        // Message 1 carries the same fields that onDownloadStart stores on the task.
        workerHandler.enqueue (workerHandler.obtainMessage (1, downloadInfo));
    }

    @Override
    public Context getContext ()
    {
        return this;
    }

    @Override
    public HttpHost getHttpHost ()
    {
        // environment must be set before a transfer asks for proxy settings, since it is
        // dereferenced here without a check.
        return environment.getHttpHost ();
    }

    @Override
    public UsernamePasswordCredentials getUserPasswordCred ()
    {
        return environment.getUserPasswordCred ();
    }

    @Override
    public String getUserAgent ()
    {
        return environment.getUserAgent ();
    }

    /**
     * 判断任务是否是等待状态
     * 
     * @param url 下载链接
     */
    final boolean isWaiting (String url)
    {
        if (tasks == null || tasks.size () == 0)
        {
            return false;
        }

        boolean flag = false;
        DownloadTask task = findTaskByUrl (url);
        if (null != task && null != task.info)
        {
            // State 0 counts as waiting whether or not a transfer is attached.
            flag = task.info.getStatus () == 0;
        }

        return flag;
    }

    /**
     * 判断任务是否正在执行
     * 
     * @param url 下载链接
     */
    final boolean isRunning (String url)
    {
        if (tasks == null || tasks.size () == 0)
        {
            return false;
        }

        DownloadTask task = findTaskByUrl (url);
        boolean isRunning = false;
        
        // Needs a transfer as well as state 1 to 3, so a waiting task or a restored task without a
        // transfer is not running.
        if (task != null && task.transfer != null && task.info != null)
        {
            int status = task.info.getStatus ();
            
            if (status == 1 ||
                    status == 2 ||
                        status == 3)
            {
                isRunning = true;
            }
        }

        return isRunning;
    }

    private void updateRetry (DownloadInfo info)
    {
        // Non-retryable infos never reach the retry manager, and the manager is created on first
        // use.
        if (info != null && info.isRetryable ())
        {
            if (null == retryManager)
            {
                retryManager = new RetryManager (this);
            }

            retryManager.add(info);
        }
    }

    final DownloadTask findTaskByUrl (String url)
    {
        if (tasks != null)
        {
            // The map's own lock is held while iterating, as Collections.synchronizedMap requires
            // for traversal.
            synchronized (tasks)
            {
                Iterator iterator = tasks.values ().iterator ();

                while (iterator.hasNext ())
                {
                    DownloadTask task = (DownloadTask) iterator.next ();

                    // The first task whose stored URL equals url is returned; any later task with
                    // the same URL is never found.
                    if ((null != task) && (task.info != null) && (task.info.getUrl ().equals (url)))
                    {
                        return task;
                    }
                }
            }

            return null;
        }
        else
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getDownloadByUrl mDownloadTasks == null");
            }

            return null;
        }
    }

    /**
     * 监控下载文件的改变
     */
    public final void addObserver (int type, DownloadObserver observer)
    {
        if (observers == null)
        {
            observers = new HashMap ();
        }

        ArrayList arraylist = (ArrayList) observers.get (Integer.valueOf (type));

        if (arraylist == null)
        {
            arraylist = new ArrayList ();
            observers.put (Integer.valueOf (type), arraylist);
        }

        // The same observer is added only once per type, but it may be registered under several
        // types.
        if (!arraylist.contains (observer))
        {
            arraylist.add (observer);
        }
    }

    /**
     * 移除对文件改变的监控
     */
    public final void removeObserver (DownloadObserver downloadobserver)
    {
        if (observers == null)
        {
            return;
        }

        // Removes the observer from every type list that holds it; lists left empty stay in the
        // map.
        Iterator iterator = observers.values ().iterator ();
        ArrayList arraylist;

        while (iterator.hasNext ())
        {
            arraylist = (ArrayList) iterator.next ();

            if (arraylist != null && arraylist.contains (downloadobserver))
            {
                arraylist.remove (downloadobserver);
            }
        }
    }

    /**
     * 设置下载环境
     */
    public final void setEnvironment (BaseEnvironment baseenvironment)
    {
        environment = baseenvironment;
    }

    /**
     * 设置下载状态的监听
     */
    public final void setStateListener (DownloadStateListener downloadstatelistener)
    {
        stateListener = downloadstatelistener;
    }

    /**
     * 设置下载队列的监听
     */
    public final void setQueueListener (DownloadQueueListener downloadqueuelistener)
    {
        queueListener = downloadqueuelistener;
    }

    /**
     * 添加下载任务
     */
    public final void addDownload (DownloadInfo info, boolean allowResume)
    {
        int error = 0;
        String url = info.getUrl ();

        // Network and SD checks come first. If either fails, the duplicate check is skipped and
        // the error goes straight to the failure branch at the end.
        if (!SDCardHelper.checkSDCardStatus ())
        {
            error = 801801;
        }
        else if (!BaseEnvironment.isNetworkAvailable (this))
        {
            error = 900;
        }

        // 只有网络&&SD卡正常的时候再检查任务是否已经存在
        if (error == 0 && null != tasks && tasks.size () != 0)
        {
            DownloadTask task = findTaskByUrl (url);
            /*
             * 如果该任务在队列中：
             * 1.等待中或正在下载，返回901
             * 2.已结束且本地文件完整，返回907；本地文件不完整，返回908
             * 3.其他情况返回902
             */
            if (null != task && task.info != null)
            {
                // Unlike createTask, states 7 and 8 are judged by file completeness as 4 is, and
                // state 2 falls through to 902.
                int status = task.info.getStatus ();
                String path = task.info.getFilePath ();
                switch (status)
                {
                case 0:
                case 1:
                case 3:
                    error = 901;
                    break;
                case 4:
                case 7:
                case 8:
                    // 文件已经下载完毕并且在机器上存在
                    if (!TextUtils.isEmpty (path))
                    {
                        File file = new File (path);
                        if (!file.exists () || (file.length () != task.info.getTotalSize ()))
                        {
                            // 需要重新下载
                            error = 908;
                        }
                        else
                        {
                            // 本地文件已经存在且下载结束
                            error = 907;
                        }
                    }
                    else
                    {
                        error = 902;
                    }
                    break;
                default:
                    error = 902;
                    break;
                }
            }
        }

        // The code is written onto the caller's info in every case, 0 included.
        info.setErrorCode (error);

        // 创建一个新的任务
        if (error == 0)
        {
            // 通知Handler
            handler.sendMessage (handler.obtainMessage (1, info));
            // 更新任务队列
            workerHandler.enqueue (workerHandler.obtainMessage (11, info));
        }
        else if (error == 908)
        {
            // 任务在队列中，需要从新启动任务
            DownloadInfo downloadInfo = getDownloadInfo (url);

            // The stored info is reused rather than the caller's; only visible and timestamp are
            // copied over before the restart.
            if (downloadInfo != null)
            {
                downloadInfo.visible = info.visible;
                downloadInfo.timestamp = info.timestamp;
            }

            handler.sendMessage (handler.obtainMessage (1, downloadInfo));

            // 重新启动该下载
            restartDownload (url);

        }
        else if (error == 902)
        {
            // 任务不在下载中,则继续下载
            DownloadInfo downloadInfo = getDownloadInfo (url);

            if (downloadInfo != null)
            {
                downloadInfo.visible = info.visible;
                downloadInfo.timestamp = info.timestamp;
            }

            handler.sendMessage (handler.obtainMessage (1, downloadInfo));

            // 继续下载
            resumeDownload (url);
        }
        else if (error == 901)
        {
            // 任务在队列中并已经启动
            DownloadInfo downloadInfo = getDownloadInfo (url);
            /*
             * 时间戳不同时更新时间戳并重新开始
             */
            if (null != downloadInfo && isRunning(url))
            {
                // 901 only acts when the task is actually running, so a waiting duplicate is left
                // alone. Example: a stored timestamp of 1000 and a request with 2000 sets 2000 and
                // restarts from scratch; a request timestamp of 0 keeps the current transfer.
                handler.sendMessage (handler.obtainMessage (1,
                    downloadInfo));
                downloadInfo.visible = info.visible;

                if (info.timestamp != 0 && downloadInfo.timestamp != info.timestamp)
                {
                    downloadInfo.timestamp = info.timestamp;
                    restartDownload (url);
                }

                if (null != stateListener)
                {
                    stateListener.onStarted (downloadInfo);
                }
            }
        }
        else if (error == 907 && allowResume)
        {
            // With allowResume a complete file is downloaded again. Without it, 907 falls to the
            // failure branch below.
            DownloadInfo downloadInfo = getDownloadInfo (url);

            downloadInfo.visible = info.visible;
            downloadInfo.timestamp = info.timestamp;

            handler.sendMessage (handler.obtainMessage (1, downloadInfo));

            restartDownload (url);
        }
        else
        {
            // 其他错误，通知失败
            DownloadInfo downloadInfo = getDownloadInfo (url);
            // After a network or SD error the URL may have no stored info, so the caller's info is
            // reported instead.
            if (downloadInfo == null)
            {
                downloadInfo = info;
            }

            downloadInfo.setErrorCode (error);
            handler.sendMessage (handler.obtainMessage (1, downloadInfo));

            if (null != stateListener)
            {
                stateListener.onFailed (downloadInfo);
                stateListener = null;
            }

            if (retryManager != null)
            {
                // Removes the info from the retry manager, if one exists, so the rejected add is
                // not retried there.
                retryManager.remove(downloadInfo);
            }
        }
    }

    public final ArrayList getAllDownloadInfos ()
    {
        // Returns null rather than an empty list when the map is missing or empty.
        ArrayList list = null;
        if (tasks == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getAllDownloadInfos mDownloadTasks == null ");
            }

            return list;
        }

        Iterator iterator = tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            if (null != task)
            {
                if (list == null)
                {
                    list = new ArrayList ();
                }

                list.add (task.info);
            }
        }

        return list;
    }

    public final ArrayList getDownloadInfosByType (int type)
    {
        ArrayList list = null;

        if (tasks == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getDownloadInfo mDownloadTasks == null " + type);
            }

            return list;
        }

        Iterator iterator = tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            // Tasks whose info is null are included as null entries next to the matching ones; a
            // null result means no task qualified.
            if (null != task && ((task.info != null &&
                    (task.info.getType () == type))
                    || null == task.info))
            {
                if (list == null)
                {
                    list = new ArrayList ();
                }

                list.add (task.info);
            }
        }

        return list;
    }

    public final DownloadInfo getDownloadInfo (String url)
    {
        DownloadInfo info = null;
        if (tasks == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getDownloadInfo mDownloadTasks == null ");
            }
        }
        else
        {
            DownloadTask task = findTaskByUrl (url);
            if (null != task)
            {
                info = task.info;
            }
        }

        return info;
    }

    /**
     * 获取可恢复下载的任务
     * */
    private ArrayList getResumableInfos ()
    {
        ArrayList list = null;

        if (tasks == null)
        {
            if (Logging.isDebugLogging ())
            {
                Logging.d (TAG, "getDownloadInfosInWIFImDownloadTasks == null ");
            }

            return list;
        }

        Iterator iterator = tasks.values ().iterator ();

        while (iterator.hasNext ())
        {
            DownloadTask task = (DownloadTask) iterator.next ();

            if (null != task && task.info != null)
            {
                // Selection rests only on isResumable(); the result is null when no task
                // qualifies.
                if (task.info.isResumable())
                {
                    if (list == null)
                    {
                        list = new ArrayList ();
                    }

                    list.add (task.info);
                }
            }
        }

        return list;
    }

    private void handleConnectivityChange (Context context)
    {
        ArrayList list = null;
        // On Wi-Fi, failed tasks are resumed at most once per 30 minutes. A change inside that
        // window instead posts message 6 with the context 1,800,000 ms later, one message for each
        // such change. Example: a resume at time T and a Wi-Fi change at T+10 min post a recheck
        // for T+40 min.
        if (BaseEnvironment.isWifiNetworkType(context))
        {
            // WIFI网络在半小时内不允许恢复的下载恢复
            if ((System.currentTimeMillis() - lastRecoverTime) <= 1800000L)
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE in wifi handleErrorRange: < half hour");
                }

                // 半个小时后再处理
                handler.sendMessageDelayed(
                    handler.obtainMessage(6, context),
                    1800000L);
            }
            else
            {
                // 获取所有失败的任务
                if (tasks == null)
                {
                    if (Logging.isDebugLogging())
                    {
                        Logging.d(TAG, "getDownloadInfosInWIFImDownloadTasks == null ");
                    }
                }
                else
                {
                    Iterator taskIterator = tasks.values().iterator();

                    while (taskIterator.hasNext())
                    {
                        DownloadTask task = (DownloadTask) taskIterator.next();

                        // Only tasks in state 6 are collected, whatever their network policy.
                        if (null != task && task.info != null && task.info.getStatus() == 6)
                        {
                            if (list == null)
                            {
                                list = new ArrayList();
                            }

                            list.add(task.info);
                        }
                    }
                }

                // The window restarts only when there is something to resume; with no failed
                // tasks, lastRecoverTime keeps its old value.
                if (list != null && !list.isEmpty())
                {
                    // 记录一下恢复时间
                    lastRecoverTime = System.currentTimeMillis();
                    if (Logging.isDebugLogging())
                    {
                        Logging.d(TAG, "CONNECTIVITY_CHANGE in wifi handleErrorRange: "
                                + "lastrecover time : " + lastRecoverTime);
                    }

                    // 重新启动下载
                    Iterator<DownloadInfo> iterator = list.iterator();
                    DownloadInfo info;

                    while (iterator.hasNext())
                    {
                        info = iterator.next();
                        if (null != info)
                        {
                            if (Logging.isDebugLogging())
                            {
                                Logging.d(TAG, "CONNECTIVITY_CHANGE in wifi resume: " + info.getUrl());
                            }
                            
                            // 因为是自动恢复下载，所以需要做上标记
                            info.setAutoResume(true);
                            resumeDownload(info.getUrl());
                        }
                    }
                }
                else
                {
                    if (Logging.isDebugLogging())
                    {
                        Logging.d(TAG, "CONNECTIVITY_CHANGE in wifi handleErrorRange: empty");
                    }
                }
            }
        }
        else
        {
            // 非WIFI网络，停止可恢复的任务
            list = getResumableInfos();

            // Off Wi-Fi, resumable tasks not yet in state 4, 7 or 8 are paused. State 6 is then
            // set over pauseDownload's state 5, so the Wi-Fi branch above will treat them as
            // failed tasks.
            if (list != null && !list.isEmpty())
            {
                Iterator<DownloadInfo> iterator = list.iterator();
                DownloadInfo info;

                while (iterator.hasNext())
                {
                    info = (DownloadInfo) iterator.next();
                    if (null != info)
                    {
                        // 未结束的任务需要停止下载，并设置为失败。
                        int status = info.getStatus();
                        boolean isAutoPause = status != 4 && status != 7 && status != 8;

                        if (isAutoPause)
                        {
                            pauseDownload(info.getUrl());
                            info.setStatus(6);

                            if (Logging.isDebugLogging())
                            {
                                Logging.d(TAG, "CONNECTIVITY_CHANGE not wifi set error : " + info.getUrl());
                            }
                        }
                    }
                }
            }
            else
            {
                if (Logging.isDebugLogging())
                {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE no wifi: empty");
                }
            }
        }
    }
}
