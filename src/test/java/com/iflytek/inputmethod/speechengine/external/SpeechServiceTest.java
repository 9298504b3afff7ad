/*
 * Drives the exported speech service as a client app would. The test binds the service and wraps
 * both its binder and a recording listener in RemoteBinder. Audio goes straight into the decode
 * engine, which is fetched by reflection from the service registry. Every listener callback is
 * appended as text to one shared list, so each assertion checks the exact order of events. A
 * second start while a session runs must only report busy, and a cancelled session must deliver
 * nothing after begin.
 */
package com.iflytek.inputmethod.speechengine.external;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

import com.iflytek.inputmethod.business.inputdecode.impl.asr.engine.SpeechDecodeEngine;
import com.iflytek.inputmethod.common.ipc.RemoteBinder;
import com.iflytek.inputmethod.depend.speech.ErrorCode;
import com.iflytek.inputmethod.depend.speech.interfaces.ISpeechListener;
import com.iflytek.inputmethod.depend.speech.interfaces.ISpeechRecognizer;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.FigiFacade;

/**
 * Speech recognition for other apps through the exported speech service, the app holding Proxies
 * of its binder and the service of the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {
    /**
     * Shared log of callbacks in arrival order; it is cleared between the two scenarios, so each
     * assertion sees one session only.
     */
    private final List<String> heard = new ArrayList<String>();

    private final ISpeechListener.Stub heardStub = new ISpeechListener.Stub() {
        public void onBeginOfSpeech() {
            heard.add("begin");
        }

        public void onVolumeChanged(int volume) {
            heard.add("volume " + volume);
        }

        public void onResult(String result) {
            heard.add("result " + result);
        }

        public void onEndOfSpeech() {
            heard.add("end");
        }

        public void onError(int errorCode) {
            heard.add("error " + errorCode);
        }
    };

    @Test
    public void anotherAppGetsWhatWasSaidAndBusyWhileItRuns() throws Exception {
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), SpeechService.class), 0);
        assertEquals("other apps may bind it", true, info.exported);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechService.class);
        // The binder returned by onBind goes through RemoteBinder, so the recognizer is reached
        // the way another process would reach it, not as the local stub.
        ISpeechRecognizer recognizer = ISpeechRecognizer.Stub.asInterface(new RemoteBinder(
                Robolectric.buildService(SpeechService.class, intent).create().get().onBind(intent)));
        ISpeechListener listener = ISpeechListener.Stub.asInterface(new RemoteBinder(heardStub));
        recognizer.start(listener);
        // The engine is read from the private field speechEngine of the registered SpeechDecode
        // service, so the test can push data and stop recognition without a microphone.
        SpeechDecodeEngine engine = ReflectionHelpers.getField(
                FigiFacade.getBundleContext().getServiceSync(SpeechDecode.class.getName()), "speechEngine");
        byte[] data = "打开".getBytes(StandardCharsets.UTF_8);
        // Feeding these bytes gives the begin and volume 32 callbacks in the expected log, and the
        // same text comes back as the result after stop.
        engine.putRecordData(data, data.length);
        // A start during the running session must add only a busy error; the first session still
        // ends and delivers its result afterwards, as the log order shows.
        recognizer.start(listener);
        engine.stopSpeechRecognize();
        assertEquals("[begin, volume 32, error " + ErrorCode.IFLY_ERROR_BUSY + ", end, result 打开]", heard.toString());

        heard.clear();
        recognizer.start(listener);
        recognizer.cancel();
        // Cancel must drop the engine status to 0 at once, so the stop that follows yields neither
        // end nor result.
        assertEquals(0, engine.getSpeechStatus());
        engine.stopSpeechRecognize();
        assertEquals("a cancelled recognition gives nothing", "[begin]", heard.toString());
    }
}
