package com.iflytek.inputmethod.download;

/**
 * What the download log records of app downloads: where they were started. Nothing in this build
 * reads it, so the origin is not kept.
 */
public class DownloadAppLog {

    public DownloadAppLog(int origin) {
    }
}
