package com.iflytek.inputmethod.depend.download.interfaces;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

/**
 * Changes of download tasks, on the main thread.
 */
public interface IDownloadTaskListener {
    void onAdded(DownloadObserverInfo info);

    void onProgress(DownloadObserverInfo info);

    void onStatusChanged(DownloadObserverInfo info);

    void onRemoved(DownloadObserverInfo info);
}
