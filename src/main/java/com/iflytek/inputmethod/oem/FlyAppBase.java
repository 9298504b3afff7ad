/*
 * Sets up application-wide state per process, picking the steps by the current process name. Every
 * process first runs initEarly, ProcessBootstrap and the operation initializer. The web, aitalk
 * and assist processes then set up components, settings, the process manager, AppSetup and log
 * configuration; the settings and mmp processes use the framework and multi-process manager
 * instead. Any other process name gets the full setup, including log collection, operation
 * management, animations, a connectivity receiver, and a kill broadcast when the assist process is
 * running. Subclasses supply initEarly, initComponents and initDeferred.
 */
package com.iflytek.inputmethod.oem;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.iflytek.animation.AnimationInitializer;
import com.iflytek.framework.FrameworkInitializer;
import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.operation.entity.OperationInitializer;
import com.iflytek.business.operation.impl.OperationManager;
import com.iflytek.inputmethod.multiprocess.MultiProcessManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.ProcessBootstrap;
import com.iflytek.inputmethod.setting.SettingInitializer;
import com.iflytek.logcollection.LogCollector;
import com.iflytek.logcollection.impl.config.LogConfigurator;
import com.iflytek.util.DebugLog;
import com.iflytek.util.system.CPUUtils;

/**
 * 
 * 类描述: 继承自Application，按进程初始化应用全局数据<br>
 */
public abstract class FlyAppBase extends Application {
    /**
     * Created in the constructor so it exists before onCreate, though only the last branch
     * registers it.
     */
    private BroadcastReceiver connectivityReceiver;

    public FlyAppBase() {
        super();
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 调试用，打开后将会打印所有Debug调试日志
        DebugLog.setDebugLogging(false);
        // initEarly runs before ProcessBootstrap and before any per-process branch, so it is the
        // only subclass hook every process reaches first.
        initEarly();
        
        ProcessBootstrap.start(this);
        // 统一处理运营
        OperationInitializer.init(this);
        
        // This is the running process's name, which is what separates the branches below.
        String packageName = CPUUtils.getProcessName(this);
        if ("com.iflytek.inputmethod.web".equals(packageName)
                || "com.iflytek.inputmethod.aitalk".equals(packageName)
                || "com.iflytek.inputmethod.assist".equals(packageName)) {
            initComponents();
            SettingInitializer.init(this);
            // The process manager is initialized before LogConfigurator, because the log
            // configuration is read from its config.
            ImeProcessManager.getInstance().init(this);
            AppSetup.apply();
            LogConfigurator.configure(ImeProcessManager.getInstance().getConfig());
        } else if ("com.iflytek.inputmethod.settings".equals(packageName)
                || "com.iflytek.inputmethod.mmp".equals(packageName)) {
            initComponents();
            FrameworkInitializer.init(this);
            
            // Only the settings and mmp processes initialize MultiProcessManager here, and they
            // skip SettingInitializer and AppSetup.
            MultiProcessManager.getInstance().init(this);
            ImeProcessManager.getInstance().init(this);
            LogConfigurator.configure(ImeProcessManager.getInstance().getConfig());
        } else {
            initComponents();
            SettingInitializer.init(this);
            ImeProcessManager.getInstance().init(this);

            AppSetup.apply();
            // initDeferred runs after AppSetup and before FrameworkInitializer and the log and
            // operation services.
            initDeferred();
            FrameworkInitializer.init(this);
            ImeProcessManager processManager = ImeProcessManager.getInstance();
            AppConfig config = processManager.getConfig();
            // The log collector and the operation manager both start with the same process manager
            // and config.
            LogCollector.getInstance().start(this, processManager, config, new LogCallback(this));
            
            OperationManager.start(this, processManager, config, new OperationCallback(this));
            // 动画系统的初始化
            AnimationInitializer.init(this);
            
            // Only this branch listens for connectivity changes.
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            // When the assist process is running, this process sends it the kill action broadcast.
            if (CPUUtils.isProcessExist(this, "com.iflytek.inputmethod.assist")) {
                Intent intent = new Intent("com.iflytek.inputmethod.assist.kill");
                sendBroadcast(intent);
            }
        }
    }

    /**
     * 初始化
     */
    protected abstract void initEarly();

    /**
     * 初始化
     */
    protected abstract void initComponents();

    /**
     * 初始化其它组件
     */
    protected abstract void initDeferred();
}
