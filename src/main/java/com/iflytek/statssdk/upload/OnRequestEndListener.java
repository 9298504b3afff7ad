package com.iflytek.statssdk.upload;

/**
 * Told when an upload request ends.
 */
public interface OnRequestEndListener {
}
