package com.iflytek.inputmethod.depend.datacollect.abtest;

/**
 * The A/B-test plan values the program reads, by key.
 */
public interface IABTest {
    String getValue(String key);
}
