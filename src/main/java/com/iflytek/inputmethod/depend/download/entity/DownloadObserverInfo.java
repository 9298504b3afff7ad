package com.iflytek.inputmethod.depend.download.entity;

import com.iflytek.download.DownloadInfo;

/**
 * A download task of the download service as plug-ins see it: its info with the extras it was
 * started with.
 */
public class DownloadObserverInfo extends DownloadInfo {
    private DownloadExtraBundle extra;

    public DownloadExtraBundle getExtra() {
        return extra;
    }

    public void setExtra(DownloadExtraBundle extra) {
        this.extra = extra;
    }
}
