/*
 * Checks that the bundle manager, once started against bound services, forwards input settings to
 * the smart-decode engine and publishes a download service that bundles can use. Each test tells
 * Robolectric's application shadow to answer bindService for a service intent with the binder of a
 * service built by Robolectric, then calls reinitialize and idles the main looper so the bundles
 * connect. The first test compares setting changes made before binding, while running and after
 * shutdown. The second serves a file from a local LoopbackServer and waits for a download observer
 * to report it.
 */
package com.iflytek.inputmethod.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.iflytek.download.DownloadService;
import com.iflytek.inputmethod.business.inputdecode.engine.SmartDecodeEngine;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.process.SmartDecodeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.FigiFacade;
import app.ChannelConfig;

/**
 * The main bundle as the plug-in host starts it with the application: it pushes the input
 * settings to the decoding engine only while the engine is connected and the bundle runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBundleTest {

    @Test
    public void settingsReachTheEngineWhileTheBundleRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before any engine is bound: the loop below expects no action_recover_all broadcast
        // yet, and the later getSetting(1) check expects this value 4 to reach the engine once it
        // connects.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "setting_fuzzy_rule", 4);
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse("no engine bound yet: nothing is pushed", "action_recover_all".equals(sent.getAction()));
        }

        Intent intent = new Intent(app, SmartDecodeService.class);
        // Building through Robolectric runs the service's onCreate before onBind; the next call
        // makes bindService for this same intent return this binder.
        IBinder binder = Robolectric.buildService(SmartDecodeService.class).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, SmartDecodeService.class), binder);
        // The bundles started with the application, before this binding existed, so they are
        // started again; idling the main looper then lets the queued connection work run.
        FigiFacade.getBundleManager().reinitialize();
        shadowOf(Looper.getMainLooper()).idle();
        SmartDecodeEngine engine = SmartDecodeService.getEngine(binder);
        // Changed while the engine is connected and the bundle runs, so the new value 2 is
        // expected at index 2 right away.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "setting_shuangpin", 2);
        assertEquals(2, engine.getSetting(2));
        assertEquals("settings made before the change go along", 4, engine.getSetting(1));

        // After shutdown the change to 3 is not expected to reach the engine, so index 2 still
        // holds the 2 set while the bundle ran.
        FigiFacade.getBundleManager().shutdown();
        ChannelConfig.setInt(Settings.CH_SETTINGS, "setting_shuangpin", 3);
        assertEquals("a stopped bundle pushes nothing", 2, engine.getSetting(2));
    }

    @Test
    public void bundlesDownloadThroughTheDownloadServiceItPublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's external storage state is set to mounted before the bundles start, so code
        // that checks it finds storage available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(intent));
        FigiFacade.getBundleManager().reinitialize();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up by interface name on the bundle context, after the reinitialize and idle above
        // have run.
        DownloadBinderManager downloads = (DownloadBinderManager) FigiFacade.getBundleContext()
                .getServiceSync(DownloadBinderManager.class.getName());
        java.util.List<String> seen = new java.util.ArrayList<>();
        downloads.registerDownloadTaskObserver(new IDownloadTaskListener() {
            public void onAdded(DownloadObserverInfo info) {
            }

            public void onProgress(DownloadObserverInfo info) {
            }

            public void onStatusChanged(DownloadObserverInfo info) {
                // Only status 4 is recorded, as the package_name from the extra bundle plus the
                // length of the file at the reported path; every other callback is left empty.
                if (info.getStatus() == 4) {
                    seen.add(info.getExtra().getString("package_name") + " " + new java.io.File(info.getFilePath()).length());
                }
            }

            public void onRemoved(DownloadObserverInfo info) {
            }
        });
        LoopbackServer server = new LoopbackServer();
        try {
            DownloadExtraBundle extra = new DownloadExtraBundle();
            extra.putString("package_name", "smartres");
            // The local server serves five zero bytes as smartres.apk, so the single recorded
            // entry is expected to be smartres 5.
            downloads.startDownload(24, null, "smartres", server.put("smartres.apk", new byte[5]),
                    com.iflytek.inputmethod.depend.download.DownloadUtils.getDownloadPath(), extra, 0);
            // Polls for at most 10000 ms and idles the main looper each round, so callbacks posted
            // there can run; the loop stops as soon as one entry arrives.
            for (long t = System.currentTimeMillis(); seen.isEmpty() && System.currentTimeMillis() - t < 10000; Thread.yield()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[smartres 5]", seen.toString());
        } finally {
            // Stopped in finally, so the server also shuts down when the wait times out or the
            // assertion fails.
            server.stop();
        }
    }
}
