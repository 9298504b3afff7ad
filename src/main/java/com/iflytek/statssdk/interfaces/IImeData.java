/*
 * Host-side hooks that report bundle, channel and extra parameter data for a Context, gate MAC
 * address collection and receive the GetDcConfig entries keyed by string.
 */
package com.iflytek.statssdk.interfaces;

import android.content.Context;

import com.iflytek.statssdk.config.getdc.GetDcConfig;

import java.util.Map;

public interface IImeData {
    String getBundleInfo(Context context);

    String getChannelId(Context context);

    Map<String, String> getExtraParams(Context context, String key);

    Map<String, Object> getExtrasStatItems(Context context);

    String getOriginChannelId(Context context);

    boolean isMacAddressGetEnable();

    void onGetDcConfig(Map<String, GetDcConfig> map);
}
