/*
 * Reads the device's memory from ActivityManager; getLeftRam returns the available memory and, as
 * a side effect, stores the total that getTotalRam returns.
 */
package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory of the device, in MB.
 */
public class MeMoryUtils {
    private static long totalRam;

    public static int getLeftRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Dividing by 1024 * 1024 truncates to whole MB: 3,221,225,472 bytes gives 3072, and
        // 999,999 bytes gives 0.
        totalRam = info.totalMem / (1024 * 1024);
        return (int) (info.availMem / (1024 * 1024));
    }

    /**
     * Known once getLeftRam has run, else 0.
     */
    public static long getTotalRam() {
        return totalRam;
    }
}
