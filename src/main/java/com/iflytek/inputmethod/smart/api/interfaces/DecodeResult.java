/*
 * Read-only view of one decode: the key string plus an indexed candidate list.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * 一次解码的结果：已输入的按键串与候选词
 */
public interface DecodeResult {
    /**
     * 已输入、尚未上屏的按键串
     */
    String getInputSpell();

    int getCandidateCount();

    String getCandidate(int index);
}
