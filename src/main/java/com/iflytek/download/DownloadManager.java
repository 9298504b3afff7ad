/*
 * Client of DownloadService. It binds the service when it is built and holds back downloads, the
 * environment and a pause until the connection arrives. Each added task's type is registered with
 * the single serviceObserver, which passes the service's main-thread callbacks on to the listener
 * and observers. Callbacks for DownloadObserverInfo tasks also go to every registered
 * IDownloadTaskListener. pause() and removeByType() work on the service's tasks while holding
 * service.lock, the lock the download thread also takes. release() unregisters from the service,
 * unbinds it and drops the client state.
 */
package com.iflytek.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.download.observer.DownloadObserver;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.download.DownloadAppLog;
import com.iflytek.util.system.BaseEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理（客户端）：运行环境、监听者与暂停
 *
 * Binds {@link DownloadService} when created; downloads added before the service connects are
 * handed on once it does. The service's observer calls of the types this client added come back
 * as {@link DownloadObserver} calls on the listener and observers, and those of tasks started
 * as a {@link DownloadBinderManager} (the form plug-ins use) on the task observers.
 */
public class DownloadManager implements DownloadBinderManager {
    /**
     * Set to null by release(); a connection that arrives after that is then ignored.
     */
    private Context context;
    private BaseEnvironment environment;
    private DownloadObserver listener;
    private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    /**
     * Set by pause() and cleared by every addDownload(), so a pause asked for before the
     * connection is carried out only if no download was added after it.
     */
    private boolean paused;
    /**
     * Null until the connection arrives, and again after a disconnect or release(); every method
     * that calls into the service checks it first.
     */
    private DownloadService service;
    /**
     * Downloads added while there was no service; onServiceConnected hands them over in the order
     * they were added.
     */
    private final List<DownloadInfo> pending = new ArrayList<DownloadInfo>();
    /**
     * Each distinct url this client has given to the service. pause() goes through this list, so
     * it touches only this client's tasks.
     */
    private final List<String> urls = new ArrayList<String>();
    /**
     * Read and changed only while holding its own monitor.
     */
    private final List<IDownloadTaskListener> taskListeners = new ArrayList<IDownloadTaskListener>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A binder that is not a ServiceBinder is ignored, and so is any connection after
            // release().
            if (!(binder instanceof ServiceBinder) || context == null) {
                return;
            }
            service = ((ServiceBinder) binder).getService();
            if (environment != null) {
                service.setEnvironment(environment);
            }
            // Saved first, because each addDownload() call below clears paused.
            boolean wasPaused = paused;
            // The queue is copied and emptied before the replay. With service now set,
            // addDownload() hands each info straight to the service.
            List<DownloadInfo> infos = new ArrayList<DownloadInfo>(pending);
            pending.clear();
            for (DownloadInfo info : infos) {
                addDownload(info);
            }
            if (wasPaused) {
                // after the download thread has made their tasks, so the pause finds them
                service.workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here on, addDownload() queues again until the next connection, and pause() only
            // records the flag.
            service = null;
        }
    };

    private final com.iflytek.download.listener.DownloadObserver serviceObserver =
            new com.iflytek.download.listener.DownloadObserver() {
        @Override
        public void onAdded(DownloadInfo info) {
            for (DownloadObserver observer : targets()) {
                observer.onDownloadAdded(info);
            }
            for (IDownloadTaskListener listener : taskListeners(info)) {
                // taskListeners(info) is empty unless info is a DownloadObserverInfo, so this cast
                // only runs on such infos.
                listener.onAdded((DownloadObserverInfo) info);
            }
        }

        @Override
        public void onProgress(DownloadInfo info) {
            for (DownloadObserver observer : targets()) {
                observer.onDownloadUpdated(info);
            }
            for (IDownloadTaskListener listener : taskListeners(info)) {
                listener.onProgress((DownloadObserverInfo) info);
            }
        }

        @Override
        public void onStatusChanged(DownloadInfo info) {
            for (DownloadObserver observer : targets()) {
                // Only state 4 counts as completed; any other state, such as 5 paused or 6 failed,
                // reaches the observers as an update.
                if (info.getStatus() == 4) {
                    observer.onDownloadCompleted(info);
                } else {
                    observer.onDownloadUpdated(info);
                }
            }
            for (IDownloadTaskListener listener : taskListeners(info)) {
                listener.onStatusChanged((DownloadObserverInfo) info);
            }
        }

        @Override
        public void onRemoved(DownloadInfo info) {
            for (DownloadObserver observer : targets()) {
                observer.onDownloadRemoved(info);
            }
            for (IDownloadTaskListener listener : taskListeners(info)) {
                listener.onRemoved((DownloadObserverInfo) info);
            }
        }
    };
    private DownloadAppLog downloadAppLog;

    public DownloadManager(Context context) {
        this.context = context;
        // BIND_AUTO_CREATE starts the service if needed; the connection callback comes later, so
        // calls made before it are queued or remembered.
        context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The listener comes first, then the observers. A copy is returned so that a callback can
     * change the observers while the loop runs.
     */
    private List<DownloadObserver> targets() {
        List<DownloadObserver> targets = new ArrayList<DownloadObserver>(observers);
        if (listener != null) {
            targets.add(0, listener);
        }
        return targets;
    }

    private List<IDownloadTaskListener> taskListeners(DownloadInfo info) {
        // Only tasks started through startDownload are DownloadObserverInfo. Every registered task
        // listener hears all of them, and a copy taken under the lock is returned.
        if (!(info instanceof DownloadObserverInfo)) {
            return new ArrayList<IDownloadTaskListener>();
        }
        synchronized (taskListeners) {
            return new ArrayList<IDownloadTaskListener>(taskListeners);
        }
    }

    public void setEnvironment(BaseEnvironment environment) {
        this.environment = environment;
        // Applied now if connected; otherwise onServiceConnected applies it.
        if (service != null) {
            service.setEnvironment(environment);
        }
    }

    /**
     * The log that app downloads started here are recorded under.
     */
    public void setDownloadAppLog(DownloadAppLog downloadAppLog) {
        this.downloadAppLog = downloadAppLog;
    }

    public void setListener(DownloadObserver listener) {
        this.listener = listener;
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Adds a download; its type's changes reach this client's listener and observers.
     */
    public void addDownload(DownloadInfo info) {
        // A new download cancels a pause that is still waiting to be carried out.
        paused = false;
        if (service == null) {
            pending.add(info);
            return;
        }
        // Keeps urls free of duplicates, so pause() asks for each url once.
        if (!urls.contains(info.getUrl())) {
            urls.add(info.getUrl());
        }
        // Registers serviceObserver for this task's type; the service's calls for tasks of that
        // type then reach this client.
        service.addObserver(info.getType(), serviceObserver);
        service.addDownload(info, false);
    }

    /**
     * 暂停下载
     */
    public void pause() {
        // Recorded before the service check, so a pause asked for before the connection is carried
        // out when it arrives.
        paused = true;
        if (service == null) {
            return;
        }
        // Holds the lock the download thread takes for each message, so no task changes state
        // between the isRunning/isWaiting check and the pause request.
        synchronized (service.lock) {
            for (String url : urls) {
                if (service.isRunning(url) || service.isWaiting(url)) {
                    DownloadService.requestPause(service, url);
                }
            }
        }
    }

    @Override
    public void startDownload(int type, String title, String description, String url, String path,
                              DownloadExtraBundle extra, int flag) {
        DownloadObserverInfo info = new DownloadObserverInfo();
        info.setType(type);
        // When title is null the description is used as the title.
        info.setTitle(title != null ? title : description);
        info.setUrl(url);
        info.setFilePath(path);
        info.setExtra(extra);
        addDownload(info);
    }

    @Override
    public void registerDownloadTaskObserver(IDownloadTaskListener listener) {
        synchronized (taskListeners) {
            // Adding the same listener twice keeps one entry, so it is called once per event.
            if (!taskListeners.contains(listener)) {
                taskListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) {
        synchronized (taskListeners) {
            taskListeners.remove(listener);
        }
    }

    @Override
    public void removeByType(int type) {
        if (service == null) {
            return;
        }
        // Holds the same lock as pause(). Each task the service lists for the type is deleted by
        // its url, and a null list or null entries are skipped.
        synchronized (service.lock) {
            List<DownloadInfo> infos = service.getDownloadInfosByType(type);
            if (infos != null) {
                for (DownloadInfo info : infos) {
                    if (info != null) {
                        DownloadService.deleteDownload(service, info.getUrl());
                    }
                }
            }
        }
    }

    /**
     * The observer is removed while the service is still known, then the binding is dropped.
     * Because context becomes null, a connection arriving afterwards is ignored.
     */
    public void release() {
        if (service != null) {
            service.removeObserver(serviceObserver);
            service = null;
        }
        if (context != null) {
            context.unbindService(connection);
        }
        pending.clear();
        observers.clear();
        listener = null;
        environment = null;
        context = null;
    }
}
