package com.iflytek.inputmethod.speechengine.msc.aidl.impl;

import com.iflytek.inputmethod.speechengine.msc.impl.MscRecognizerListener;

/**
 * Client side of the cloud recognizer in MscService's process: its listener hears, through
 * MscListenerStub, what the service reports.
 */
public class MscRecognizerImpl {
    private final MscRecognizerListener listener;

    public MscRecognizerImpl(MscRecognizerListener listener) {
        this.listener = listener;
    }

    static MscRecognizerListener getListener(MscRecognizerImpl impl) {
        return impl.listener;
    }
}
