package com.iflytek.download;

/**
 * A transfer error on its way to the download thread.
 */
class ErrorInfo {
    long id;
    int priority;
    int errorCode;
    String message;
}
