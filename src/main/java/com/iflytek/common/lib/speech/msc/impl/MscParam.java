/*
 * An immutable set of one session's settings, fixed in the constructor, with no checks on the
 * sample rate or on null strings.
 */
package com.iflytek.common.lib.speech.msc.impl;

/**
 * Parameters of one cloud recognition session.
 */
public class MscParam {
    public final String appId;
    public final int sampleRate;
    public final boolean personal;
    public final String extra;

    public MscParam(String appId, int sampleRate, boolean personal, String extra) {
        this.appId = appId;
        this.sampleRate = sampleRate;
        this.personal = personal;
        this.extra = extra;
    }
}
