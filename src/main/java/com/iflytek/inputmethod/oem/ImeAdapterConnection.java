/*
 * Download observer that forwards each of the four download events, with its DownloadInfo, to the
 * matching method on the owning input method service.
 */
package com.iflytek.inputmethod.oem;

import com.iflytek.download.DownloadInfo;
import com.iflytek.download.observer.DownloadObserver;

/**
 * 下载管理器的监听：下载事件转给输入法
 */
class ImeAdapterConnection implements DownloadObserver {
    private final FlyIMEBase owner;

    ImeAdapterConnection(FlyIMEBase owner) {
        this.owner = owner;
    }

    /**
     * Each callback passes the info object through unchanged; no filtering happens here.
     */
    @Override
    public void onDownloadAdded(DownloadInfo info) {
        owner.onDownloadAdded(info);
    }

    @Override
    public void onDownloadUpdated(DownloadInfo info) {
        owner.onDownloadUpdated(info);
    }

    @Override
    public void onDownloadCompleted(DownloadInfo info) {
        owner.onDownloadCompleted(info);
    }

    @Override
    public void onDownloadRemoved(DownloadInfo info) {
        owner.onDownloadRemoved(info);
    }
}
