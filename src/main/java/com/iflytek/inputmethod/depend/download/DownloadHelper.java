package com.iflytek.inputmethod.depend.download;

/**
 * A screen's download helper over the assist service's download manager.
 */
public interface DownloadHelper {

    /**
     * Lets go of the download manager and the observers bound through this helper.
     */
    void destory();
}
