/*
 * Implements SpeechDecode by forwarding most calls to an AitalkSpeechEngine, and serves that
 * engine's configuration queries through the inner EngineCallback. init builds a
 * DefaultSpeechConfig and the engine, links both to one EngineCallback, and starts CpuTierTask to
 * rate the CPU in the background. startInputView stores the field's input type, options and
 * package for the callback to report. hideInputView or initBusiness may start an UpdateTask
 * through scheduleUpdate. Methods without a null check need init to have run first; the others
 * return false, 0 or null when there is no engine.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.DesUtils;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.INewSemanticSolveCallback;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.msc.constants.MscType;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

public class SpeechDecoder implements SpeechDecode {
    Context context;
    AitalkSpeechEngine speechEngine;

    /**
     * True between startInputView and hideInputView; scheduleUpdate will not start an update while
     * it is true.
     */
    private volatile boolean inputViewShown;
    /**
     * Set before an UpdateTask is queued and cleared when the task finishes, so scheduleUpdate
     * does not queue a second task while one runs.
     */
    volatile boolean updating;
    /**
     * Holds 3 from init until CpuTierTask stores 1, 3 or 5; the engine reads it through
     * getCpuTier.
     */
    int cpuTier;

    private BundleContext bundleContext;
    SpeechConfig config;
    private int inputType;
    private int imeOptions;
    private String packageName;
    /**
     * Returned by getSpeechMode and tested in getTimeout.
     */
    private int speechMode = 1;
    /**
     * Set only in the constructor and passed to config.needUpdate.
     */
    private long lastActiveTime;
    /**
     * Holds the longMode argument of initSpeechStatus. When it is true, silence timeout and the
     * speech command text are off.
     */
    private boolean speechStatusFlag;


    public SpeechDecoder(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Each step is skipped when its object is null, so this is harmless before init. A possible
     * update is queued before the engine and config do their own setup.
     */
    @Override
    public void initBusiness() {
        if (config != null) {
            scheduleUpdate();
        }

        if (speechEngine != null) {
            speechEngine.initBusiness();
        }

        if (config != null) {
            config.initBusiness();
        }
    }

    @Override
    public void releaseContextReference() {
        // Needs speechEngine. The engine drops its references before config does, and the bundle
        // context is cleared last.
        recycleReference();

        if (config != null) {
            config.releaseContextReference();
        }
        bundleContext = null;
    }

    @Override
    public void init(BundleContext context, SpeechEngineCallback callback) {
        // Only the app context comes from the parameter; the config and the engine below are built
        // from the bundleContext given to the constructor.
        this.context = context.getBundleAppContext(this);

        config = new DefaultSpeechConfig(bundleContext);
        config.setEngineCallback(callback);

        EngineCallback engineCallback = new EngineCallback();
        speechEngine = AitalkSpeechEngine.create(this.context, bundleContext);
        // The engine and the config get the same EngineCallback, so both read settings through one
        // object.
        speechEngine.setDecodeConfig(engineCallback);
        speechEngine.setSpeechConfig(config);
        config.setDecodeConfig(engineCallback);

        // A default tier, so getCpuTier has a value before the background task finishes.
        cpuTier = 3;
        AsyncExecutor.execute(new CpuTierTask(this));
    }

    @Override
    public void startInputView(int inputType, int imeOptions, String packageName) {
        inputViewShown = true;

        this.inputType = inputType;
        this.imeOptions = imeOptions;
        this.packageName = packageName;
    }

    @Override
    public void hideInputView() {
        inputViewShown = false;

        // Hiding the view is when an update may start, because scheduleUpdate refuses while the
        // view is shown.
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        if (!inputViewShown && !updating && config != null) {
            if (config.needUpdate(context, lastActiveTime)) {
                updating = true;
                // Runs off the calling thread; UpdateTask clears updating when config.update
                // returns.
                AsyncExecutor.execute(new UpdateTask(this));
            }
        }
    }

    @Override
    public void initialize() {
        speechEngine.initialize();
    }

    @Override
    public void recycle() {
        speechEngine.recycle();
    }

    @Override
    public void createAitalkRecognize(AitalkInputListener listener) {
        speechEngine.createAitalkRecognize(listener);
    }

    @Override
    public int checkAitalkResource(String params, int engineMode, int recognizeMode) {
        return speechEngine.checkAitalkResource(params, engineMode, recognizeMode);
    }

    @Override
    public void setAitalkInputListener(AitalkInputListener inputListener) {
        speechEngine.setAitalkInputListener(inputListener);
    }

    @Override
    public void releaseAitalkRecognize() {
        speechEngine.releaseAitalkRecognize();
    }

    @Override
    public boolean isAitalkInited() {
        return speechEngine.isAitalkInited();
    }

    @Override
    public int getAitalkSubVer() {
        return speechEngine.getAitalkSubVer();
    }

    @Override
    public void setAitalkParam(int nParam, int nVal) {
        speechEngine.setAitalkParam(nParam, nVal);
    }

    @Override
    public void addLexicon(String[] newWords) {
        speechEngine.addLexicon(newWords);
    }

    @Override
    public void startSpeechRecognize(MscType type, int kbType, String compositingKey) {
        speechEngine.startSpeechRecognize(type, kbType, compositingKey);
    }

    @Override
    public void startSpeechRecognize(MscType type) {
        speechEngine.startSpeechRecognize(type);
    }

    @Override
    public void retrySpeechRecognize() {
        speechEngine.retrySpeechRecognize();
    }

    @Override
    public void retrySpeechRecognize(int cursorPos) {
        speechEngine.retrySpeechRecognize(cursorPos);
    }

    @Override
    public void setListener(AsrInputListenner asrInputListenner) {
        speechEngine.setListener(asrInputListenner);
    }

    @Override
    public void setSemanticJudge(INewSemanticSolveCallback callback) {
        speechEngine.setSemanticJudge(callback);
    }

    @Override
    public void stopSpeechRecognize() {
        speechEngine.stopSpeechRecognize();
    }

    @Override
    public void finishSpeechRecognize(boolean isCancel) {
        speechEngine.finishSpeechRecognize(isCancel);
    }

    @Override
    public void abortSpeechRecognize(boolean isQuitAsr) {
        speechEngine.abortSpeechRecognize(isQuitAsr);
    }

    @Override
    public boolean uploadContact(String[] contacts) {
        // Returns false instead of failing when init has not created the engine.
        return speechEngine != null && speechEngine.uploadContact(contacts);
    }

    @Override
    public boolean uploadUserWord(String userWord, String[] params) {
        return speechEngine != null && speechEngine.uploadUserWord(userWord, params);
    }

    @Override
    public void uploadUserCorrection(String userCorrection) {
        // Empty corrections are not sent to the engine.
        if (!TextUtils.isEmpty(userCorrection) && speechEngine != null) {
            speechEngine.uploadUserCorrection(userCorrection);
        }
    }

    @Override
    public boolean clearUserCorrection() {
        return speechEngine != null && speechEngine.clearUserCorrection();
    }

    @Override
    public void release() {
        speechEngine.release();
    }

    @Override
    public void recycleReference() {
        speechEngine.recycleReference();
    }

    @Override
    public void updateAuthInfo() {
        if (speechEngine != null) {
            speechEngine.updateAuthInfo();
        }
    }

    @Override
    public void setSpeechMode(int speechMode) {
        this.speechMode = speechMode;
    }

    @Override
    public boolean isLongSpeechMode() {
        return speechEngine.isLongSpeechMode();
    }

    @Override
    public String getCurrentEnt() {
        return speechEngine.getCurrentEnt();
    }

    @Override
    public int getAsrUrlType() {
        return speechEngine.getAsrUrlType();
    }

    @Override
    public int getSpeechCommandStatus() {
        return speechEngine.getSpeechCommandStatus();
    }

    @Override
    public void clearSemanticHistory() {
        speechEngine.clearSemanticHistory();
    }

    @Override
    public boolean isSpeechProgressive() {
        return speechEngine.isSpeechProgressive();
    }

    @Override
    public boolean isInGame() {
        return speechEngine != null && speechEngine.isInGame();
    }

    @Override
    public void initSpeechStatus(boolean automatic, boolean longMode, boolean immediatelySpeech) {
        // The flag is stored even without an engine, so EngineCallback sees it either way.
        speechStatusFlag = longMode;
        if (speechEngine != null) {
            speechEngine.initSpeechStatus(automatic, longMode, immediatelySpeech);
        }
    }

    @Override
    public int getSpeechStatus() {
        // 0 when there is no engine.
        return speechEngine != null ? speechEngine.getSpeechStatus() : 0;
    }

    @Override
    public boolean isAsrUserTextEmpty() {
        return speechEngine != null && speechEngine.isAsrUserTextEmpty();
    }

    @Override
    public void mscLogin() {
        if (speechEngine != null) {
            speechEngine.mscLogin();
        }
    }

    @Override
    public void mscLogout() {
        if (speechEngine != null) {
            speechEngine.mscLogout();
        }
    }

    @Override
    public String getSpeechScene() {
        // null when there is no engine.
        return speechEngine != null ? speechEngine.getSpeechScene() : null;
    }

    @Override
    public int getSpeechIndividualStatus() {
        return speechEngine != null ? speechEngine.getSpeechIndividualStatus() : 0;
    }

    /**
     * Answers the engine's configuration queries from the outer decoder's config, the input-view
     * fields and the global settings. Most methods fall back to false, 0, null or an empty string
     * when config is null.
     */
    class EngineCallback implements SpeechDecodeConfig {

        private EngineCallback() {
        }

        @Override
        public String getResourceList() {
            // The hotword resource is added only for a positive hotword version. For example,
            // version 0, or no config, gives just sms.irf.
            long hotwordVer = config == null ? 0 : config.getHotwordVersion();

            return hotwordVer > 0 ? "sms.irf,hotword.irf" : "sms.irf";
        }

        @Override
        public void setAudioParam(int dataSize, int sampleRate) {
            if (config != null) {
                config.setAudioParam(dataSize, sampleRate, context);
            }
        }

        @Override
        public void setStartTime() {
            // The start time is formatted as a date string and handed to config, if present.
            String timeString = TimeUtils.getSimpleDateFormatTime(System.currentTimeMillis());
            if (config != null) {
                config.setStartTime(timeString);
            }
        }

        @Override
        public void setEngineState(int state) {
            if (config != null) {
                config.setEngineState(state);
            }
        }

        @Override
        public int getTimeout() {
            int mscTimeout = 2000;
            // speech mode bit 2 selects the long full-duplex timeout
            if ((speechMode & 2) == 2) {
                mscTimeout = 15000;
            } else {
                // Converts config's timeout from seconds to milliseconds, or gives 0 without
                // config. For example, 1 second gives 1000, raised to 2000 when silence timeout is
                // enabled. A speech mode of 3 has the bit set and gives 15000 regardless of
                // config.
                mscTimeout = (int) ((config == null ? 0 : config.getTimeoutSeconds()) * 1000);
                if (mscTimeout < 2000 && isSilenceTimeoutEnabled()) {
                    mscTimeout = 2000;
                }
            }
            return mscTimeout;
        }

        @Override
        public int getEngineMode() {
            return config != null ? config.getEngineMode() : 0;
        }

        @Override
        public boolean isFeatureAllowed(boolean allowUserSelect) {
            boolean result = false;

            // The user-select path only needs user select mode 1; the other path needs config
            // value "030001" to be 1 and the feature flag to be on. Both give false without
            // config.
            if (allowUserSelect) {
                int type = config == null ? 0 : config.getUserSelectMode();
                result = type == 1;
            } else if (config != null) {
                result = config.getConfigValue("030001") == 1 && config.isFeatureEnabled();
            }

            return result;
        }

        /**
         * A BlcConfig value of 2 forces false, even if the user has saved a choice. Otherwise a
         * saved user switch decides, and without one only BlcConfig value 1 enables it. Example:
         * value 1 with the switch saved as off gives false.
         */
        private boolean isMultiCandidateEnabled() {
            long type = BlcConfig.getConfigValue("110010");
            boolean result = false;

            if (type == 2) {
            } else if (Settings.contains("key_speech_candidate_switch")) {
                result = Settings.isSpeechMultiCanidateMode();
            } else if (type != 0 && type == 1) {
                result = true;
            }

            return result;
        }

        @Override
        public boolean isCandidateMode() {
            // getEngineMode gives 0 without config, so in that case only the multi-candidate check
            // decides.
            return isMultiCandidateEnabled()
                    && (getEngineMode() == 0
                    || getEngineMode() == 34
                    || getEngineMode() == 36);
        }

        @Override
        public boolean isProgressiveEnabled() {
            boolean result = false;

            // BlcConfig "010081" must be 1 first. Then the user setting decides, with -1 meaning
            // unset and falling back to BlcConfig "110151". Example: a setting of -1 with "110151"
            // at 1 gives true; a setting of 0 gives false.
            if (BlcConfig.getConfigValue("010081") == 1) {
                int useBlcConfig = Settings.getSpeechProgressiveEnable();
                long blcId = useBlcConfig == -1 ?
                        BlcConfig.getConfigValue("110151") : useBlcConfig;
                result = blcId == 1;
            }

            return result;
        }

        @Override
        public int getCpuTier() {
            return cpuTier;
        }

        @Override
        public int getAudioSource() {
            int openTest;

            // Debug logging takes the source from DebugSpeechHelper. Otherwise config's "210001"
            // value is used when config opts in, and 1 is used in every other case, including no
            // config.
            if (Logging.isDebugLogging()) {
                openTest = DebugSpeechHelper.getInstance().getAudioSource();
            } else if (config != null && config.useConfiguredAudioSource()) {
                openTest = config == null ? 0 : config.getConfigValue("210001");

                if (Logging.isDebugLogging()) {
                    Logging.i("SpeechDecodeService", "AudioSource is " + openTest);
                }
            } else {
                openTest = 1;
            }

            return openTest;
        }

        @Override
        public boolean isVadEnabled() {
            return config == null ? false : config.getConfigValue("010198") == 1;
        }

        @Override
        public boolean isDebugSpeechEnabled() {
            return Logging.isDebugLogging() ? DebugSpeechHelper.getInstance().isDebugEnabled() : false;
        }

        @Override
        public int getSampleMode() {
            return 2;
        }

        @Override
        public String[] getAitalkSoNames() {
            // Builds full paths by prefixing the files directory to each library name. If any file
            // is missing, SpeechAitalkEntity.checkAitalkRes is asked to prepare resources, with
            // the small model chosen when config's "010055" is 1 or config is missing. The same
            // paths are returned whether or not the files existed.
            String[] soNames = {SpeechAitalkEntity.getDirLibAitalkSo(context)};
            int count = soNames.length;
            boolean isExist = true;
            String soPath = FilePathUtils.getFilesDir(context);
            String[] paths = new String[count];

            for (int i = 0; i < count; i++) {
                paths[i] = soPath + soNames[i];

                File file = new File(paths[i]);
                // Stays true only if every file exists.
                isExist = isExist && file.exists();
            }

            if (!isExist) {
                boolean useSmallmodel = false;

                if (config != null) {
                    useSmallmodel = config.getConfigValue("010055") == 1;
                } else {
                    useSmallmodel = true;
                }

                SpeechAitalkEntity.checkAitalkRes(context, speechEngine, useSmallmodel);
            }

            return paths;
        }

        @Override
        public String[] getAitalkResPaths() {
            return new String[]{SpeechAitalkEntity.getDirAitalkRes(context)};
        }

        @Override
        public int getAitalkVersion() {
            return SpeechAitalkEntity.getAitalkVer();
        }

        @Override
        public int getAitalkType() {
            return SpeechAitalkEntity.getAitalkType();
        }

        @Override
        public boolean isOnlineAllowed(boolean forceAllow) {
            boolean result = false;

            // forceAllow skips config; without config and without force, online use is refused.
            if (forceAllow) {
                result = true;
            } else if (config == null) {
                result = false;
            } else {
                result = config.isOnlineAllowed();
            }

            return result;
        }

        @Override
        public String getMspAddrUrl(int type, final int speechEngineSubType) {
            // With debug logging on, the URL is fetched once for the log and again for the return
            // value.
            if (Logging.isDebugLogging()) {
                if (config == null) {
                    Logging.d("SpeechDecodeService", "mDefMspAddrUrl : current SpeechEngineCallBack is null");
                } else {
                    Logging.d("SpeechDecodeService", "mDefMspAddrUrl : " + config.getMspAddrUrl(type, speechEngineSubType));
                }
            }

            // An empty string, not null, when config is missing.
            return config == null ? "" : config.getMspAddrUrl(type, speechEngineSubType);
        }

        @Override
        public String getAppId() {
            return config == null ? null : config.getAppId(context);
        }

        @Override
        public String getLicenseKey() {
            return config == null ? null : config.getLicenseKey(context);
        }

        /**
         * Decrypts the caller key stored in config with DesUtils. An empty stored value, or no
         * config, gives null.
         */
        @Override
        public String getCallerKey() {
            String encryted;
            String callerKey = null;

            if (config != null) {
                encryted = config.getEncryptedCallerKey();

                if (!StringUtils.isEmpty(encryted)) {
                    callerKey = DesUtils.decryptStr(encryted, "YOUR_DES_KEY");
                }
            }

            return callerKey;
        }

        @Override
        public boolean isDebugMode() {
            return config == null ? false : config.isDebugMode();
        }

        /**
         * The values come from the last startInputView call; they are 0 or null before the first
         * one.
         */
        @Override
        public int getInputType() {
            return inputType;
        }

        @Override
        public int getImeOptions() {
            return imeOptions;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public boolean isSpeechAllowed() {
            // True when config's engine type is not 2 or silence timeout is enabled; false without
            // config.
            return isNonStandardEngine() || isSilenceTimeoutEnabled();
        }

        @Override
        public boolean isSilenceTimeoutEnabled() {
            // False in long mode, without config, or when config value "010058" is not 1; only
            // otherwise is config's own silence flag read.
            return speechStatusFlag ? false
                    : (config == null ? false
                    : (config.getConfigValue("010058") == 1 ? config.isSilenceTimeoutEnabled() : false));
        }

        @Override
        public String getSpeechCommandText() {
            String text = null;

            // Gives null in long mode, without config, or before init sets context.
            if (speechStatusFlag || config == null) {
                // do nothing...
            } else if (config.getConfigValue("010088") == 1 && config.isSpeechCommandEnabled() && context != null) {
                // When "110155" is 1, the full command string is used, in its magic variant when
                // the magic keyboard is on; otherwise the short string is used.
                if (config.getConfigValue("110155") == 1) {
                    int resId = Settings.isMagicKeyboardOn()
                            ? ResourceIds.StringResIds.magic_speech_command
                            : ResourceIds.StringResIds.speech_command;
                    text = context.getString(resId);
                } else {
                    text = context.getString(ResourceIds.StringResIds.speech_command_short);
                }
            }

            return text;
        }

        @Override
        public String getSpeechCommandHint(boolean showAdvance) {
            String hint = null;

            if (config != null) {
                if (!speechStatusFlag && config.getConfigValue("010088") == 1 && config.isSpeechCommandEnabled()) {
                    hint = config.getSpeechCommandHint(showAdvance);
                } else if (speechEngine != null && speechEngine.getSpeechCommandStatus() == 2) {
                    hint = config.getSpeechCommandHint(showAdvance);
                }
            }

            return hint;
        }

        @Override
        public int[] getSampleRates() {
            return config == null ? null : config.getSampleRates();
        }


        private boolean isNonStandardEngine() {
            // Any engine type other than 2 counts here; without config the result is false.
            return config != null && config.getEngineType() != 2;
        }

        @Override
        public int getSpeechMode() {
            return speechMode;
        }

        @Override
        public void onResultText(String resultText) {
        }


    }
}
