/*
 * HttpDownloader calls onStart once, with -1 for an unknown total, then onProgress per chunk
 * written, then either onFinish or onError.
 */
package com.iflytek.transfer.callback;

import com.iflytek.transfer.api.HttpTransfer;

/**
 * Callbacks of a transfer, called on the transfer's thread.
 */
public interface DownloadCallback {
    void onStart(long totalBytes, String mimetype, String filename, String etag, HttpTransfer transfer);

    void onProgress(long current, int percent, HttpTransfer transfer);

    void onFinish(String filepath, HttpTransfer transfer);

    void onError(int errorCode, String throwable, HttpTransfer transfer);
}
