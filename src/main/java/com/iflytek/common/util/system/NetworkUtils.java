package com.iflytek.common.util.system;

import com.iflytek.util.system.BaseEnvironment;

/**
 * The network checks of {@link BaseEnvironment} (isNetworkAvailable, isWifiNetworkType) under the
 * name its newer callers use.
 */
public class NetworkUtils extends BaseEnvironment {
}
