/*
 * Binder stub for the new-user logger. It holds the logger given to setRealize and declares no
 * calls of its own.
 */
package com.iflytek.inputmethod.bundleassist;

import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder;

/**
 * Serves the new-user logger to other processes.
 */
class AssistBinderStub$NewUserLogBinder extends INewUserLogBinder.Stub {

    private NewUserLogger mNewUserLogger;

    public void setRealize(NewUserLogger manager) {
        mNewUserLogger = manager;
    }
}
