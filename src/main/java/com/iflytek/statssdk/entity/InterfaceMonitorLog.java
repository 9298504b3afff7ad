package com.iflytek.statssdk.entity;

/**
 * A monitor log of an interface call.
 */
public class InterfaceMonitorLog {
}
