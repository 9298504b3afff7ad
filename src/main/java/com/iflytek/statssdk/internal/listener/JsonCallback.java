/*
 * Receives parsed JSON data, and separately a response code with a JSON body and a message.
 */
package com.iflytek.statssdk.internal.listener;

import org.json.JSONObject;

public interface JsonCallback {
    void onData(JSONObject json);

    void onResponse(int code, JSONObject json, String message);
}
