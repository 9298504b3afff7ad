/*
 * An interface with no methods, implemented by RemoteDownloadManager.
 */
package com.iflytek.inputmethod.depend.assist.services;

public interface IRemoteDownloadManager {
}
