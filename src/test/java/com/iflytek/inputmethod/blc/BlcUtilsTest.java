package com.iflytek.inputmethod.blc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.qe;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.pullxml.XmlElement;
import com.iflytek.common.util.data.pullxml.XmlPacker;
import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcXmlRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.stubs.server.BlcHandler;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlcUtilsTest {

    /** The client config the assist side hands to the request stack. */
    static final IAppConfig CONFIG = new IAppConfig() {
        public String getAid() { return "aid1"; }
        public String getVersion() { return "8.0"; }
        public String getChannelId() { return "df9"; }
        public String getIMEI() { return null; }
        public String getIMSI() { return null; }
        public String getCaller() { return "caller"; }
        public String getOSID() { return "android"; }
        public String getUserAgent() { return "ua"; }
        public String getUUid() { return "uuid"; }
        public String getLocalMacAddress(boolean refresh) { return null; }
        public String getCpuSerial() { return null; }
        public String getAndroidId() { return null; }
        public String getMobileCellInfo() { return null; }
        public String getBundleInfo() { return null; }
        public String getState() { return "st"; }
        public String getSid() { return "sid0"; }
        public String getUserId() { return "u7"; }
        public String getAllApnType() { return "wifi"; }
        public String getApnType() { return "wifi"; }
        public int getNetSubType() { return 0; }
        public String getNetSubName() { return null; }
        public int getVersionCode() { return 8; }
        public String getUid() { return null; }
        public String getLoginSid() { return null; }
        public String getUserName() { return null; }
        public String getSymResolution() { return null; }
        public boolean isBlcBackground() { return false; }
        public void setBlcBackground(boolean blcBackground) { }
        public void setDebugLogging(boolean debug) { }
        public int getConfigValue(String key) { return 0; }
        public String getConfigValueString(String key) { return null; }
        public List<ServerHostInfo> getIpLists() { return null; }
        public void setConfigValue(String key, int value) { }
        public void setAndSaveConfigValue(String key, int value) { }
    };

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        server.handle("/udsync", new BlcHandler(server));
        qe.c(Settings.CH_SETTINGS, UrlAddresses.SETTING_SERVER_ADDRESS, server.url("/"));
        ClientInfoManager.getInstance().setAppConfig(CONFIG);
    }

    @After
    public void tearDown() {
        server.stop();
        ClientInfoManager.getInstance().setAppConfig(null);
    }

    static class Result implements RequestListener<BasicInfo> {
        final CountDownLatch done = new CountDownLatch(1);
        BasicInfo info;
        FlyNetException error;

        public void onSuccess(BasicInfo result, long requestId) { info = result; }
        public void onError(FlyNetException exception, long requestId) { error = exception; }
        public void onComplete(long requestId) { done.countDown(); }

        Result await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private static Result send(String url, String cmd, UploadFileDataInfo file) throws Exception {
        Result result = new Result();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        RequestManager.addRequest(new BlcXmlRequest.Builder().listener(result).url(url).version("2.0")
                .operionType(9).cmd(cmd).body(params)
                .uploadFiles(file == null ? null : Collections.singletonList(file))
                .method(NetRequest.RequestType.POST).build());
        return result.await();
    }

    @Test
    public void unknownCommandMissingUrlAndMissingConfigFail() throws Exception {
        assertFalse(send(BlcUtils.getUrl(9), "nosuchcmd", null).info.mSuccessful);
        assertEquals(FlyNetException.ERROR_NO_URL, send(null, "1010", null).error.code);
        ClientInfoManager.getInstance().setAppConfig(null);
        assertEquals(FlyNetException.ERROR_DATA, send(BlcUtils.getUrl(9), "1010", null).error.code);
    }

    @Test
    public void packRequestFallsBackToConfigAndKeepsParamOrder() throws Exception {
        ProtocolParams params = new ProtocolParams();
        params.addParam("b", "2");
        params.addParam("a", "1");
        XmlElement root = XmlPacker.unpack(BlcUtils.packRequest("getconfig", params, "", null, "", null, CONFIG))
                .getRoot();
        XmlElement base = root.getSubElement("base");
        assertEquals("getconfig", root.getSubElement("cmd").getValue());
        assertEquals("sid0", base.getSubElement("sid").getValue());
        assertEquals("wifi", base.getSubElement("ap").getValue());
        assertEquals("st", base.getSubElement("state").getValue());
        assertTrue(base.getSubElement("appsign") != null && base.getSubElement("sno") == null);
        assertEquals("b", root.getSubElement("param").getSubElements().get(0).getName());

        base = XmlPacker.unpack(BlcUtils.getPermissionData(CONFIG)).getRoot().getSubElement("base");
        assertNull(base.getSubElement("state"));
    }

    @Test
    public void cdnStatisticsGoOutOnlyWithOriginAndLink() throws Exception {
        final List<String> hits = new CopyOnWriteArrayList<String>();
        server.handle("/stat", exchange -> {
            hits.add(exchange.getRequestURI().getRawQuery());
            LoopbackServer.reply(exchange, 200, new byte[0]);
        });
        BlcUtils.postCDNStatistics(CONFIG, null, server.url("/stat"), "6016", 12, "");
        BlcUtils.postCDNStatistics(CONFIG, null, server.url("/stat"), "6016", 12, "http://cdn/a b");
        assertEquals(Collections.singletonList(
                "cv=8.0&df=df9&cmd=6016&size=12&link=http%3A%2F%2Fcdn%2Fa+b&biz=aid1&os=android"), hits);
    }

    @Test
    public void urlByCidFallsBackToBase() {
        UrlAddresses.setUrlForServer("base", "http://base");
        assertEquals(server.url("/udsync/"), BlcUtils.getUrl(75));
        assertEquals("http://base", BlcUtils.getUrl(1000));
    }

    @Test
    public void configStringsSplitIntoNumbersAndText() {
        TreeMap<String, Integer> numbers = new TreeMap<String, Integer>();
        TreeMap<String, String> texts = new TreeMap<String, String>();
        GetConfigProtos.Config config = new GetConfigProtos.Config();
        config.value = "a:1;b:x;c: 2;d:e:f";
        BlcUtils.resolveGetConfigConfig("t", numbers, texts, new GetConfigProtos.Config[] {config});
        assertEquals(Integer.valueOf(1), numbers.get("a"));
        assertEquals("x", texts.get("b"));
        assertEquals(" 2", texts.get("c"));
        assertFalse(texts.containsKey("d"));

        numbers.clear();
        texts.clear();
        BlcUtils.resolveGetConfigConfig("t", numbers, texts, Collections.singletonList("d:e:f;g:3"));
        assertEquals("e:f", texts.get("d"));
        assertEquals(Integer.valueOf(3), numbers.get("g"));
    }
}
