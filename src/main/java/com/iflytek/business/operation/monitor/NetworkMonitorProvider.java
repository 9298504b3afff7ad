/*
 * Lets a result, such as NetworkSkinResult, hand back its request's monitor info.
 */
package com.iflytek.business.operation.monitor;

import com.iflytek.business.operation.entity.NetworkMonitorInfo;

/**
 * 带网络监测信息的实体
 */
public interface NetworkMonitorProvider {
    NetworkMonitorInfo getNetworkInfo();
}
