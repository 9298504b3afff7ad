package com.iflytek.depend.common.smartdecode.interfaces;

/**
 * Told the result of an engine package check: the status, and on success the library's path,
 * MD5 and version.
 */
public interface ICheckerListener {
    void onResult(int status, String path, String md5, int subVersion, int minVersion);
}
