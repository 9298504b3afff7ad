/*
 * Application entry point that fills the base class's startup hooks. Only initComponents does
 * work: it configures the plug-in host for the current process, attaches the application and
 * starts the host. Configuration changes reach the host after the base class has seen them.
 */
package com.iflytek.inputmethod.oem;

import android.content.res.Configuration;

import app.FigiFacade;

import com.iflytek.figi.Config;
import com.iflytek.util.system.CPUUtils;

/**
 * 应用入口：启动插件宿主，由它启动编入应用的各组件
 */
public class FlyApp extends FlyAppBase {

    @Override
    protected void initEarly() {
    }

    @Override
    protected void initComponents() {
        // The host config receives both the running process's name and the application's default
        // process name.
        FigiFacade.init(new Config(CPUUtils.getProcessName(this), getApplicationInfo().processName));
        FigiFacade.Host.attach(this);
        FigiFacade.Host.start();
    }

    @Override
    protected void initDeferred() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FigiFacade.onConfigurationChanged(newConfig);
    }
}
