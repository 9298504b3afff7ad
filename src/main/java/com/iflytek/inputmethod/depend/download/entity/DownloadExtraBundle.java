package com.iflytek.inputmethod.depend.download.entity;

/**
 * Extra values that travel with a download.
 */
public class DownloadExtraBundle {
}
