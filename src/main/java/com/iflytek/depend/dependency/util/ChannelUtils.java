package com.iflytek.depend.dependency.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;

import com.iflytek.depend.common.assist.log.BizLogger;

/**
 * The app's sales channel, from the "channel" meta-data of the application in the manifest.
 */
public class ChannelUtils {

    public static final int CHANNEL_OK = 0;
    public static final int CHANNEL_INVALID = 1;

    /**
     * The check code (0 when the id is usable, 1 when it is empty) and the channel id, or null when
     * the manifest names no channel.
     */
    public static Pair<Integer, String> getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey("channel")) {
                return null;
            }
            String channel = String.valueOf(metaData.get("channel")).trim();
            return new Pair<>(channel.isEmpty() ? CHANNEL_INVALID : CHANNEL_OK, channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An unusable channel is reported as an error log with the app version.
     */
    public static void collectErrorLog(Pair<Integer, String> channel, BizLogger bizLogger, String version) {
        if (channel.first != CHANNEL_OK) {
            bizLogger.uploadErrorLog("channel error " + channel.first + " (" + channel.second + ") version " + version);
        }
    }
}
