/*
 * Tests how BlcUtils packs requests and resolves URLs, and how the request stack answers them,
 * against the loopback server. setUp starts the server, which writes its address into the server
 * address setting, and seeds the "assist_config" preferences with the sid and state values that
 * the packed XML is checked against. send queues a POST through RequestManager and blocks on a
 * Result listener until the request completes. tearDown stops the server and clears the app config
 * held by ClientInfoManager.
 */
package com.iflytek.inputmethod.blc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.data.pullxml.XmlElement;
import com.iflytek.common.util.data.pullxml.XmlPacker;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcXmlRequest;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.Start;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.stubs.server.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlcUtilsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any request, because BlcUtils builds its URLs from
        // the address that servers() stores.
        server = Start.servers();
        // the assist bundle's own config, which it hands to the request stack at the start
        RuntimeEnvironment.getApplication().getSharedPreferences("assist_config", 0).edit()
                .putString("sid", "sid0").putString("state", "st").commit();
    }

    @After
    public void tearDown() {
        server.stop();
        // Each test therefore ends with no app config in ClientInfoManager, the same state the
        // missing-config check sets up on purpose.
        ClientInfoManager.getInstance().setAppConfig(null);
    }

    /**
     * Records a success or an error and opens the latch only in onComplete. Because the fields are
     * written before the countDown, they are visible to the thread that returns from await.
     */
    static class Result implements RequestListener<BasicInfo> {
        final CountDownLatch done = new CountDownLatch(1);
        BasicInfo info;
        FlyNetException error;

        public void onSuccess(BasicInfo result, long requestId) { info = result; }
        public void onError(FlyNetException exception, long requestId) { error = exception; }
        public void onComplete(long requestId) { done.countDown(); }

        Result await() throws InterruptedException {
            // The assertion fails the test if no completion arrives within 10 seconds, instead of
            // letting it hang.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Every call sends version "2.0", operation type 9 and the body {type: 2} by POST. Only the
     * URL and the command vary, and the method returns once the request has completed.
     */
    private static Result send(String url, String cmd) throws Exception {
        Result result = new Result();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        RequestManager.addRequest(new BlcXmlRequest.Builder().listener(result).url(url).version("2.0")
                .operionType(9).cmd(cmd).body(params)
                .method(NetRequest.RequestType.POST).build());
        return result.await();
    }

    @Test
    public void unknownCommandMissingUrlAndMissingConfigFail() throws Exception {
        // An unknown command still produces a parsed reply, with mSuccessful false, rather than an
        // error callback.
        assertFalse(send(BlcUtils.getUrl(53), "nosuchcmd").info.mSuccessful);
        // A null URL is reported through onError with ERROR_NO_URL.
        assertEquals(FlyNetException.ERROR_NO_URL, send(null, "1010").error.code);
        // Without an app config, the request for a known command fails with ERROR_DATA.
        ClientInfoManager.getInstance().setAppConfig(null);
        assertEquals(FlyNetException.ERROR_DATA, send(BlcUtils.getUrl(9), "1010").error.code);
    }

    @Test
    public void packRequestFallsBackToConfigAndKeepsParamOrder() throws Exception {
        ProtocolParams params = new ProtocolParams();
        params.addParam("b", "2");
        params.addParam("a", "1");
        IAppConfig config = ClientInfoManager.getInstance().getAppConfig();
        // The sid, ap and state arguments are passed as empty strings or null, so the base block
        // has to take these values from the app config and the seeded preferences.
        XmlElement root = XmlPacker.unpack(BlcUtils.packRequest("getconfig", params, "", null, "", null, config))
                .getRoot();
        XmlElement base = root.getSubElement("base");
        assertEquals("getconfig", root.getSubElement("cmd").getValue());
        assertEquals("sid0", base.getSubElement("sid").getValue());
        assertEquals(config.getAllApnType(), base.getSubElement("ap").getValue());
        assertEquals("st", base.getSubElement("state").getValue());
        // The packed base block carries appsign but no sno element.
        assertTrue(base.getSubElement("appsign") != null && base.getSubElement("sno") == null);
        // The params were added as b and then a, and b comes first, so parameter order is
        // insertion order, not sorted order.
        assertEquals("b", root.getSubElement("param").getSubElements().get(0).getName());

        // The same params with command "1010" produce a base block without a state element.
        base = XmlPacker.unpack(BlcUtils.packRequest("1010", params, "", null, "", null, config)).getRoot()
                .getSubElement("base");
        assertNull(base.getSubElement("state"));
    }

    @Test
    public void urlByCidFallsBackToBase() {
        // Id 75 has its own path under the server address, while id 1000 has no entry of its own
        // and resolves to the "base" URL.
        UrlAddresses.setUrlForServer("base", "http://base");
        assertEquals(server.url("/udsync/"), BlcUtils.getUrl(75));
        assertEquals("http://base", BlcUtils.getUrl(1000));
    }
}
