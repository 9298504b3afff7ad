package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Speech debugging switches read from the settings while debug logging is on.
 */
public class DebugSpeechHelper {
    private static final DebugSpeechHelper INSTANCE = new DebugSpeechHelper();

    public static DebugSpeechHelper getInstance() {
        return INSTANCE;
    }

    public int getAudioSource() {
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "debug_speech_audio_source", 1);
    }

    public boolean isDebugEnabled() {
        return Settings.getBoolean("debug_speech_enable", false);
    }
}
