package com.iflytek.download;

import com.iflytek.transfer.api.HttpTransfer;

/**
 * A queued download: its info and, once started, its transfer.
 */
class DownloadTask {
    DownloadInfo info;
    HttpTransfer transfer;
}
