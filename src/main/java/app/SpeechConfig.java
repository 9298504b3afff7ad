/*
 * Declares methods only and enforces no call order. Methods that need app state take a Context per
 * call, and releaseContextReference lets an implementation drop any Context it holds.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

/**
 * Speech settings a decoder reads: server switches, user settings, audio, cloud credentials and
 * the periodic update of the engine's data.
 */
public interface SpeechConfig {
    void setEngineCallback(SpeechEngineCallback callback);

    void setDecodeConfig(SpeechDecodeConfig decodeConfig);

    void initBusiness();

    void releaseContextReference();

    boolean needUpdate(Context context, long lastActiveTime);

    void update(AitalkSpeechEngine engine, Context context);

    long getHotwordVersion();

    /**
     * Takes the same two audio values as SpeechDecodeConfig.setAudioParam, plus a Context.
     */
    void setAudioParam(int dataSize, int sampleRate, Context context);

    void setStartTime(String time);

    void setEngineState(int state);

    float getTimeoutSeconds();

    int getEngineMode();

    int getUserSelectMode();

    int getConfigValue(String key);

    boolean isFeatureEnabled();

    boolean useConfiguredAudioSource();

    /**
     * The type and speechEngineSubType pair also selects the address in
     * SpeechDecodeConfig.getMspAddrUrl.
     */
    String getMspAddrUrl(int type, int speechEngineSubType);

    String getAppId(Context context);

    String getLicenseKey(Context context);

    String getEncryptedCallerKey();

    boolean isDebugMode();

    boolean isOnlineAllowed();

    boolean isSilenceTimeoutEnabled();

    boolean isSpeechCommandEnabled();

    String getSpeechCommandHint(boolean showAdvance);

    /**
     * Returns an array, so more than one rate can be offered.
     */
    int[] getSampleRates();

    int getEngineType();
}
