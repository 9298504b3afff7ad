/*
 * Reaches the services of the assist bundle through the bundle context exposed by FigiFacade,
 * looking each one up synchronously by its interface name. savedLogs asks the business logger to
 * save and then reads collected_logs from the app's files directory, returning "" when the file is
 * absent. The tests cover binding to AssistProcessService, gray config callbacks, URL lookup by
 * key, the logger published under two names, input logging limited to a session of a collected
 * type, and what remains after shutdown and onDestroy.
 */
package com.iflytek.inputmethod.bundleassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.depend.assist.services.IUrlAddress;
import com.iflytek.depend.common.assist.log.BizLogger;
import com.iflytek.depend.common.assist.log.InputLogProxy;
import com.iflytek.depend.common.assist.log.NewUserLogger;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.FigiFacade;
import app.ChannelConfig;

/**
 * The assist bundle as the plug-in host starts it with the application: its services are
 * published under their interface names and reached the way other bundles reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistBundleTest {

    private static Object service(String name) {
        return FigiFacade.getBundleContext().getServiceSync(name);
    }

    /** What the business logger saved into the program's log store. */
    private static String savedLogs() throws Exception {
        ((BizLogger) service(BizLogger.class.getName())).saveLog();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "collected_logs");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "utf-8") : "";
    }

    @Test
    public void assistServiceAnswersCallersThroughItsBinder() throws Exception {
        BundleContext context = FigiFacade.getBundleContext();
        final List<Object> bound = new ArrayList<>();
        context.bindService(AssistProcessService.class.getName(), new BundleServiceListener() {
            @Override
            public void onServiceConnected(String name, Object service, int state) {
                bound.add(service);
            }

            @Override
            public void onServiceDisconnected(String name, int state) {
            }
        });
        // The connection is delivered on the main looper, so the looper is idled before bound is
        // read; without this, get(0) would find the list empty.
        shadowOf(Looper.getMainLooper()).idle();
        AssistProcessService assist = (AssistProcessService) bound.get(0);

        // gray config: the callback hears start and finish; a key switched on answers true
        final List<String> heard = new ArrayList<>();
        GetConfigCallBack callBack = new GetConfigCallBack() {
            @Override
            public void onRequestStart() {
                heard.add("start");
            }

            @Override
            public void onRequestFinish() {
                heard.add("finish");
            }
        };
        // This call is made before gray_key has any value; the key is switched on only afterwards,
        // through the app config service.
        assertFalse(assist.getClientConfig(callBack, "gray_key", false));
        ((IAppConfig) service(IAppConfig.class.getName())).setConfigValue("gray_key", 1);
        assertTrue(assist.getClientConfig(callBack, "gray_key", true));
        // Each getClientConfig call reports start and then finish to the callback, so two calls
        // give four entries in that order.
        assertEquals("[start, finish, start, finish]", heard.toString());

        // URL by key from the program's server address setting
        ChannelConfig.setString(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, "http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/udsync/",
                ((IUrlAddress) service(IUrlAddress.class.getName())).getUrlNonblocking("udsync"));

        // settings-app starts and a crash reach the log store through the business logger, published under both names
        assertSame(service(BizLogger.class.getName()), service(NewUserLogger.class.getName()));
        BizLogger logger = assist.getLogger();
        logger.startSettingApp();
        logger.startSettingApp();
        logger.collectCrashLog("oom");
        String saved = savedLogs();
        // The two startSettingApp calls are expected as a single record ending in "|2", and the
        // crash as a "|2|{" record that carries value=oom.
        assertTrue(saved, saved.contains("|3|startSettingApp|2") && saved.contains("|2|{") && saved.contains("value=oom"));
    }

    @Test
    public void inputEventsAreLoggedOnlyInASessionOfACollectedType() throws Exception {
        InputLogProxy inputLog = (InputLogProxy) service(InputLogProxy.class.getName());
        IAppConfig config = (IAppConfig) service(IAppConfig.class.getName());
        // Only s3 may be logged. s1 comes before type 12 is collected, s2 comes before sick starts
        // a session, and s4 comes after rick has ended it.
        inputLog.pret("s1");
        config.setConfigValue("log_collect_12", 1);
        inputLog.pret("s2");
        inputLog.sick(null);
        inputLog.pret("s3");
        inputLog.rick();
        inputLog.pret("s4");
        String saved = savedLogs();
        assertTrue(saved, saved.contains("|12|{") && saved.contains("pretSession=s3"));
        assertFalse(saved, saved.contains("=s1") || saved.contains("=s2") || saved.contains("=s4"));
    }

    @Test
    public void stopRemovesTheProxyAndTheWrapperGoesQuietWhenDestroyed() {
        AssistProcessService.Wrapper assist = (AssistProcessService.Wrapper) service(AssistProcessService.class.getName());
        // Shutting the bundle manager down stops the bundles, and the assist proxy is no longer
        // published.
        FigiFacade.getBundleManager().shutdown();
        assertNull(service(com.iflytek.depend.assist.services.IAssistProxy.class.getName()));
        // The wrapper was fetched before shutdown and is still held here. After onDestroy its
        // getters return null, and getClientConfig answers false, even with a null callback.
        assist.onDestroy();
        assertNull(assist.getAppConfig());
        assertNull(assist.getLogger());
        assertFalse(assist.getClientConfig(null, "gray_key", false));
    }
}
