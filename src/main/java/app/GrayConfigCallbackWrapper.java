/*
 * Relays the start and finish of a gray-config request to the remote caller's callback, keeping
 * the binder beside it.
 */
package app;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

/**
 * Hands the gray config's request events to the remote caller's callback.
 */
public class GrayConfigCallbackWrapper implements GetConfigCallBack {

    private final Object mBinder;
    private final IGetConfigCallBack mCallBack;

    public GrayConfigCallbackWrapper(Object binder, IGetConfigCallBack callBack) {
        mBinder = binder;
        mCallBack = callBack;
    }

    @Override
    public void onRequestStart() {
        // A null callback makes both events no-ops, so the wrapper can be used when the caller
        // passed no callback.
        if (mCallBack != null) {
            mCallBack.onRequestStart();
        }
    }

    @Override
    public void onRequestFinish() {
        if (mCallBack != null) {
            mCallBack.onRequestFinish();
        }
    }
}
