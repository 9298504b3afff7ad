package com.iflytek.inputmethod.depend.download.interfaces;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * The download service as plug-ins reach it, published under this interface's name.
 */
public interface DownloadBinderManager {
    /**
     * Adds a download of a type into the folder; its changes reach the task observers.
     */
    void startDownload(int type, String title, String description, String url, String path,
                       DownloadExtraBundle extra, int flag);

    void registerDownloadTaskObserver(IDownloadTaskListener listener);

    void unregisterDownloadTaskObserver(IDownloadTaskListener listener);

    /** Removes the tasks of a type, with their files. */
    void removeByType(int type);
}
