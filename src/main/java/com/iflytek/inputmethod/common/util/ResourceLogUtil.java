/*
 * Builds short diagnostic strings: the root asset listing and the runtime's memory figures.
 */
package com.iflytek.inputmethod.common.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

/**
 * Text for the log of a failed resource load.
 */
public class ResourceLogUtil {

    public static String obtainCurrentAssetPaths(AssetManager assets) {
        try {
            // list("") names the root of the assets; an IOException becomes part of the text
            // rather than being thrown.
            return "assets=" + Arrays.toString(assets.list(""));
        } catch (IOException e) {
            return "assets=" + e;
        }
    }

    public static String obtainRuntimeExceptionLogs() {
        Runtime runtime = Runtime.getRuntime();
        // All three figures are in bytes, as Runtime reports them.
        return "maxMemory=" + runtime.maxMemory() + ",totalMemory=" + runtime.totalMemory()
                + ",freeMemory=" + runtime.freeMemory();
    }
}
