/*
 * Handles a request's status code and headers, together with an end listener, and returns a
 * boolean outcome.
 */
package com.iflytek.statssdk.internal.listener;

import com.iflytek.statssdk.upload.OnRequestEndListener;

import java.util.List;
import java.util.Map;

public interface RequestResultHandler {
    boolean onRequestResult(int code, Map<String, List<String>> headers, OnRequestEndListener onRequestEndListener);
}
