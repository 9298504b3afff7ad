/*
 * Implements IAppConfig from three sources. Device and network values come from a BaseEnvironment
 * set up in the constructor. String values come from the assist_config preferences, the same file
 * ChannelInit writes the channel id into. Numeric config values pass straight through to
 * AssistConfig. Getters backed by preferences return null for a key that was never written. The
 * background flag lives only in memory and starts false.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.util.system.BaseEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The assist bundle's app config: device and network facts from the environment, user and config
 * values from its preferences.
 */
public class ConfigStore implements IAppConfig {

    /**
     * Initialized with the context in the constructor before any getter can read from it.
     */
    private final BaseEnvironment mEnvironment;
    private final SharedPreferences mPreferences;
    /**
     * Volatile so that a value set on one thread is seen by isBlcBackground on another without
     * locking; it is never written to preferences.
     */
    private volatile boolean mBlcBackground;

    public ConfigStore(Context context) {
        mEnvironment = new BaseEnvironment();
        mEnvironment.init(context);
        mPreferences = context.getSharedPreferences("assist_config", Context.MODE_PRIVATE);
    }

    /**
     * The app id the requests carry, as the config holds it.
     */
    @Override
    public String getAid() {
        return mPreferences.getString("aid", null);
    }

    @Override
    public String getOSID() {
        // Example: an SDK version of 28 gives "Android28", with no separator.
        return "Android" + mEnvironment.getSdkVersion();
    }

    @Override
    public String getLocalMacAddress(boolean refresh) {
        return mEnvironment.getLocalMacAddress();
    }

    @Override
    public String getCpuSerial() {
        return mEnvironment.getCpuSerial();
    }

    @Override
    public String getAndroidId() {
        return mEnvironment.getAndroidId();
    }

    @Override
    public String getMobileCellInfo() {
        Object cellInfo = mEnvironment.getMobileCellInfo();
        // The environment returns an object, and this method returns its toString text; null stays
        // null instead of becoming the text "null".
        return cellInfo == null ? null : cellInfo.toString();
    }

    @Override
    public String getBundleInfo() {
        return mPreferences.getString("bundle_info", null);
    }

    @Override
    public String getState() {
        return mPreferences.getString("state", null);
    }

    @Override
    public String getApnType() {
        // String.valueOf turns the environment's value into text; unlike getMobileCellInfo, a null
        // object here would come back as the text "null".
        return String.valueOf(mEnvironment.getApnType());
    }

    @Override
    public String getVersion() {
        return mEnvironment.getVersionName();
    }

    @Override
    public String getAllApnType() {
        return String.valueOf(mEnvironment.getAllApnType());
    }

    @Override
    public int getNetSubType() {
        return mEnvironment.getNetSubType();
    }

    @Override
    public String getNetSubName() {
        return mEnvironment.getNetSubName();
    }

    @Override
    public int getVersionCode() {
        return mEnvironment.getVersionCode();
    }

    @Override
    public String getIMSI() {
        return mEnvironment.getIMSI();
    }

    @Override
    public String getIMEI() {
        return mEnvironment.getIMEI();
    }

    @Override
    public String getUid() {
        return mPreferences.getString("uid", null);
    }

    @Override
    public String getUserAgent() {
        return mEnvironment.getUserAgent();
    }

    @Override
    public String getUUid() {
        return mPreferences.getString("uuid", null);
    }

    @Override
    public String getCaller() {
        return mPreferences.getString("caller", null);
    }

    @Override
    public String getSid() {
        return mPreferences.getString("sid", null);
    }

    @Override
    public String getLoginSid() {
        return mPreferences.getString("login_sid", null);
    }

    @Override
    public String getChannelId() {
        // Reads the key that ChannelInit.init writes, so this is null until init has run with a
        // non-null channel name.
        return mPreferences.getString(ChannelInit.KEY_CHANNEL_ID, null);
    }

    @Override
    public String getUserName() {
        return mPreferences.getString("user_name", null);
    }

    @Override
    public String getUserId() {
        return mPreferences.getString("user_id", null);
    }

    @Override
    public String getSymResolution() {
        return mEnvironment.getSymResolution();
    }

    @Override
    public boolean isBlcBackground() {
        return mBlcBackground;
    }

    @Override
    public void setBlcBackground(boolean blcBackground) {
        mBlcBackground = blcBackground;
    }

    @Override
    public void setDebugLogging(boolean debug) {
        Logging.setDebugLogging(debug);
    }

    @Override
    public int getConfigValue(String key) {
        // Reads go straight to AssistConfig; this object keeps no copy of the values.
        return AssistConfig.getValue(key);
    }

    @Override
    public String getConfigValueString(String key) {
        return AssistConfig.getString(key);
    }

    /**
     * No server host list has been fetched in this build: the list is empty.
     */
    @Override
    public List<ServerHostInfo> getIpLists() {
        // Returns a new list on each call, so a caller that adds to it changes nothing here.
        return new ArrayList<>();
    }

    @Override
    public void setConfigValue(String key, int value) {
        // Differs from setAndSaveConfigValue only in passing false instead of true as the third
        // argument of AssistConfig.setValue.
        AssistConfig.setValue(key, value, false);
    }

    @Override
    public void setAndSaveConfigValue(String key, int value) {
        AssistConfig.setValue(key, value, true);
    }
}
