package com.iflytek.msc.constants;

/**
 * Kind of cloud recognition a session asks for.
 */
public enum MscType {
    sms
}
