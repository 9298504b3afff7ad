package com.iflytek.inputmethod.blc.entity;

/**
 * An offline speech resource the server offers; mVersionCode is its resource sub-version.
 */
public class AitalkInfo {
    public int mVersionCode;
}
