/*
 * Hook handle for the alarm manager binder that registers an AlarmSetHookHandler under the method
 * name "set" and looks handlers up by the invoked method's name. A null method, or any other name,
 * yields null.
 */
package com.iflytek.greenplug.client.hook.handle;

import android.content.Context;

import app.AlarmSetHookHandler;

import com.iflytek.greenplug.client.hook.BaseHookHandle;
import com.iflytek.greenplug.client.hook.HookedMethodHandler;
import com.iflytek.greenplug.common.utils.DebugLog;

import java.lang.reflect.Method;

/**
 * Alarm manager binder hook handle
 */
public class IAlarmManagerBinderHookHandle extends BaseHookHandle {
    private static final String TAG = IAlarmManagerBinderHookHandle.class.getSimpleName();

    public IAlarmManagerBinderHookHandle(final Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // The map is keyed by plain method name, so every overload named "set" shares this one
        // handler.
        sHookedMethodHandlers.put("set", new AlarmSetHookHandler(this, mHostContext));
    }

    @Override
    public HookedMethodHandler getHookedMethodHandler(final Method method) {
        HookedMethodHandler handler = null;
        if (method != null) {
            // Each lookup logs the method name at info level, whether or not a handler is found.
            DebugLog.i(TAG, "method name is:" + method.getName());
            handler = sHookedMethodHandlers.get(method.getName());
        }
        return handler;
    }
}
