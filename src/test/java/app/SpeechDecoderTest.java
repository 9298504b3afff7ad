package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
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
        engineConfig = ReflectionHelpers.getField(ReflectionHelpers.getField(decoder, "speechEngine"), "decodeConfig");
    }

    @Test
    public void timeoutIsRaisedToTwoSecondsOnlyWithSilenceTimeoutAndLongForFullDuplex() {
        qe.b(Settings.CH_SETTINGS, "speech_timeout_tenths", 15);
        assertEquals(1500, engineConfig.getTimeout());
        BlcConfig.setConfigValue("010058", 1);
        assertTrue(engineConfig.isSilenceTimeoutEnabled());
        assertEquals(2000, engineConfig.getTimeout());
        decoder.initSpeechStatus(false, true, false);
        assertFalse("long mode has no silence timeout", engineConfig.isSilenceTimeoutEnabled());
        decoder.setSpeechMode(3);
        assertEquals(15000, engineConfig.getTimeout());
    }

    @Test
    public void candidatesNeedTheSwitchAndACandidateEngineMode() {
        BlcConfig.setConfigValue("110010", 1);
        assertTrue(engineConfig.isCandidateMode());
        qe.b(Settings.CH_SETTINGS, "key_speech_candidate_switch", 0);
        assertFalse("the user's switch wins over the server's", engineConfig.isCandidateMode());
        qe.b(Settings.CH_SETTINGS, "key_speech_candidate_switch", 1);
        qe.b(Settings.CH_SETTINGS, "speech_engine_mode", 35);
        assertFalse(engineConfig.isCandidateMode());
        qe.b(Settings.CH_SETTINGS, "speech_engine_mode", 36);
        BlcConfig.setConfigValue("110010", 2);
        assertFalse("the server's 2 forces it off", engineConfig.isCandidateMode());
    }

    @Test
    public void noCloudCredentialsAndNoOfflineEngineWithoutItsLibraries() {
        assertNull(engineConfig.getCallerKey());
        assertNull(engineConfig.getAppId());
        decoder.initialize();
        assertFalse(decoder.isAitalkInited());
        assertEquals("sms.irf", engineConfig.getResourceList());
    }

    @Test
    public void dataIsUpdatedOnceADayWhileTheKeyboardIsHidden() throws InterruptedException {
        decoder.startInputView(0, 0, "com.example");
        decoder.initBusiness();
        assertEquals("not while shown", 0, qe.a(Settings.CH_SETTINGS, "speech_last_update_minute", 0));
        decoder.hideInputView();
        for (int i = 0; i < 100 && qe.a(Settings.CH_SETTINGS, "speech_last_update_minute", 0) == 0; i++) {
            Thread.sleep(20);
        }
        int updated = qe.a(Settings.CH_SETTINGS, "speech_last_update_minute", 0);
        assertTrue(updated > 0);
        qe.b(Settings.CH_SETTINGS, "speech_last_update_minute", updated - 60);
        decoder.hideInputView();
        Thread.sleep(200);
        assertEquals("an hour later it is not due", updated - 60, qe.a(Settings.CH_SETTINGS, "speech_last_update_minute", 0));
    }
}
