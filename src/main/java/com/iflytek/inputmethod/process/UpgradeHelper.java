/*
 * Decides whether an upgrade check is due by comparing the version code stored in ChannelConfig
 * under the "upgrade" channel with the running version. checkUpgrade stores the running version,
 * so needsUpgrade returns false afterwards until a newer version runs.
 */
package com.iflytek.inputmethod.process;

import android.app.Activity;

import app.ChannelConfig;

/**
 * 版本升级后的检查：记下上次运行的版本号，安装了新版本后第一次启动时做一次升级检查
 */
public class UpgradeHelper {

    private static final String CHANNEL = "upgrade";
    private static final String KEY_VERSION = "version_code";

    /**
     * 上次运行的版本低于当前安装的版本时需要升级检查；第一次安装只记下当前版本
     */
    public static boolean needsUpgrade() {
        int current = ImeProcessManager.getInstance().getVersionCode();
        int last = ChannelConfig.getInt(CHANNEL, KEY_VERSION, -1);
        // -1 means nothing is stored yet. For example, stored -1 and current 120 stores 120 and
        // returns false, while stored 110 and current 120 returns true.
        if (last == -1) {
            ChannelConfig.setInt(CHANNEL, KEY_VERSION, current);
            return false;
        }
        return last < current;
    }

    /**
     * 记下当前版本，检查完成后回调 listener
     */
    public static void checkUpgrade(Activity activity, Runnable listener) {
        ChannelConfig.setInt(CHANNEL, KEY_VERSION, ImeProcessManager.getInstance().getVersionCode());
        listener.run();
    }
}
