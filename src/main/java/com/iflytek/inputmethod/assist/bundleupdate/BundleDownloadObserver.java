/*
 * Acts only on status 4 for downloads whose extra names the update manager's class under "from",
 * and only while the manager is not destroyed. Each matching download is queued as a
 * DownloadSuccessTask on the serial "bundleUpdate" executor, so finished files are handled one at
 * a time in arrival order. The other callbacks do nothing.
 */
package com.iflytek.inputmethod.assist.bundleupdate;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import app.BundleUpdateManagerImpl;
import app.DownloadSuccessTask;

/**
 * The update manager's download observer: a bundle file it started that has finished goes on to
 * DownloadSuccessTask, in order with the installs.
 */
public class BundleDownloadObserver implements IDownloadTaskListener {
    public final BundleUpdateManagerImpl manager;

    public BundleDownloadObserver(BundleUpdateManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        DownloadExtraBundle extra = info.getExtra();
        if (info.getStatus() == 4 && !manager.destroyed && extra != null
                && BundleUpdateManagerImpl.class.getName().equals(extra.getString("from"))) {
            AsyncExecutor.executeSerial(new DownloadSuccessTask(this, info), "bundleUpdate");
        }
    }

    @Override
    public void onAdded(DownloadObserverInfo info) {
    }

    @Override
    public void onProgress(DownloadObserverInfo info) {
    }

    @Override
    public void onRemoved(DownloadObserverInfo info) {
    }
}
