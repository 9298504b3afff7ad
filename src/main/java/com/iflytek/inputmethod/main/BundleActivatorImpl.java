package com.iflytek.inputmethod.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ConfigHost;
import app.DataSource;

import com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart;
import com.iflytek.depend.common.smartdecode.interfaces.IRemoteSmart$Wrapper;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.download.DownloadManager;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.process.SmartDecodeService;
import com.iflytek.inputmethod.process.SmartEngineBinder;

/**
 * 主组件：插件宿主在程序启动时启动它。它连上智能解码服务，拿到输入法所用的解码引擎，之后设置有变时把输入设置交给引擎
 */
public class BundleActivatorImpl implements BundleActivator, ServiceConnection {

    private Context context;
    private BundleContext bundleContext;
    private final DataSource dataService = new DataSource();
    private final InputSettings inputSettings = new InputSettings();
    private ConfigHost configHost;
    private SmartDecodeEngine imeEngine;
    private boolean spaceSpeechEnable;
    private DownloadManager downloadManager;

    @Override
    public void start(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        context = bundleContext.getBundleAppContext(this);
        configHost = new ConfigHost(this);
        context.bindService(new Intent(context, SmartDecodeService.class), this, Context.BIND_AUTO_CREATE);
        // the download service, for the bundles
        downloadManager = new DownloadManager(context);
        downloadManager.setEnvironment(ImeProcessManager.getInstance());
        bundleContext.publishService(DownloadBinderManager.class.getName(), downloadManager);
    }

    @Override
    public void stop(BundleContext bundleContext) {
        configHost.unregister();
        context.unbindService(this);
        bundleContext.removeService(IRemoteSmart.class.getName());
        imeEngine = null;
        bundleContext.removeService(DownloadBinderManager.class.getName());
        downloadManager.release();
    }

    /**
     * 设置的监听只在引擎连着时登记
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        imeEngine = SmartDecodeService.getEngine(service);
        if (imeEngine != null) {
            configHost.register();
            // 引擎连上后，其他调用方通过 IRemoteSmart 使用它
            bundleContext.publishService(IRemoteSmart.class.getName(),
                    new IRemoteSmart$Wrapper(new SmartEngineBinder(imeEngine), IRemoteSmart.class.getName()));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        configHost.unregister();
        bundleContext.removeService(IRemoteSmart.class.getName());
        imeEngine = null;
    }

    public static DataSource getDataService(BundleActivatorImpl activator) {
        return activator.dataService;
    }

    public static InputSettings getInputSettings(BundleActivatorImpl activator) {
        return activator.inputSettings;
    }

    public static SmartDecodeEngine getImeEngine(BundleActivatorImpl activator) {
        return activator.imeEngine;
    }

    public static Context getContext(BundleActivatorImpl activator) {
        return activator.context;
    }

    public static void setSpaceSpeechEnable(BundleActivatorImpl activator, boolean enable) {
        activator.spaceSpeechEnable = enable;
    }
}
