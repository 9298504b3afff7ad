/*
 * Numeric speech settings are read from the settings channel of ChannelConfig, on/off switches
 * from Settings, and server values from BlcConfig, each looked up on every call. needUpdate and
 * update share one stored value, the time of the last update in minutes. update writes it after
 * refreshing the engine's auth info. releaseContextReference drops the bundle context and
 * callback, after which getSpeechCommandHint returns null.
 */
package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

/**
 * Speech settings from the server switches (BlcConfig) and the user's settings. The engine's data
 * is updated at most once a day. No cloud credentials are stored here: appid, licence and caller
 * key stay empty.
 */
public class DefaultSpeechConfig implements SpeechConfig {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

    private BundleContext bundleContext;
    private SpeechEngineCallback engineCallback;
    private SpeechDecodeConfig decodeConfig;
    private int engineState;
    private String startTime;
    private int sampleRate;

    public DefaultSpeechConfig(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    @Override
    public void setEngineCallback(SpeechEngineCallback callback) {
        engineCallback = callback;
    }

    @Override
    public void setDecodeConfig(SpeechDecodeConfig decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    @Override
    public void initBusiness() {
    }

    @Override
    public void releaseContextReference() {
        bundleContext = null;
        engineCallback = null;
    }

    /**
     * Due when the last update is more than a day older than the decoder's last activity.
     */
    @Override
    public boolean needUpdate(Context context, long lastActiveTime) {
        // The stored minute count is multiplied by 60000L so that the product is a long; current
        // minute counts times 60000 would overflow an int. Example: a stored 1000 minutes is
        // 60,000,000 ms, so this is true only once lastActiveTime exceeds 146,400,000. With
        // nothing stored, the default 0 makes an update due once lastActiveTime passes one day.
        return lastActiveTime - ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_last_update_minute", 0) * 60000L > UPDATE_INTERVAL;
    }

    @Override
    public void update(AitalkSpeechEngine engine, Context context) {
        engine.updateAuthInfo();
        // Written only after updateAuthInfo returns, so an exception there leaves the old time and
        // the update stays due. Dividing by 60000 first keeps the minute count small enough for an
        // int.
        ChannelConfig.setInt(Settings.CH_SETTINGS, "speech_last_update_minute", (int) (System.currentTimeMillis() / 60000L));
    }

    @Override
    public long getHotwordVersion() {
        // Stored as an int and widened to long on return.
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_hotword_version", 0);
    }

    @Override
    public void setAudioParam(int dataSize, int sampleRate, Context context) {
        this.sampleRate = sampleRate;
    }

    @Override
    public void setStartTime(String time) {
        startTime = time;
    }

    @Override
    public void setEngineState(int state) {
        engineState = state;
    }

    /**
     * The silence timeout the user chose, in tenths of a second (default 1.5 s).
     */
    @Override
    public float getTimeoutSeconds() {
        // Example: a stored value of 30 gives 3.0 seconds; dividing by the float 10f keeps the
        // tenths.
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_timeout_tenths", 15) / 10f;
    }

    @Override
    public int getEngineMode() {
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_engine_mode", 0);
    }

    @Override
    public int getUserSelectMode() {
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_user_select_mode", 0);
    }

    @Override
    public int getConfigValue(String key) {
        return BlcConfig.getConfigValue(key);
    }

    @Override
    public boolean isFeatureEnabled() {
        return Settings.getBoolean("speech_feature_enable", true);
    }

    @Override
    public boolean useConfiguredAudioSource() {
        // True for any non-zero value of this server switch, not only 1.
        return BlcConfig.getConfigValue("210001") != 0;
    }

    @Override
    public String getMspAddrUrl(int type, int speechEngineSubType) {
        return UrlAddresses.getUrlNonblocking("msp");
    }

    @Override
    public String getAppId(Context context) {
        return null;
    }

    @Override
    public String getLicenseKey(Context context) {
        return null;
    }

    @Override
    public String getEncryptedCallerKey() {
        return null;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isOnlineAllowed() {
        return Settings.getBoolean("speech_online_enable", true);
    }

    @Override
    public boolean isSilenceTimeoutEnabled() {
        return Settings.getBoolean("speech_silence_timeout", true);
    }

    @Override
    public boolean isSpeechCommandEnabled() {
        return Settings.getBoolean("speech_command_enable", true);
    }

    @Override
    public String getSpeechCommandHint(boolean showAdvance) {
        Context context = bundleContext == null ? null : bundleContext.getApplicationContext();
        // Null once releaseContextReference has cleared the bundle context, or when there is no
        // application context; otherwise showAdvance picks the long or the short command text.
        return context == null ? null : context.getString(showAdvance ? R.string.speech_command : R.string.speech_command_short);
    }

    @Override
    public int[] getSampleRates() {
        // Returns a new array on each call, so callers may change it; 16000 comes before 8000.
        return new int[]{16000, 8000};
    }

    @Override
    public int getEngineType() {
        return ChannelConfig.getInt(Settings.CH_SETTINGS, "speech_engine_type", 2);
    }
}
