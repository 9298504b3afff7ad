package com.iflytek.inputmethod.depend.assist.services;

import android.os.Binder;

import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;

/**
 * Operations of the assist service's request binder; their results come back through the one
 * listener stub registered with it.
 */
class OperationResultListenerImpl implements IOperationManager {
    private final IBlcBinder blcBinder;
    private final OnOperationResultListenerStubWrapper listener;

    OperationResultListenerImpl(IBlcBinder blcBinder, OnOperationResultListenerStubWrapper listener) {
        this.blcBinder = blcBinder;
        this.listener = listener;
    }

    static class OnOperationResultListenerStubWrapper extends Binder {
        void release() {
        }
    }
}
