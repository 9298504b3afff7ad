/*
 * Runs the first startup step of a process by initializing ChannelConfig with the given context.
 * It also reads the website address under the key "website" from UrlAddresses through its
 * nonblocking lookup.
 */
package com.iflytek.inputmethod.process;

import android.content.Context;

import app.ChannelConfig;

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * 每个进程最先执行的启动步骤：打开进程共享的配置存储
 */
public class ProcessBootstrap {

    /**
     * 官网地址在地址配置中的键
     */
    public static final String URL_KEY_WEBSITE = "website";

    public static void start(Context context) {
        ChannelConfig.init(context);
    }

    /**
     * 官网地址，未配置时为 null
     */
    public static String getWebsiteUrl() {
        return UrlAddresses.getUrlNonblocking(URL_KEY_WEBSITE);
    }
}
