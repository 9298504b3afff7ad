package com.iflytek.inputmethod.depend.download.interfaces;

/**
 * The result of installing a downloaded item (a font, a skin, ...) in this process.
 */
public interface ImeInstallResultListener {

    void onImeInstallFinish(int requestType, String itemFileId, String localPath, int installResult);
}
