/*
 * Exercises the cloud recognizer service end to end under Robolectric. Its manifest entry must
 * name a separate :msc process. The bound recognizer refuses to begin until a listener is
 * initialized, and a session's events then reach a recording client through the listener chain.
 * One list of text tags lets a single assertion check the order: begin, final result, end, a
 * second begin and its cancel. Destroying the service must kill the process it runs in.
 */
package com.iflytek.inputmethod.speechengine.msc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;

import com.iflytek.inputmethod.common.ipc.RemoteBinder;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl;
import com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer;
import com.iflytek.inputmethod.speechengine.msc.aidl.impl.MscListenerStub;
import com.iflytek.inputmethod.speechengine.msc.aidl.impl.MscRecognizerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud recognizer in its own process: the client's listener hears the session through
 * MscService and MscListenerStub, each side holding a Proxy of the other's binder.
 */
@RunWith(RobolectricTestRunner.class)
public class MscServiceTest {
    /**
     * Callbacks are logged here in arrival order; the callbacks for traffic, grammar IDs and
     * result errors are left empty, so they never appear in the expected list.
     */
    private final List<String> heard = new ArrayList<String>();

    private final MscRecognizerListener client = new MscRecognizerListener() {
        public void onError(int errorCode) {
            heard.add("error " + errorCode);
        }

        public void onResult(byte[] result, boolean isLast) {
            // Results arrive as UTF-8 bytes and the final chunk is tagged last, so the single
            // expected entry means the whole phrase came back in one final chunk.
            heard.add("result " + new String(result, StandardCharsets.UTF_8) + (isLast ? " last" : ""));
        }

        public boolean onGetResultMaybeTimeOut() {
            return false;
        }

        public void onSessionBegin() {
            heard.add("begin");
        }

        public void setLastTrafficFlow(int uploadFlow, int downloadFlow) {
        }

        public void onSessionEnd(String brief, String features) {
            heard.add("end");
        }

        public void onCancel() {
            heard.add("cancel");
        }

        public void onGetResultError(int errorCode) {
        }

        public void onContactGrammarID(String grammarId) {
        }
    };

    @Test
    public void aSessionRelaysToTheClientAndTheProcessEndsWithTheService() throws Exception {
        // The declared process name is the package plus :msc, so the service runs apart from the
        // main app process.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ":msc",
                RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                        new ComponentName(RuntimeEnvironment.getApplication(), MscService.class), 0).processName);
        ServiceController<MscService> controller = Robolectric.buildService(MscService.class).create();
        IMscRecognizer recognizer = IMscRecognizer.Stub.asInterface(new RemoteBinder(controller.get().onBind(new Intent())));
        // Until initialize has registered a listener, beginRecognize returns false.
        assertFalse("nothing before initialize", recognizer.beginRecognize("app", "sms", 16000));

        // The client is wrapped in MscRecognizerImpl, then MscListenerStub, then RemoteBinder, so
        // the service only holds a proxy of the listener.
        recognizer.initialize(IMscListenerAidl.Stub.asInterface(
                new RemoteBinder(new MscListenerStub(new MscRecognizerImpl(client)))), "app", 0);
        assertTrue(recognizer.beginRecognize("app", "sms", 16000));
        byte[] data = "明天见".getBytes(StandardCharsets.UTF_8);
        recognizer.putRecordData(data, data.length);
        recognizer.stopRecognize();
        // A contact upload between sessions must succeed and adds nothing to the log.
        assertTrue(recognizer.uploadContact(new String[]{"张三"}));
        recognizer.beginRecognize("app", "sms", 16000);
        // Aborting right after begin yields cancel and no end, which closes the expected log.
        recognizer.abortRecognize();
        assertEquals("[begin, result 明天见 last, end, begin, cancel]", heard.toString());

        controller.destroy();
        // Under Robolectric the service shares the test's pid, so the shadow records its own pid
        // as killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
