/*
 * Checks the settings that the SpeechDecode service of the speechengine bundle gives its engine,
 * and when that service refreshes its data. init() fetches the service and initialises it with the
 * host bundle context. It then reads the engine's decodeConfig by reflection through the
 * speechEngine field, so the tests read the config object the engine itself holds. The update test
 * uses the speech_last_update_minute channel setting as its marker of a refresh.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The engine settings the speech decoder published by the speechengine bundle gives its engine.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechDecoderTest {
    private SpeechDecode decoder;
    private SpeechDecodeConfig engineConfig;

    @Before
    public void init() {
        decoder = (SpeechDecode) FigiFacade.getBundleContext().getServiceSync(SpeechDecode.class.getName());
        decoder.init(FigiFacade.getBundleContext(), null);
        // Both field names must match the decoder and engine classes; if either is renamed,
        // ReflectionHelpers throws here and every test fails in setup.
        engineConfig = ReflectionHelpers.getField(ReflectionHelpers.getField(decoder, "speechEngine"), "decodeConfig");
    }

    @Test
    public void noCloudCredentialsAndNoOfflineEngineWithoutItsLibraries() {
        assertNull(engineConfig.getAppId());
        decoder.initialize();
        assertFalse(decoder.isAitalkInited());
        // Without the offline libraries the engine stays uninitialised, yet the resource list
        // still names sms.irf.
        assertEquals("sms.irf", engineConfig.getResourceList());
    }

    @Test
    public void dataIsUpdatedOnceADayWhileTheKeyboardIsHidden() throws InterruptedException {
        decoder.startInputView(0, 0, "com.example");
        decoder.initBusiness();
        assertEquals("not while shown", 0, ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_last_update_minute", 0));
        decoder.hideInputView();
        // Polls up to 100 times with a 20 ms sleep, about two seconds, because the update has not
        // landed yet when hideInputView returns.
        for (int i = 0; i < 100 && ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_last_update_minute", 0) == 0; i++) {
            Thread.sleep(20);
        }
        int updated = ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_last_update_minute", 0);
        assertTrue(updated > 0);
        // Moving the stamp back 60 minutes keeps it inside a day, so a second hide must leave it
        // unchanged; the 200 ms sleep gives a wrong update time to land.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "speech_last_update_minute", updated - 60);
        decoder.hideInputView();
        Thread.sleep(200);
        assertEquals("an hour later it is not due", updated - 60, ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_last_update_minute", 0));
    }
}
