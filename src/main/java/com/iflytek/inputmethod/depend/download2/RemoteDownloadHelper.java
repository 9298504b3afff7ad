/*
 * Client-side front end for a download manager in another process, reached through one shared
 * BinderFucker connection. Each operation wraps its arguments in a call object and passes it to
 * binder.communicateBool or binder.communicate, then returns the remote result. If the wait is
 * interrupted, the operation returns false or null and restores the thread's interrupt flag. Every
 * remote call first restarts a 60-second timer that later runs releaseRunnable on the main thread.
 * Two nested Binder stubs receive download and silent-download events on Binder threads and post
 * dispatch runnables to the main-thread handler. Each stub registers itself remotely when a
 * listener is added while unregistered, and unregisters once its listener set becomes empty.
 */
package com.iflytek.inputmethod.depend.download2;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.ReleaseRunnable;
import app.CheckDownloadExistsCall;
import app.GetAllDownloadInfosCall;
import app.GetDownloadInfosByTypeCall;
import app.GetDownloadInfoCall;
import app.SetUrlFlagCall;
import app.SetNetworkFlagCall;
import app.HasPendingDownloadCall;
import app.SetDownloadLimitCall;
import app.RegisterDownloadListenerCall;
import app.UnregisterDownloadListenerCall;
import app.AddDownloadTaskCall;
import app.RegisterSilentlyListenerCall;
import app.UnregisterSilentlyListenerCall;
import app.CancelDownloadCall;
import app.CancelAllDownloadsCall;
import app.SetTaskFlagCall;
import app.SetTypeFlagCall;
import app.SetGlobalFlagCall;
import app.DeleteDownloadCall;
import app.RemoveAllDownloadsCall;
import app.DownloadRepeatedDispatch;
import app.DownloadFailedDispatch;
import app.DownloadRemovedDispatch;
import app.DownloadTypeRemovedDispatch;
import app.DownloadAllRemovedDispatch;
import app.InstallStartDispatch;
import app.InstallCompletedDispatch;
import app.DownloadAcceptedDispatch;
import app.DownloadWaitingDispatch;
import app.DownloadSubmittedDispatch;
import app.DownloadStartedDispatch;
import app.DownloadRunningDispatch;
import app.DownloadProgressDispatch;
import app.DownloadStoppedDispatch;
import app.DownloadSuccessDispatch;
import app.SilentlyCountExceedDispatch;
import app.SilentlyNetworkLimitedDispatch;
import app.SilentlyBatteryLimitedDispatch;
import app.SilentlyCdnLimitedDispatch;
import app.SilentlyStartDispatch;
import app.SilentlySuccessDispatch;
import app.SilentlyFailedDispatch;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.ipc.BinderFucker;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download2.common.DownloadInfo;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds only static members and static nested types, and declares no instance methods, so it is
 * used without creating instances.
 */
public final class RemoteDownloadHelper
{
    /**
     * Binder stub the remote service calls with silent-download events. Each callback logs the URL
     * when debug logging is on, then posts a dispatch runnable built with this dispatcher and the
     * callback's arguments. The event is therefore handled on the main looper rather than on the
     * Binder thread that delivered it.
     */
    public static final class SilentlyDownloadEventDispatcher extends SilentlyEventListenerBinder.Stub
    {
        /**
         * True only while remote registration is believed to be in place. It is written only
         * inside the synchronized register and unregister methods; volatile keeps those writes
         * visible to any other thread that reads it.
         */
        private volatile boolean mHasRegisterToRemote;

        /**
         * A copy-on-write set ignores duplicate adds. It can also be iterated while other threads
         * add or remove listeners, without a ConcurrentModificationException.
         */
        public Set<SilentlyEventListener> mListeners = new CopyOnWriteArraySet<SilentlyEventListener>();

        /**
         * Package-private; the single instance used by this class is created in the static
         * initializer.
         */
        SilentlyDownloadEventDispatcher()
        {
        }

        @Override
        public void onSilentlyDownloadCountExceed(DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onSilentlyDownloadCountExceed, url=" + info.getUrl());
            }
            // Posting instead of handling inline returns control to the remote caller at once.
            // Events posted from the same Binder thread reach the main queue in the order they
            // arrived.
            mainHandler.post(new SilentlyCountExceedDispatch(this, info));
        }

