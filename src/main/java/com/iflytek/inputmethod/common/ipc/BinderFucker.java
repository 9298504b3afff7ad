/*
 * Runs calls against a remote service that is looked up by name through the bundle context, and
 * retries while the binder is missing or its process has died. Each public entry clears the
 * disconnect flag and hands off to the private recursive communicate, which gets TRY_COUNT
 * attempts. Each attempt either passes mBinderObject to the callback, or rebinds and waits on this
 * object for the binder to appear. The async variant queues the same work on AsyncExecutor's
 * serial executor. mBinderObject and mDisconnectRequested are volatile, so writes from other
 * threads, such as disconnect(), are seen by the waiting worker thread.
 */
package com.iflytek.inputmethod.common.ipc;

import android.annotation.SuppressLint;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import app.BinderServiceListener;
import app.CommunicateRunnable;

import com.iflytek.common.util.log.Logging;
import app.FigiFacade;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.sdk.thread.AsyncExecutor;

/**
 * Binder IPC方法封装
 */
public class BinderFucker {
    private static final String TAG = "BinderFucker";
    /**
     * Milliseconds, used both for wait() on this object and for Thread.sleep between attempts.
     */
    private static final long WAIT_TIME = 3000;     // 等待时间
    /**
     * Attempts per call; each recursion of the private communicate uses one.
     */
    private static final int TRY_COUNT = 3;

    @NonNull
    private String mServiceName;
    public volatile Object mBinderObject;
    private final BundleServiceListener mBundleServiceListener = new BinderServiceListener(this);
    /**
     * Set by disconnect() and cleared by every public entry; while it is set, the recursion
     * returns retVal without touching the binder.
     */
    public volatile boolean mDisconnectRequested;

    public BinderFucker(@NonNull String serviceName) {
        this.mServiceName = serviceName;
    }

    /**
     * Binder连接远端服务
     */
    @WorkerThread
    public <T> T communicate(@NonNull BinderCallback<T> callback) throws InterruptedException {
        // Clearing the flag here lets a call made after disconnect() bind again.
        mDisconnectRequested = false;
        return communicate(callback, null, TRY_COUNT);
    }

    /**
     * retVal comes back unchanged if no attempt succeeds, for example when the binder never
     * becomes available.
     */
    @WorkerThread
    public <T> T communicate(@NonNull BinderCallback<T> callback, T retVal) throws InterruptedException {
        mDisconnectRequested = false;
        return communicate(callback, retVal, TRY_COUNT);
    }

    @WorkerThread
    public boolean communicateBool(@NonNull BinderBoolCallback callback) throws InterruptedException {
        mDisconnectRequested = false;
        return communicate(callback, false, TRY_COUNT);
    }

    /**
     * Returns at once; the callback runs later on AsyncExecutor's serial queue through
     * CommunicateRunnable.
     */
    public void communicateAsync(@NonNull final AsyncBinderCallback callback) {
        mDisconnectRequested = false;
        Runnable runnable = new CommunicateRunnable(this, callback);
        AsyncExecutor.executeSerial(runnable);
    }

    /**
     * Trace with no binder and leftTry 3: bind and wait up to 3s, sleep 3s if still null, then
     * recurse with 2 and repeat, then with 1 wait only, then 0 returns retVal, which is about 15s
     * in the worst case.
     */
    @SuppressLint("DefaultLocale")
    private <T> T communicate(@NonNull BinderCallback<T> callback, T retVal, int leftTry) throws InterruptedException {
        if (leftTry > 0) {
            if (mDisconnectRequested) {
                if (Logging.isDebugLogging()) {
                    Logging.w(TAG, "connect to remote failed, disconnect requested. serviceName:" + mServiceName);
                }
            } else {
                if (null != mBinderObject) {
                    try {
                        // 操作Binder
                        retVal = callback.onBinderReady(mBinderObject);
                    } catch (RemoteException e) {
                        // Only a DeadObjectException with tries left is retried; any other
                        // RemoteException, or one on the last try, returns the value held before
                        // the call.
                        if (!(e instanceof DeadObjectException) || leftTry <= 1) {
                            return retVal;
                        }
                        // 远端服务已死，重试
                        Thread.sleep(WAIT_TIME);
                        retVal = communicate(callback, retVal, leftTry - 1);
                    }
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.w(TAG, "wait remote ready. serviceName:" + mServiceName);
                    }
                    waitRemoteReady();
                    // No sleep on the last try, because the next recursion returns immediately.
                    if (null == mBinderObject && leftTry > 1) {
                        Thread.sleep(WAIT_TIME);
                    }
                    retVal = communicate(callback, retVal, leftTry - 1);
                }
            }
        }
        return retVal;
    }

    /**
     * Clears the binder so in-flight retries fall into waitRemoteReady, where the set flag makes
     * them stop.
     */
    public void disconnect() {
        mDisconnectRequested = true;
        mBinderObject = null;
        FigiFacade.getBundleContext().unBindService(mBundleServiceListener);
    }

    /**
     * 等待远端服务可用
     */
    private void waitRemoteReady() throws InterruptedException {
        if (null == mBinderObject) {
            // The same listener is unbound and then bound again on every wait.
            FigiFacade.getBundleContext().unBindService(mBundleServiceListener);
            FigiFacade.getBundleContext().bindService(mServiceName, mBundleServiceListener);
            // wait() needs this object's monitor and returns on notify or timeout; the caller then
            // rechecks mBinderObject itself.
            synchronized (this) {
                wait(WAIT_TIME);
            }
        }
    }
}
