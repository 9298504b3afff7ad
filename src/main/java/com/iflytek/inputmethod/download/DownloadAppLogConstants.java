package com.iflytek.inputmethod.download;

public class DownloadAppLogConstants {

    /**
     * Where a download of an app was started.
     */
    public static class DownloadOrigin {
        public static final int FROM_OTHER = 0;
    }
}
