/*
 * The kinds of connection that ApnManager tells apart, with unknown as the fallback.
 */
package com.iflytek.util.system;

/**
 * 接入点类型
 */
public enum ApnAccessorType {
    wifi,
    cmwap,
    cmnet,
    uniwap,
    uninet,
    ctwap,
    ctnet,
    unknown
}
