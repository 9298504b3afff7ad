/*
 * Unlike SpeechConfig, none of its methods take a Context, so an implementation has to carry its
 * own. Several mirror SpeechConfig with the Context dropped, such as getAppId, getLicenseKey and
 * setAudioParam.
 */
package app;

/**
 * The engine-facing settings of a speech decoder: timeouts, audio, modes, offline engine files,
 * cloud credentials and the editor it serves.
 */
public interface SpeechDecodeConfig {
    String getResourceList();
    void setAudioParam(int dataSize, int sampleRate);
    void setStartTime();
    void setEngineState(int state);
    int getTimeout();
    int getEngineMode();
    boolean isFeatureAllowed(boolean allowUserSelect);
    boolean isCandidateMode();
    boolean isProgressiveEnabled();
    int getCpuTier();
    int getAudioSource();
    boolean isVadEnabled();
    boolean isDebugSpeechEnabled();
    int getSampleMode();
    String[] getAitalkSoNames();
    String[] getAitalkResPaths();
    int getAitalkVersion();
    int getAitalkType();
    boolean isOnlineAllowed(boolean forceAllow);
    String getMspAddrUrl(int type, int speechEngineSubType);
    String getAppId();
    String getLicenseKey();
    String getCallerKey();
    boolean isDebugMode();
    int getInputType();
    int getImeOptions();
    String getPackageName();
    boolean isSpeechAllowed();
    boolean isSilenceTimeoutEnabled();
    String getSpeechCommandText();
    String getSpeechCommandHint(boolean showAdvance);
    int[] getSampleRates();
    int getSpeechMode();
    /**
     * The only method here that carries recognized text back out of the decoder.
     */
    void onResultText(String resultText);
}
