package com.iflytek.inputmethod.bundleassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.util.ArrayList;
import java.util.List;

import app.BizLoggerImpl;
import app.FigiFacade;
import app.qe;

/**
 * The assist bundle as the plug-in host starts it with the application: its services are
 * published under their interface names and reached the way other bundles reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistBundleTest {

    private static Object service(String name) {
        return FigiFacade.getBundleContext().getServiceSync(name);
    }

    @Test
    public void assistServiceAnswersCallersThroughItsBinder() {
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
        shadowOf(Looper.getMainLooper()).idle();
        AssistProcessService assist = (AssistProcessService) bound.get(0);

        // app config, settings, notices, input log and operations through the binder
        assertNotNull(assist.getAppConfig());
        assertNotNull(assist.getIpLists());
        assertNotNull(assist.getSettings());
        assertNotNull(assist.getNoticeManager());
        assertNotNull(assist.getInputLog());
        assertNotNull(assist.getOperationManager());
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
        assertFalse(assist.getClientConfig(callBack, "gray_key", false));
        ((IAppConfig) service(IAppConfig.class.getName())).setConfigValue("gray_key", 1);
        assertTrue(assist.getClientConfig(callBack, "gray_key", true));
        assertEquals("[start, finish, start, finish]", heard.toString());

        // URL by key from the program's server address setting
        qe.c(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, "http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/udsync/",
                ((IUrlAddress) service(IUrlAddress.class.getName())).getUrlNonblocking("udsync"));

        // the settings-app start reaches the business logger, published under both names
        BizLogger logger = assist.getLogger();
        logger.startSettingApp();
        BizLoggerImpl impl = (BizLoggerImpl) service(BizLogger.class.getName());
        assertSame(impl, service(NewUserLogger.class.getName()));
        assertEquals("startSettingApp", ((java.util.Map) impl.getRecords(BizLoggerImpl.TYPE_OPERATION).get(0)).get("event"));
    }

    @Test
    public void inputEventsAreLoggedOnlyInASessionOfACollectedType() {
        InputLogProxy inputLog = (InputLogProxy) service(InputLogProxy.class.getName());
        BizLoggerImpl logger = (BizLoggerImpl) service(BizLogger.class.getName());
        IAppConfig config = (IAppConfig) service(IAppConfig.class.getName());
        inputLog.pret("s1");
        config.setConfigValue("log_collect_12", 1);
        inputLog.pret("s2");
        inputLog.sick(null);
        inputLog.pret("s3");
        inputLog.rick();
        inputLog.pret("s4");
        List<Object> records = logger.getRecords(InputLogProxy.TYPE_INPUT);
        assertEquals(1, records.size());
        assertEquals("s3", ((java.util.Map) records.get(0)).get("pretSession"));
    }

    @Test
    public void stopRemovesTheProxyAndTheWrapperGoesQuietWhenDestroyed() {
        AssistProcessService.Wrapper assist = (AssistProcessService.Wrapper) service(AssistProcessService.class.getName());
        FigiFacade.getBundleManager().shutdown();
        assertNull(service(com.iflytek.depend.assist.services.IAssistProxy.class.getName()));
        assist.onDestroy();
        assertNull(assist.getAppConfig());
        assertNull(assist.getLogger());
        assertFalse(assist.getClientConfig(null, "gray_key", false));
    }
}
