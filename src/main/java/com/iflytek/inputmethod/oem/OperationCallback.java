/*
 * Holds the application for the operations module; no behaviour is defined here.
 */
package com.iflytek.inputmethod.oem;

import android.app.Application;

/**
 * 运营模块回调到应用
 */
public class OperationCallback {

    final Application app;

    public OperationCallback(Application app) {
        this.app = app;
    }
}
