package com.iflytek.common.util.system;

import android.content.Context;

/**
 * App folders.
 */
public class FilePathUtils {

    /**
     * The app's files folder, ending with a separator.
     */
    public static String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }
}