        @Override
        public void onSilentlyDownloadNetworkLimited(DownloadRequestInfo info, int now, int need)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onSilentlyDownloadNetworkLimited, url=" + info.getUrl());
            }
            // now and need are forwarded unchanged to the dispatch runnable; this class does not
            // interpret them.
            mainHandler.post(new SilentlyNetworkLimitedDispatch(this, info, now, need));
        }

        @Override
        public void onSilentlyDownloadBatteryLimited(DownloadRequestInfo info, int level)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onSilentlyDownloadBatteryLimited, url=" + info.getUrl());
            }
            mainHandler.post(new SilentlyBatteryLimitedDispatch(this, info, level));
        }

        @Override
        public void onSilentlyDownloadCDNLimited(DownloadRequestInfo info, int code)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onSilentlyDownloadCDNLimited, url=" + info.getUrl());
            }
            mainHandler.post(new SilentlyCdnLimitedDispatch(this, info, code));
        }

        @Override
        public void onSilentlyDownloadStart(DownloadRequestInfo info, int code)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onDownloadStart, url=" + info.getUrl());
            }
            mainHandler.post(new SilentlyStartDispatch(this, info, code));
        }

        @Override
        public void onSilentlyDownloadSuccess(DownloadRequestInfo info, int code)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onDownloadSuccess, url=" + info.getUrl());
            }
            mainHandler.post(new SilentlySuccessDispatch(this, info, code));
        }

        @Override
        public void onSilentlyDownloadFailed(DownloadRequestInfo info, int code)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "SilentlyDownloadEventDispatcher#onDownloadFailed, url=" + info.getUrl());
            }
            mainHandler.post(new SilentlyFailedDispatch(this, info, code));
        }

        /**
         * Always keeps the listener in the set, even when remote registration fails. Returns
         * whether the stub is now registered remotely. Example: the first call fails remotely and
         * returns false while keeping listener A; a later call adding B retries the remote
         * registration because the flag is still false.
         */
        synchronized boolean registerEventListener(@NonNull SilentlyEventListener listener)
        {
            mListeners.add(listener);
            // Skipping the remote call when already registered means a second listener does not
            // register the same stub twice.
            if (!mHasRegisterToRemote)
            {
                mHasRegisterToRemote = registerRemoteListener(this);
            }
            return mHasRegisterToRemote;
        }

        /**
         * Returns false only when the set has become empty and the remote unregistration failed
         * while the stub was registered. In every other case, including removing a listener that
         * was never added while others remain, it returns true.
         */
        synchronized boolean unregisterEventListener(@NonNull SilentlyEventListener listener)
        {
            mListeners.remove(listener);
            // Remote unregistration waits for the last local listener, since one remote
            // registration serves every listener in the set.
            if (mListeners.size() == 0)
            {
                if (mHasRegisterToRemote)
                {
                    // The flag becomes false when the remote side confirms unregistration. On
                    // failure it stays true, so a later register call will not register again.
                    mHasRegisterToRemote = !unregisterRemoteListener(this);
                }
                if (mHasRegisterToRemote)
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Binder stub for ordinary download and install events. It follows the same pattern as the
     * silent dispatcher: log in debug builds, then post a dispatch runnable built with this
     * dispatcher to the main handler.
     */
    public static final class DownloadEventDispatcher extends DownloadEventListenerBinder.Stub
    {
        /**
         * Same meaning and locking rules as the flag in the silent dispatcher, but for the
         * download-listener registration.
         */
        private volatile boolean mHasRegisterToRemote;

        /**
         * Thread-safe set of listeners; duplicates are ignored, and changes during iteration do
         * not throw.
         */
        public Set<UniversalDownloadEventListener> mListeners = new CopyOnWriteArraySet<UniversalDownloadEventListener>();

        DownloadEventDispatcher()
        {
        }

        @Override
        public void onDownloadRepeated(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadRepeated, url=" + info.getUrl());
            }
            // A repeated request is reported through its own dispatch type, separate from the
            // accepted, waiting or failed paths.
            mainHandler.post(new DownloadRepeatedDispatch(this, info));
        }

        @Override
        public void onDownloadAccepted(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadAccepted, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadAcceptedDispatch(this, info));
        }

        @Override
        public void onDownloadWaiting(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadWaiting, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadWaitingDispatch(this, info));
        }

        @Override
        public void onDownloadSubmitted(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadSubmitted, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadSubmittedDispatch(this, info));
        }

        @Override
        public void onDownloadStarted(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadStarted, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadStartedDispatch(this, info));
        }

        @Override
        public void onDownloadRunning(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadRunning, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadRunningDispatch(this, info));
        }

        @Override
        public void onDownloadProgressChanged(@NonNull DownloadRequestInfo info, long sofar, long total, float progress)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadProgressChanged, url=" + info.getUrl());
            }
            // Fires once per progress update from the remote side. Each update becomes its own
            // main-thread message carrying sofar, total and progress unchanged.
            mainHandler.post(new DownloadProgressDispatch(this, info, sofar, total, progress));
        }

        @Override
        public void onDownloadStopped(@NonNull DownloadRequestInfo info)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadStopped, url=" + info.getUrl());
            }
            mainHandler.post(new DownloadStoppedDispatch(this, info));
        }

        @Override
        public void onDownloadSuccess(@NonNull DownloadRequestInfo info, String path)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadSuccess, url=" + info.getUrl());
            }
            // path is passed through as given; this class does not check it or read the file.
            mainHandler.post(new DownloadSuccessDispatch(this, info, path));
        }

        @Override
        public void onDownloadFailed(@NonNull DownloadRequestInfo info, int errorCode)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadFailed, url=" + info.getUrl());
            }
            // errorCode is forwarded unchanged; its meaning is defined by the remote side.
            mainHandler.post(new DownloadFailedDispatch(this, info, errorCode));
        }

        /**
         * info is nullable here, so the log line uses the separate url argument instead of calling
         * info.getUrl().
         */
        @Override
        public void onDownloadRemoved(@Nullable DownloadRequestInfo info, @NonNull String url)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadRemoved, url=" + url);
            }
            mainHandler.post(new DownloadRemovedDispatch(this, info, url));
        }

        /**
         * Only the type is logged because a whole array of requests is delivered at once; the
         * array is handed to the dispatch runnable as received.
         */
        @Override
        public void onDownloadTypeRemoved(@NonNull DownloadRequestInfo[] list, int type)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadTypeRemoved, type=" + type);
            }
            mainHandler.post(new DownloadTypeRemovedDispatch(this, list, type));
        }

        @Override
        public void onDownloadAllRemoved()
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onDownloadAllRemoved");
            }
            // Carries no payload; the dispatch runnable receives only this dispatcher.
            mainHandler.post(new DownloadAllRemovedDispatch(this));
        }

        @Override
        public void onInstallStart(@NonNull DownloadRequestInfo info, String path)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onInstallStart, url=" + info.getUrl());
            }
            mainHandler.post(new InstallStartDispatch(this, info, path));
        }

        @Override
        public void onInstallCompleted(@NonNull DownloadRequestInfo info, String path, int resultCode)
        {
            if (Logging.isDebugLogging())
            {
                Logging.d("RemoteDownloadHelper", "DownloadEventDispatcher#onInstallCompleted, url=" + info.getUrl());
            }
            // This dispatch constructor takes path before info, unlike InstallStartDispatch, which
            // takes info first.
            mainHandler.post(new InstallCompletedDispatch(this, path, info, resultCode));
        }

        /**
         * Same contract as the silent dispatcher's registration: the listener is always kept, and
         * the remote stub is registered only while not yet registered.
         */
        synchronized boolean registerEventListener(@NonNull UniversalDownloadEventListener listener)
        {
            mListeners.add(listener);
            if (!mHasRegisterToRemote)
            {
                mHasRegisterToRemote = registerRemoteListener(this);
            }
            return mHasRegisterToRemote;
        }

        /**
         * Remote unregistration happens only when the set becomes empty. Returns false only if
         * that remote call fails while the stub is registered.
         */
        synchronized boolean unregisterEventListener(@NonNull UniversalDownloadEventListener listener)
        {
            mListeners.remove(listener);
            if (mListeners.size() == 0)
            {
                if (mHasRegisterToRemote)
                {
                    mHasRegisterToRemote = !unregisterRemoteListener(this);
                }
                if (mHasRegisterToRemote)
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Bound to the main looper; it runs event dispatches and the delayed release.
     */
    private static final Handler mainHandler;
    /**
     * Single shared instance, so one remote registration serves all download listeners in this
     * process.
     */
    private static final DownloadEventDispatcher downloadDispatcher;
    private static final SilentlyDownloadEventDispatcher silentlyDownloadDispatcher;
    /**
     * Shared connection keyed by the IRemoteDownloadManager class name; every remote operation in
     * this class goes through it.
     */
    private static final BinderFucker binder;

    /**
     * Runs once when the class loads, so the handler, both dispatchers and the binder exist before
     * any static method can run.
     */
    static
    {
        mainHandler = new Handler(Looper.getMainLooper());
        downloadDispatcher = new DownloadEventDispatcher();
        silentlyDownloadDispatcher = new SilentlyDownloadEventDispatcher();
        binder = new BinderFucker(IRemoteDownloadManager.class.getName());
    }

    /**
     * Exposes the shared connection so other code uses the same BinderFucker instead of creating
     * another one.
     */
    public static BinderFucker getBinder()
    {
        return binder;
    }

    /**
     * One fixed instance, so removeCallbacks in resetReleaseTimer can match and cancel the copy
     * posted earlier.
     */
    private static final Runnable releaseRunnable = new ReleaseRunnable();

    /**
     * Queues a download in the remote service. Returns false if the remote side refuses it or if
     * the call is interrupted; an interrupted call leaves the thread's interrupt status set.
     */
    public static boolean addDownloadTask(@NonNull String url, @NonNull String filePath, @Nullable String fileName, int priority, int retryTimes, @Nullable DownloadExtraBundle   extra)
    {
        // Restarting the timer before the call measures the idle period from the latest request,
        // including one that blocks or is interrupted.
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new AddDownloadTaskCall(url, filePath, fileName, priority, retryTimes, extra));
        }
        catch (InterruptedException e)
        {
            // Catching InterruptedException clears the interrupt flag, so it is set again here for
            // callers further up the stack.
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Returns the remote result for this url, or false if interrupted, so a false return alone
     * does not tell which case occurred.
     */
    public static boolean cancelDownload(@NonNull String url)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new CancelDownloadCall(url));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Takes no arguments; the remote side decides which downloads are cancelled.
     */
    public static boolean cancelAllDownloads()
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new CancelAllDownloadsCall());
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Sends the flag for the single task identified by taskUrl; setTypeFlag and setGlobalFlag send
     * the same kind of flag by type or for everything.
     */
    public static boolean setTaskFlag(@NonNull String taskUrl, boolean flag)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetTaskFlagCall(taskUrl, flag));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean setTypeFlag(int type, boolean flag)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetTypeFlagCall(type, flag));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean setGlobalFlag(boolean flag)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetGlobalFlagCall(flag));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean deleteDownload(String taskUrl)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new DeleteDownloadCall(taskUrl));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean removeAllDownloads()
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new RemoveAllDownloadsCall());
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Returns false both when the remote side reports no such task and when the call is
     * interrupted.
     */
    public static boolean checkDownloadExists(@NonNull String taskUrl)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new CheckDownloadExistsCall(taskUrl));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Package-private. Null comes either from the remote side or from an interrupted call; callers
     * cannot tell which.
     */
    @Nullable static DownloadInfo[] getAllDownloadInfos()
    {
        resetReleaseTimer();
        try
        {
            return binder.communicate(new GetAllDownloadInfosCall());
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * The same null rules as getAllDownloadInfos apply; type is forwarded unchanged.
     */
    @Nullable
    static DownloadInfo[] getDownloadInfosByType(int type)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicate(new GetDownloadInfosByTypeCall(type));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Returns a single record or null. Null can mean there is no record for url or that the wait
     * was interrupted.
     */
    @Nullable static DownloadInfo getDownloadInfo(String url)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicate(new GetDownloadInfoCall(url));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    /**
     * Package-visible wrapper that forwards url and setFlag as given; the remote side defines what
     * the flag controls.
     */
    public static boolean setUrlFlag(String url, boolean setFlag)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetUrlFlagCall(url, setFlag));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean setNetworkFlag(boolean flag)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetNetworkFlagCall(flag));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static boolean registerDownloadListener(UniversalDownloadEventListener listener)
    {
        if (Logging.isDebugLogging())
        {
            Logging.i("RemoteDownloadHelper", "registerDownloadEventListener:" + listener);
        }
        // A null listener returns false without touching the dispatcher, although it is still
        // logged when debug logging is on.
        return listener != null ? downloadDispatcher.registerEventListener(listener) : false;
    }

    public static boolean unregisterDownloadListener(UniversalDownloadEventListener listener)
    {
        if (Logging.isDebugLogging())
        {
            Logging.i("RemoteDownloadHelper", "unregisterDownloadEventListener:" + listener);
        }
        // True means the listener was removed, and also covers the case where listeners remain and
        // no remote call was made.
        return listener != null ? downloadDispatcher.unregisterEventListener(listener) : false;
    }

    public static boolean registerSilentlyDownloadListener(@NonNull SilentlyEventListener listener)
    {
        if (Logging.isDebugLogging())
        {
            Logging.i("RemoteDownloadHelper", "registerSilentlyDownloadEventListener:" + listener);
        }
        // Passes the listener straight to the silent dispatcher, with no null check at this level.
        return silentlyDownloadDispatcher.registerEventListener(listener);
    }

    public static boolean unregisterSilentlyDownloadListener(@NonNull SilentlyEventListener listener)
    {
        if (Logging.isDebugLogging())
        {
            Logging.i("RemoteDownloadHelper", "unregisterSilentlyDownloadEventListener:" + listener);
        }
        // A false result means the last listener was removed but the remote unregistration failed,
        // so the stub stays registered.
        return silentlyDownloadDispatcher.unregisterEventListener(listener);
    }

    /**
     * Package-private remote query; returns false on interrupt as well as on a negative remote
     * answer.
     */
    static boolean hasPendingDownload(String url)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new HasPendingDownloadCall(url));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * type and num are sent as given, with no range check on this side.
     */
    public static boolean setDownloadLimit(int type, int num)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new SetDownloadLimitCall(type, num));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Overload resolution picks this version when the argument's static type is a
     * DownloadEventListenerBinder.Stub, as with DownloadEventDispatcher. Sending the stub lets the
     * remote process call back into this one.
     */
    private static boolean registerRemoteListener(@NonNull DownloadEventListenerBinder.Stub listener)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new RegisterDownloadListenerCall(listener));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Called only when the download dispatcher's listener set becomes empty; its result decides
     * whether the dispatcher still counts as registered.
     */
    private static boolean unregisterRemoteListener(@NonNull DownloadEventListenerBinder.Stub listener)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new UnregisterDownloadListenerCall(listener));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Silent-event counterpart, chosen when SilentlyDownloadEventDispatcher passes itself.
     */
    private static boolean registerRemoteListener(@NonNull SilentlyEventListenerBinder.Stub listener)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new RegisterSilentlyListenerCall(listener));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Called only when the silent dispatcher's listener set becomes empty.
     */
    private static boolean unregisterRemoteListener(@NonNull SilentlyEventListenerBinder.Stub listener)
    {
        resetReleaseTimer();
        try
        {
            return binder.communicateBool(new UnregisterSilentlyListenerCall(listener));
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    // Restarts the one-minute countdown after which releaseRunnable runs on the main thread.
    private static void resetReleaseTimer()
    {
        // Removing the pending copy first ensures that at most one release is queued. Example:
        // calls at 0 s and 45 s cancel the first release, so releaseRunnable runs at 105 s instead
        // of 60 s.
        mainHandler.removeCallbacks(releaseRunnable);
        mainHandler.postDelayed(releaseRunnable, 60000);
    }
}
