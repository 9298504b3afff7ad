package com.iflytek.figi.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.iflytek.figi.osgi.BundleContext;

import app.FigiFacade;
import app.HostSettings;

/**
 * Base of the app's activities under the plug-in host: a bundle's activity gets its bundle's
 * context, and starts go through the start-activity hook.
 */
public class FlytekActivity extends Activity {

    private static int liveCount;

    static boolean hosted() {
        return HostSettings.enabled && HostSettings.application != null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context bundleContext = hosted() ? FigiFacade.wrapActivityContext(this, base) : null;
        super.attachBaseContext(bundleContext != null ? bundleContext : base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveCount++;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (!hosted()) {
            super.startActivityForResult(intent, requestCode, options);
            return;
        }
        FigiFacade.startActivity(getClass().getSimpleName(), this, intent, requestCode, options,
                new ActivityOrServiceHook.StartActivityCallBack() {
                    @Override
                    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
                        FlytekActivity.super.startActivityForResult(intent, requestCode, options);
                    }
                }, null);
    }

    /**
     * In a process that is to end with its activities, the last one gone ends it after
     * getKillDelayTime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (--liveCount == 0 && HostSettings.needKillSelf && !HostSettings.isPersistentProcess) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (liveCount == 0) {
                        Process.killProcess(Process.myPid());
                    }
                }
            }, getKillDelayTime());
        }
    }

    protected long getKillDelayTime() {
        return 0;
    }

    /**
     * The way to the services the bundles publish.
     */
    public BundleContext getBundleContext() {
        return FigiFacade.getBundleContext();
    }
}
