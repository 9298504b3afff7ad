package com.iflytek.inputmethod.download;

/**
 * What the download log records of app downloads: where they were started.
 */
public class DownloadAppLog {

    private final int origin;

    public DownloadAppLog(int origin) {
        this.origin = origin;
    }
}
