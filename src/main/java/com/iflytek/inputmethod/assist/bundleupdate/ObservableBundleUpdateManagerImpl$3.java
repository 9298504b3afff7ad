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
public class ObservableBundleUpdateManagerImpl$3 implements IDownloadTaskListener {
    public final BundleUpdateManagerImpl this$0;

    public ObservableBundleUpdateManagerImpl$3(BundleUpdateManagerImpl manager) {
        this$0 = manager;
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info) {
        DownloadExtraBundle extra = info.getExtra();
        if (info.getStatus() == 4 && !this$0.destroyed && extra != null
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
