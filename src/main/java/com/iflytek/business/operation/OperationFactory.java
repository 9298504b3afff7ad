package com.iflytek.business.operation;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.impl.SkinOperation;
import com.iflytek.business.operation.listener.OperationListener;
import com.iflytek.util.system.BaseEnvironment;

/**
 * Makes the operation requests of a screen, with the process's environment and client info.
 */
public class OperationFactory {

    private final Context context;
    private final BaseEnvironment environment;
    private final AppConfig config;

    private OperationFactory(Context context, BaseEnvironment environment, AppConfig config) {
        this.context = context.getApplicationContext();
        this.environment = environment;
        this.config = config;
    }

    public static OperationFactory create(Context context, BaseEnvironment environment, AppConfig config) {
        return new OperationFactory(context, environment, config);
    }

    /**
     * @param callbackOnMainThread true to hear results on the main thread
     */
    public SkinOperation createSkinOperation(OperationListener listener, boolean callbackOnMainThread) {
        return new SkinOperation(listener, callbackOnMainThread);
    }
}
