package com.iflytek.inputmethod.blc.entity;

/**
 * A server host the assist service knows.
 */
public class ServerHostInfo {
}
