package com.iflytek.inputmethod.depend.download;

import com.iflytek.common.util.system.SdCardUtils;

import java.io.File;

/**
 * Where downloads go.
 */
public class DownloadUtils {

    /** The download folder on external storage, ending with a separator. */
    public static String getDownloadPath() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    }
}
