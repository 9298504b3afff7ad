package com.iflytek.inputmethod.oem.interfaces;

/**
 * Build-time switches of this edition.
 */
public interface OemConfig {

    /**
     * The assist bundle runs in its own process ("com.iflytek.inputmethod.assist"), as FlyAppBase
     * expects, not merged into the main one.
     */
    boolean MERGE_ASSIST_PROCESS = false;
}
