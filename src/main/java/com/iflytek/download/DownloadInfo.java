package com.iflytek.download;

/**
 * 一个下载任务
 */
public class DownloadInfo {
}
