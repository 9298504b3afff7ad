/*
 * Drives bundle updates end to end under Robolectric. setUp binds a real DownloadService, resets
 * the bundle manager, starts the loopback servers and records each observer callback as a string
 * in results. Each test puts bundle files on the server, calls updateBundle, waits for the first
 * callback with await and checks the pending version in the bundle info. Callbacks arrive from
 * other threads and through posts to the main looper, so the helpers keep idling that looper until
 * a condition holds or a time limit passes.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.download.DownloadService;
import com.iflytek.figi.Config;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.Start;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.bundleupdate.IBundleUpdateObserver;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bundle update as the assist bundle runs it in the started program: the start's server lists the
 * bundle files of its store for cmd 6016, the download through the bundles' download service, the
 * install through the plug-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdateManagerImplTest {
    private LoopbackServer server;
    private BundleUpdateManagerImpl manager;
    /**
     * Filled by the observer callbacks and read by await. The synchronized wrapper lets both sides
     * use the list from different threads.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reported as mounted, which is what SDCardHelper.checkSDCardStatus tests for.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, DownloadService.class);
        // The service instance is created here and its binder registered for the intent, so
        // bindService calls made during the test connect to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(intent));
        FigiFacade.getBundleManager().reinitialize();
        // the start's servers, the bundle files in their store
        server = Start.servers();
        // Consent is granted for every test; gatesAndMissingBundlesReportErrors turns it off to
        // see the check fail.
        ChannelConfig.setBoolean(AssistSettings.CH_ASSIST_SETTINGS, "privacy_authorized", true);
        // the assist bundle publishes it, as the host started it
        manager = (BundleUpdateManagerImpl) ((BundleUpdateHelper) FigiFacade.getBundleContext()
                .getServiceSync(BundleUpdateManager.class.getName())).getManager();
        // Runs the work already posted to the main looper before the observer is registered.
        shadowOf(Looper.getMainLooper()).idle();
        manager.registerObserver(new IBundleUpdateObserver.Stub() {
            public void onSuccess(String name) {
                results.add("success " + name);
            }

            public void onCheckError(String name) {
                results.add("check error " + name);
            }

            public void onResultError(String name) {
                results.add("result error " + name);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper until the first result arrives or 10 seconds pass, then idles once
     * more so work posted alongside the callback runs. It returns the first result, or "nothing"
     * on timeout, which fails any assertEquals against a callback string.
     */
    private String await() {
        for (long t = System.currentTimeMillis(); results.isEmpty() && System.currentTimeMillis() - t < 10000; Thread.yield()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return results.isEmpty() ? "nothing" : results.get(0);
    }

    /**
     * Gives the pending version of the bundle whose nick name matches, or -1 when no bundle has
     * that name.
     */
    private static int pendingVersion(String nickName) {
        for (BundleInfo info : FigiFacade.getBundleInfoMap().values()) {
            if (nickName.equals(info.getNickName())) {
                return info.getPendingVersion();
            }
        }
        return -1;
    }

    @Test
    public void theNewestServerVersionIsDownloadedAndInstalled() throws Exception {
        server.put("bundles/smartres-2.apk", new byte[]{2});
        server.put("bundles/smartres-3.apk", new byte[]{3});
        server.put("bundles/assist-9.apk", new byte[]{9});
        // A null required version asks for the newest. The server holds smartres versions 2 and 3,
        // so 3 is expected. The assist file on the server must leave the assist bundle's pending
        // version at 1.
        manager.updateBundle("smartres", null);
        // The updating mark is already set when updateBundle returns, before any callback.
        assertTrue(manager.checkBundleUpdating("smartres"));

        assertEquals("success smartres", await());
        assertEquals(3, pendingVersion("smartres"));
        assertEquals("others are not touched", 1, pendingVersion("assist"));
        // the end of the update is posted after the observers are told
        for (long t = System.currentTimeMillis(); manager.checkBundleUpdating("smartres")
                && System.currentTimeMillis() - t < 5000; Thread.yield()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the mark is cleared", manager.checkBundleUpdating("smartres"));
        // Message 0 on the handler is the timeout, so its absence shows the timeout was removed
        // when the update ended.
        assertFalse("the 15 s timeout went with the end", manager.handler.hasMessages(0));

        // the finished download goes with its record; the host keeps the file it staged
        File downloaded = new File(DownloadUtils.getDownloadPath(), "smartres-3.apk");
        // The download file is removed after the callback, so this polls for up to 5 seconds
        // before asserting it is gone.
        for (long t = System.currentTimeMillis(); downloaded.exists() && System.currentTimeMillis() - t < 5000; Thread.yield()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(downloaded.exists());
        // The pending location is the host's own copy, which still holds the byte 3 after the
        // download file is deleted.
        String staged = FigiFacade.queryBundleInfo(0, "smartres").getPendingLocation();
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(new File(staged).toPath()));
        // the next start of the program starts the staged version
        Application app = RuntimeEnvironment.getApplication();
        // Init, attach and start run in the order of a real launch. Afterwards version 3 is the
        // installed version and its install result is a success.
        FigiFacade.init(new Config(Application.getProcessName(), app.getApplicationInfo().processName));
        FigiFacade.Host.attach(app);
        FigiFacade.Host.start();
        assertEquals(3, FigiFacade.queryBundleInfo(0, "smartres").getVersion());
        assertTrue(FigiFacade.getInstallResult(0, "smartres").isSuccess());
    }

    @Test
    public void aRequiredVersionPicksThatVersion() throws Exception {
        server.put("bundles/smartres-2.apk", new byte[]{2});
        server.put("bundles/smartres-3.apk", new byte[]{3});
        // The required version "2" picks the older file even though 3 is on the server.
        manager.updateBundle("smartres", "2");
        assertEquals("success smartres", await());
        assertEquals(2, pendingVersion("smartres"));
    }

    @Test
    public void gatesAndMissingBundlesReportErrors() throws Exception {
        // The server is still empty here, yet the failure is a check error rather than a result
        // error.
        manager.updateBundle("smartres", "1");
        assertEquals("not above the known version", "check error smartres", await());

        results.clear();
        // With consent withdrawn, the same request with no version also ends as a check error.
        ChannelConfig.setBoolean(AssistSettings.CH_ASSIST_SETTINGS, "privacy_authorized", false);
        manager.updateBundle("smartres", null);
        assertEquals("no consent", "check error smartres", await());

        results.clear();
        ChannelConfig.setBoolean(AssistSettings.CH_ASSIST_SETTINGS, "privacy_authorized", true);
        server.put("bundles/assist-9.apk", new byte[]{9});
        // Only assist is on the server, so the check passes but no smartres file is found, giving
        // a result error. The idle that follows lets the posted end of the update clear the mark.
        manager.updateBundle("smartres", null);
        assertEquals("the server has no such bundle", "result error smartres", await());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.checkBundleUpdating("smartres"));
    }
}
