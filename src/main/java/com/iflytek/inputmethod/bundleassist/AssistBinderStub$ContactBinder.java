/*
 * Binder stub for the contact manager. It holds the manager given to setRealize and declares no
 * calls of its own.
 */
package com.iflytek.inputmethod.bundleassist;

import com.iflytek.depend.assist.services.IContactManager;
import com.iflytek.inputmethod.depend.assistapp.IContactBinder;

/**
 * Serves the contact manager to other processes.
 */
class AssistBinderStub$ContactBinder extends IContactBinder.Stub {

    private IContactManager mContactManager;

    public void setRealize(IContactManager manager) {
        mContactManager = manager;
    }
}
