package com.iflytek.business.operation.entity;

import java.io.Serializable;

/**
 * 网络监测信息
 */
public class NetworkMonitorInfo implements Serializable {
}
