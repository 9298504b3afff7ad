package com.iflytek.statssdk.interfaces;

/**
 * The host's base callbacks of the stats SDK.
 */
public interface BaseStatInterface {
}
