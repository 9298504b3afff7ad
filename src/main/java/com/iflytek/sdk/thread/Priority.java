package com.iflytek.sdk.thread;

/**
 * How soon a background task should run.
 */
public enum Priority {
    IMMEDIATE
}
