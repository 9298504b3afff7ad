package com.iflytek.inputmethod.depend.download;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

import app.InstallResultReporter;

/**
 * Installs what the assist service downloaded (a skin, a plug-in); the result goes to the reporter.
 */
public interface ImeInstallListener {
    void install(String packageName, int skinId, String path, DownloadExtraBundle extra, InstallResultReporter reporter);
}
