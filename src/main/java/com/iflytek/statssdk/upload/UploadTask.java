package com.iflytek.statssdk.upload;

/**
 * A log upload.
 */
public class UploadTask {
}
