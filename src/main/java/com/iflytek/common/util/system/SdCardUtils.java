/*
 * Reports the external storage root and whether it is mounted for reading and writing, both
 * through Environment.
 */
package com.iflytek.common.util.system;

import android.os.Environment;

/**
 * SD 卡工具
 */
public class SdCardUtils {

    /**
     * 外部存储根目录的路径，没有时为 null
     */
    public static String getExternalStorageDirectory() {
        java.io.File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 外部存储已挂载可读写
     */
    public static boolean checkSDCardStatus() {
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and the unmounted states give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
