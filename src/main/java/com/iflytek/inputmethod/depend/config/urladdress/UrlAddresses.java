package com.iflytek.inputmethod.depend.config.urladdress;

import android.text.TextUtils;

import app.ChannelConfig;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

public class UrlAddresses {

    /**
     * The setting (empty by default) of the servers' address: a key without an address of its
     * own is answered with that address, the key as its path.
     */
    public static final String SETTING_SERVER_ADDRESS = "server_address";

    /**
     * Returns null when the key is absent and no server address is set; in debug builds the miss
     * is reported through CrashHelper.
     */
    public static String getUrlNonblocking(String key) {
        String url = ChannelConfig.getString("url_blc", key);
        String serverAddress = ChannelConfig.getString(Settings.CH_SETTINGS, SETTING_SERVER_ADDRESS);
        if (url == null && !TextUtils.isEmpty(serverAddress)) {
            url = serverAddress + key + "/";
        }
        if (url == null) {
            if (Logging.isDebugLogging()) {
                CrashHelper.throwCatchException(new RuntimeException("geturl fail:" + key));
            }
        } else {
            if ("adaddr".equalsIgnoreCase(key)) {
                int configValue = BlcConfig.getConfigValue("010080");
                if (configValue == 1 && !TextUtils.isEmpty(url) && url.startsWith("http")
                        && !url.startsWith("https")) {
                    url = url.replaceFirst("http", "https");
                }
            }
        }
        return url;
    }

    /**
     * Null or empty content is ignored, so this method cannot blank out a stored URL.
     */
    public static void setUrlForServer(String key, String content) {
        if (!TextUtils.isEmpty(content)) {
            ChannelConfig.setString("url_blc", key, content);
        }
    }
}
