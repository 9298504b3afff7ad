package com.iflytek.util.system;

import android.os.Environment;

/**
 * External storage state.
 */
public class SDCardHelper {

    /** True when the external storage is mounted and writable. */
    public static boolean checkSDCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
