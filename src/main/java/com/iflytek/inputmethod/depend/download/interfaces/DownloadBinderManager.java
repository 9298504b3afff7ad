package com.iflytek.inputmethod.depend.download.interfaces;

/**
 * The download service as plug-ins reach it, published under this interface's name.
 */
public interface DownloadBinderManager {
}
