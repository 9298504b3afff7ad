/*
 * Backs up a set of input-method settings to a server and restores them. For backup,
 * buildSettingsJson gathers the settings under pub_setting, createBackupFile writes them to a temp
 * file, and uploadPublicSetting posts that file. For restore, recoverPublicSetting requests the
 * user data, and the listener starts a download whose completion reaches onDownloadComplete.
 * sendRecoverMessage posts the load result to SettingHandler, which may first restore a theme. The
 * handler applies the settings only once the loaded file (fileLoaded, then pendingApply) and the
 * page-open signal (handlerReady) have both arrived, in either order, and then resets these flags.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.BlcUtils;
import com.iflytek.inputmethod.blc.ThemeRequestManager;
import com.iflytek.inputmethod.blc.constants.InterfaceNumber;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.DownDataInfo;
import com.iflytek.inputmethod.blc.entity.DownDataItem;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.manager.RequestManager;
import com.iflytek.inputmethod.blc.net.request.BlcXmlRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.account.UserUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants;
import com.iflytek.inputmethod.depend.settingprocess.utils.AccountUtils;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.sdk.thread.handler.AsyncHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublicSettingSyncImpl {

    public Context context;
    public AssistProcessService assistService;
    public BundleActivatorImpl.SettingsHost settingsHost;
    public SettingSyncCallback syncCallback;

    /**
     * Created by getInstance; peekInstance returns it without creating it, so callers of
     * peekInstance may see null.
     */
    public static PublicSettingSyncImpl instance;

    /**
     * Static and reassigned by each constructor; UploadSettingListener reads it statically to
     * delete the uploaded file.
     */
    public static String backupFilePath;

    /**
     * The file that readAndApplyPublicSetting parses and then deletes; onDownloadComplete also
     * passes it as the target to handleDownloadedFile.
     */
    public static String recoverFilePath;

    public DownloadHelper downloadHelper;

    public ThemeRequestManager themeRequestManager;

    /**
     * Receives MSG_RECOVER, MSG_PAGE_OPEN and MSG_THEME_RECOVER, and holds this object only
     * through a weak reference.
     */
    public SettingHandler handler;

    /**
     * Once stop sets this, the handler drops every further message; nothing in this class clears
     * it.
     */
    public boolean stopped;

    /**
     * Set by MSG_PAGE_OPEN and cleared after each apply; it is one of the two conditions for
     * applying.
     */
    public boolean handlerReady;

    /**
     * True when the last MSG_RECOVER carried result 3; MSG_PAGE_OPEN applies only when this and
     * pendingApply are both set.
     */
    public boolean fileLoaded;

    public boolean isRecover;

    /**
     * Set once the theme step is finished or skipped, meaning the settings may be applied as soon
     * as the page is ready.
     */
    public boolean pendingApply;

    // 远程配置下载得到的设置
    public Map<String, Object> publicSettings;

    /**
     * Each listener and callback keeps a reference back to this object and reads or changes its
     * fields.
     */
    public RequestListener<BasicInfo> uploadListener = new UploadSettingListener(this);

    public RequestListener<DownDataInfo> downloadListener = new DownDataSettingListener(this);

    public DownloadTaskCallBack downloadCallBack = new SettingDownloadCallBack(this);

    public RequestListener<GetThemeProtos.ThemeResponse> themeListener = new ThemeResponseListener(this);

    public RequestListener<DownDataInfo> themeDataListener = new DownDataRecoverListener(this);

    /**
     * First item of the last successful download reply, set by DownDataSettingListener.
     */
    public DownDataItem downDataItem;

    /**
     * Theme id being restored; an empty value makes MSG_THEME_RECOVER return without doing
     * anything.
     */
    public String themeId = "";

    static final String TAG = "PublicSettingSyncImpl";

    /**
     * Message codes switched on in SettingHandler.handleMessage.
     */
    static final int MSG_RECOVER = 1;
    static final int MSG_PAGE_OPEN = 2;
    static final int MSG_THEME_RECOVER = 3;

    /**
     * Resolves both temp-file paths under the app files directory and creates the handler, which
     * keeps only a weak reference to this object.
     */
    public PublicSettingSyncImpl(Context context, AssistProcessService service, BundleActivatorImpl.SettingsHost settingsHost, SettingSyncCallback syncCallback) {
        this.context = context;
        this.assistService = service;
        this.settingsHost = settingsHost;
        this.syncCallback = syncCallback;

        backupFilePath = ResourceFile.getPathInAppFiles(this.context, "public_setting_backup.tmp");
        recoverFilePath = ResourceFile.getPathInAppFiles(this.context, "public_setting_recover.tmp");

        handler = new SettingHandler(this);
    }

    /**
     * Synchronized so concurrent first calls create a single instance; later calls ignore their
     * arguments and return the existing instance with its original context and callback.
     */
    public synchronized static PublicSettingSyncImpl getInstance(Context context, AssistProcessService service, BundleActivatorImpl.SettingsHost settingsHost, SettingSyncCallback syncCallback) {
        if (instance == null) {
            instance = new PublicSettingSyncImpl(context, service, settingsHost, syncCallback);
        }

        return instance;
    }

    public static PublicSettingSyncImpl peekInstance() {
        return instance;
    }

    public void backupPublicSetting() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "backupPublicSetting");
        }

        uploadPublicSetting();
    }

    /**
     * Records isRecover and requests user data of type 19 with operation type 145, which
     * downUserData routes to downloadListener.
     */
    public void recoverPublicSetting(boolean isRecover) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "recoverPublicSetting");
        }

        this.isRecover = isRecover;
        downUserData(19, 145);
    }

    /**
     * Sends the result in arg1 and the file path in obj; the handler treats result 3 as a loaded
     * file and any other value as failure. Nothing is posted when handler is null.
     */
    public void sendRecoverMessage(int result, String filePath) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_RECOVER;
            msg.obj = filePath;
            msg.arg1 = result;

            handler.sendMessage(msg);
        }
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Returns 0 without sending anything when the user id is empty or the backup file cannot be
     * written; otherwise it returns the id from RequestManager and reports the request to
     * syncCallback.
     */
    public long uploadPublicSetting() {
        long requestId = 0;
        AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
        String userId = appConfig.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return requestId;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", 19);
        params.put("username", appConfig.getUserName());
        params.put("compress", 1);
        List<UploadFileDataInfo> uploadFiles = new ArrayList<>(1);
        String filePath = createBackupFile();
        if (!TextUtils.isEmpty(filePath)) {
            // The single upload entry points at the backup file, which
            // UploadSettingListener.onComplete deletes.
            uploadFiles.add(new UploadFileDataInfo(144, 0,  filePath,0));
        } else {
            return requestId;
        }

        BlcXmlRequest.Builder builder = new BlcXmlRequest.Builder();
        BlcXmlRequest request = builder.listener(uploadListener).url(BlcUtils.getUrl(144)).
                oldApi(true).operionType(144).cmd("upuserdata").uploadFiles(uploadFiles).
                body(params).method(NetRequest.RequestType.POST).build();

        requestId = RequestManager.addRequest(request);
        syncCallback.onRequestAdded(144, requestId, request);

        return requestId;
    }

    /**
     * Returns backupFilePath only when the JSON is non-empty and the file was both created and
     * written; any failure yields the empty string, which makes uploadPublicSetting return 0.
     */
    public String createBackupFile() {
        String publicSettingString = buildSettingsJson();

        if (!TextUtils.isEmpty(publicSettingString) &&
                FileUtils.createNewFile(backupFilePath) && FileUtils.writeStringToFile(publicSettingString, backupFilePath, true, false)) {
            return backupFilePath;
        }
        return "";
    }

    /**
     * Wraps the settings in an object under the key pub_setting, the same shape
     * readAndApplyPublicSetting expects. On JSONException it returns the empty string, so no
     * backup file is written.
     */
    public String buildSettingsJson() {
        String settingStr = "";
        try {
            JSONObject root = new JSONObject();
            JSONObject json = new JSONObject();
            json.put("setting_fuzzy_rule", Settings.getFuzzyRule());
            json.put("pinyin_cloud_key", Settings.getPinyinCloudSetting());
            // Mix input
            int mixInput = BlcConfig.getConfigValue("010111");
            // A config value of 1 makes true the default used when setting_mix_input_enable has no
            // stored value.
            boolean isOn = (1 == mixInput);
            json.put("setting_mix_input_enable", Settings.getBoolean("setting_mix_input_enable", isOn));
            // Shuangpin mode
            json.put("setting_shuangpin", Settings.getShuangpinSetting());
            // Traditional Chinese
            json.put("setting_traditional_chinese", Settings.isTraditionalChinese());
            // Show suggestions
            json.put("setting_show_suggestions", Settings.canShowSuggestions());
            // Space select candidate
            json.put("setting_space_select_candidate_enable", Settings.isSpaceSelectPredictEnable());
            // Auto add space
            json.put("setting_auto_add_space_enable", Settings.isAutoAddSpaceEnable());
            // English auto capitalize
            json.put("setting_english_auto_capitalize_key", Settings.isEnglishAutoCapitalize());
            // Correction
            json.put("setting_correction", Settings.isQwertyCorrectionEnable());
            // Single word memory
            json.put("setting_memory_single_word_enable", Settings.isMemorySingleWordEnable());
            // Calculator
            boolean calculator = true;
            json.put("calculator_switch", Settings.getBoolean("calculator_switch", calculator));
            // Enhanced function switch of search engine smart association
            json.put("key_search_sug_settings_switch", Settings.isSearchSmartSugSettingsOpen());
            // Clipboard candidate
            json.put("key_clipboard_candidate_switch", Settings.isClipBoardCandidateShow());
            // Emoji input
            json.put("settings_emoji_input_key", Settings.getEngineEmojiInput());
            // Emoji associate
            json.put("settings_emoji_associate_key", Settings.getEngineEmojiAssociate());
            // Prompt bubble switch
            json.put("setting_balloon_enable", Settings.isBalloonEnable());
            // Progressive speech input
            json.put("key_speech_progressive", Settings.getSpeechProgressiveEnable());
            // Speech language
            json.put("speech_language_key", Settings.getInt("speech_language_key", 0));
            // Speech candidate
            json.put("key_speech_candidate_switch", Settings.isSpeechMultiCanidateMode());
            // Long speech
            json.put("long_speech_mode_enable_key", Settings.isLongSpeechMode());
            // Space speech
            json.put("setting_space_speech_key", Settings.getSpaceSpeechMode());
            // HandwriteSwitch
            json.put("handwrite_setting_key_map_to_int", Settings.getHcrKeyboardSetting());
            // Each key written above has a matching branch in readAndApplyPublicSetting; a new key
            // added here without such a branch would be dropped on restore.
            root.put("pub_setting", json);

            settingStr = root.toString();
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getPublicSettingString: " + settingStr);
            }
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getPublicSettingString exception: " + e.getMessage());
            }
        }

        return settingStr;
    }

    /**
     * 下载云端的用户数据
     */
    public long downUserData(int type, int operationType) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "downUserData" + " type = " + type + ", operationType = " + operationType);
        }

        long requestId = 0;
        AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
        String userId = appConfig.getUserId();
        // With an empty user id no request is queued and 0 is returned.
        if (TextUtils.isEmpty(userId)) {
            return requestId;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("username", appConfig.getUserName());

        // Type 14, used for the custom-theme step, also asks for page 1 with up to 1000 entries.
        if (type == 14) {
            params.put("pagenum", 1);
            params.put("pagesize", 1000);
        }

        BlcXmlRequest.Builder builder = new BlcXmlRequest.Builder();
        RequestListener<DownDataInfo> listener = null;
        // Operation type 115 replies go to DownDataRecoverListener and 145 to
        // DownDataSettingListener; any other value leaves the listener null.
        switch (operationType) {
            case 115:
                listener = themeDataListener;
                break;
            case 145:
                listener = downloadListener;
                break;
            default:
                break;
        }

        // The builder gets its listener, URL and body only when the interface table marks this
        // operation as new-style; the request is built and queued either way.
        if (InterfaceNumber.isNewOsspType("downuserdata", operationType)) {
            builder.listener(listener).url(BlcUtils.getUrl(operationType)).
                    version("2.0").oldApi(false).operionType(operationType).
                    cmd(InterfaceNumber.getInterfaceNumber("downuserdata")).
                    body(params).method(NetRequest.RequestType.POST);
        }

        BlcXmlRequest request = builder.build();
        // The same id is passed to syncCallback here and later to onRequestComplete by the
        // listeners, so the caller can pair them.
        requestId = RequestManager.addRequest(request);
        syncCallback.onRequestAdded(operationType, requestId, request);

        return requestId;
    }

    /**
     * Does nothing for a null item or one without a URL, and only type 73 starts a download. That
     * download saves to the shared download path with the recover title and message strings.
     */
    public void startDownload(int downloadType, DownDataItem downDataItem) {
        if (downDataItem == null || TextUtils.isEmpty(downDataItem.mUrl)) {
            return;
        }

        switch (downloadType) {
            case 73:
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "download public setting");
                }
                String filePath = DownloadUtils.getDownloadPath();
                String title = context.getString(R.string.setting_acount_public_setting_recover);
                String msg = context.getString(R.string.setting_acount_public_setting_recover_msg);
                download(downloadType, title, msg, downDataItem.mUrl, filePath, 262156);
                break;

            default:
                break;
        }
    }

    /**
     * Creates the download helper lazily from the assist service's remote manager and then reuses
     * it, returning false when no manager is available. The observer is bound before each download
     * so that SettingDownloadCallBack receives status changes for taskType.
     */
    public boolean download(int taskType, String title, String msg, String url, String filePath, int flag) {
        if (downloadHelper == null && assistService != null) {
            IRemoteDownloadManager manager = assistService.getDownloadHelper();
            if (manager == null) {
                return false;
            }

            downloadHelper = new DownloadHelperImpl(context, manager);
        }

        if (downloadHelper != null) {
            downloadHelper.bindObserver(taskType, downloadCallBack);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "download" + " url = " + url + " type: " + taskType);
            }

            downloadHelper.download(taskType, title, msg, url, filePath, flag, null);

            return true;
        }

        return false;
    }

    /**
     * Passes the downloaded path, recoverFilePath and the parameters derived from downDataItem to
     * syncCallback, then posts MSG_PAGE_OPEN so the handler marks the page ready.
     */
    public void onDownloadComplete(String filePath) {
        syncCallback.handleDownloadedFile(filePath, recoverFilePath, syncCallback.getFileParam(downDataItem), false);
        if (handler != null) {
            handler.sendEmptyMessage(MSG_PAGE_OPEN);
        }
    }

    /**
     * Parses recoverFilePath and copies each known pub_setting key into publicSettings, creating
     * the map if needed; entries already there stay unless a key overwrites them. It returns false
     * for an empty file, a missing pub_setting or a JSON error, and deletes the file only on
     * success.
     */
    public boolean readAndApplyPublicSetting() {
        String settingsContent = FileUtils.readStringFromFile(recoverFilePath);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "readAndUpdatePublicSetting: path = " + recoverFilePath + ", content = " + settingsContent);
        }

        if (TextUtils.isEmpty(settingsContent)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(settingsContent);
            if (jsonObject == null) {
                return false;
            }
            JSONObject pubSettingJson = jsonObject.optJSONObject("pub_setting");
            if (pubSettingJson == null) {
                return false;
            }

            if (publicSettings == null) {
                publicSettings = new HashMap<>();
            }

            // Unknown keys are skipped. setting_fuzzy_rule uses getInt, so a non-integer value
            // there throws and fails the whole read, while every other key uses opt and falls back
            // to 0 or false.
            Iterator<String> iterator = pubSettingJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.equals("setting_fuzzy_rule", key)) {
                    int value = pubSettingJson.getInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("pinyin_cloud_key", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_mix_input_enable", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_shuangpin", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_traditional_chinese", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_show_suggestions", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_space_select_candidate_enable", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_auto_add_space_enable", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_english_auto_capitalize_key", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_correction", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_memory_single_word_enable", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("calculator_switch", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("key_search_sug_settings_switch", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("key_clipboard_candidate_switch", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("settings_emoji_input_key", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("settings_emoji_associate_key", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_balloon_enable", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("key_speech_progressive", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("speech_language_key", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("key_speech_candidate_switch", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("long_speech_mode_enable_key", key)) {
                    boolean value = pubSettingJson.optBoolean(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("setting_space_speech_key", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                } else if (TextUtils.equals("handwrite_setting_key_map_to_int", key)) {
                    int value = pubSettingJson.optInt(key);
                    publicSettings.put(key, value);
                }
            }

            FileUtils.deleteFile(recoverFilePath);

            return true;
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getPublicSettingString exception: " + e.getMessage());
            }
        }

        return false;
    }

    /**
     * The theme manager is created once and reused; the reply goes to ThemeResponseListener.
     */
    public void requestTheme(String themeKey) {
        if (themeRequestManager == null) {
            themeRequestManager = new ThemeRequestManager();
        }
        RequestManager.addRequest(themeRequestManager.getThemeRes(themeKey, themeListener));
    }

    /**
     * Encodes success as arg1 of 1 or 0, which MSG_THEME_RECOVER reads back with a nonzero test.
     */
    public void sendThemeRecoverResult(boolean success) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_THEME_RECOVER, success ? 1 : 0, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Holds the owner through a WeakReference so queued messages do not keep it alive; messages
     * that arrive after the owner is collected or stopped are dropped.
     */
    public static class SettingHandler extends AsyncHandler {

        public WeakReference<PublicSettingSyncImpl> ownerRef;

        SettingHandler(PublicSettingSyncImpl owner) {
            ownerRef  = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }

            final PublicSettingSyncImpl settingSync = ownerRef.get();
            if (settingSync.stopped) {
                return;
            }

            switch (msg.what) {
                case MSG_RECOVER:
                    // Only result 3 counts as loaded; any other value takes the failure branch at
                    // the end of this case.
                    settingSync.fileLoaded = (3 == msg.arg1);
                    if (settingSync.fileLoaded) {
                        File file = new File((String)msg.obj);

                        // 加载设置信息
                        settingSync.publicSettings = Settings.loadFile(file, new SettingLoadListener(this));

                        // 删除临时文件
                        FileUtils.deleteFile(file);

                        // Without a theme_id entry there is no theme to check, so pendingApply is
                        // set directly.
                        if (settingSync.publicSettings != null && settingSync.publicSettings.containsKey("theme_id")) {
                            boolean isNewUser = UserUtils.isNewUserByUid(true);

                            // 只有新用户才需要恢复皮肤
                            if (isNewUser) {
                                String[] shopSkins = AccountUtils.getSkinIdsInSpecifiedPath(ThemeConstants.getSdcardShopSkinParentPath());
                                String[] customSkins = AccountUtils.getSkinIdsInSpecifiedPath(ThemeConstants.getSdcardUserdefSkinParentPath());
                                String[] skinsPendingRecover = AccountUtils.getRecoverSkinIds();
                                // A skin id found in any one of the shop folder, the custom folder
                                // or the pending-recover list is enough to skip the theme step.
                                if ((shopSkins != null && shopSkins.length > 0) ||
                                        (customSkins != null && customSkins.length > 0) ||
                                        (skinsPendingRecover != null && skinsPendingRecover.length > 0)) {
                                    // 本地已存在皮肤数据时, 直接跳过皮肤恢复
                                    settingSync.publicSettings.remove("theme_id");
                                    settingSync.pendingApply = true;
                                } else {
                                    // 判断是否需要检查皮肤是否下载
                                    String localThemeId = Settings.getString("theme_id", null);
                                    settingSync.themeId = (String)settingSync.publicSettings.get("theme_id");
                                    // Three cases skip the theme step: the file has no theme id,
                                    // it already equals the local theme id, or the local theme id
                                    // differs from the fixed id compared here.
                                    if (TextUtils.isEmpty(settingSync.themeId) ||
                                            TextUtils.equals(settingSync.themeId, localThemeId) ||
                                            !TextUtils.equals("980106c0-d2d2-11e9-aaef-0800200c9a66", localThemeId)) {
                                        // 当前的皮肤为要恢复的皮肤或非默认皮肤时, 不需要再检查皮肤是否下载, 直接跳过
                                        settingSync.publicSettings.remove("theme_id");
                                        settingSync.pendingApply = true;
                                    } else {
                                        // Ids starting with user-defined or user-define_ are
                                        // fetched with downUserData(14, 115), and all others
                                        // through requestTheme. pendingApply stays false on both
                                        // paths, so applying waits for MSG_THEME_RECOVER.
                                        boolean downloadTheme = !(settingSync.themeId.startsWith("user-defined") || settingSync.themeId.startsWith("user-define_"));
                                        if (downloadTheme) {
                                            settingSync.requestTheme(settingSync.themeId);
                                        } else {
                                            // 下载客制化皮肤信息
                                            settingSync.downUserData(14, 115);
                                        }
                                    }
                                }
                            } else {
                                // 非新用户跳过皮肤恢复
                                settingSync.publicSettings.remove("theme_id");
                                settingSync.pendingApply = true;
                            }
                        } else {
                            settingSync.pendingApply = true;
                        }

                        // Applies now only if the page-open signal has already arrived; otherwise
                        // fileLoaded and pendingApply stay set and MSG_PAGE_OPEN applies later.
                        if (settingSync.pendingApply && settingSync.handlerReady) {
                            if (settingSync.readAndApplyPublicSetting()) {
                                // 公共设置恢复成功
                                settingSync.syncCallback.onSyncResult(3, 0, settingSync.publicSettings);
                            } else {
                                // 公共设置恢复失败
                                settingSync.syncCallback.onSyncResult(4, -3, settingSync.publicSettings);
                            }

                            // Clearing the flags and the map returns the handler to idle for the
                            // next restore.
                            settingSync.pendingApply = false;
                            settingSync.fileLoaded = false;
                            settingSync.publicSettings = null;
                            settingSync.handlerReady = false;
                        }
                    } else {
                        // 公共设置恢复失败
                        settingSync.pendingApply = false;
                        settingSync.fileLoaded = false;
                        settingSync.publicSettings = null;
                        settingSync.handlerReady = false;

                        settingSync.syncCallback.onSyncResult(4, -3, settingSync.publicSettings);
                    }

                    break;
                case MSG_PAGE_OPEN:
                    // If the file and theme steps are not done yet, handlerReady stays true so a
                    // later MSG_RECOVER or MSG_THEME_RECOVER can apply at once.
                    settingSync.handlerReady = true;
                    if (settingSync.pendingApply && settingSync.fileLoaded) {
                        if (settingSync.readAndApplyPublicSetting()) {
                            settingSync.syncCallback.onSyncResult(3, 0, settingSync.publicSettings);
                        } else {
                            // 公共设置应用失败
                            settingSync.syncCallback.onSyncResult(4, -3, settingSync.publicSettings);
                        }

                        settingSync.pendingApply = false;
                        settingSync.fileLoaded = false;
                        settingSync.publicSettings = null;
                        settingSync.handlerReady = false;
                    }
                    break;
                case MSG_THEME_RECOVER:
                    // An empty themeId means no theme step is waiting, so the message is ignored.
                    if (TextUtils.isEmpty(settingSync.themeId)) {
                        return;
                    }

                    boolean  success = (0 != msg.arg1);
                    // A failed theme restore removes theme_id, so the remaining settings are still
                    // applied without it.
                    if (!success) {
                        settingSync.publicSettings.remove("theme_id");
                    }
                    settingSync.pendingApply = true;

                    if (settingSync.pendingApply && settingSync.handlerReady) {
                        if (settingSync.readAndApplyPublicSetting()) {
                            settingSync.syncCallback.onSyncResult(3, 0, settingSync.publicSettings);
                        } else {
                            // 公共设置应用失败
                            settingSync.syncCallback.onSyncResult(4, -3, settingSync.publicSettings);
                        }

                        settingSync.pendingApply = false;
                        settingSync.fileLoaded = false;
                        settingSync.publicSettings = null;
                        settingSync.handlerReady = false;
                    }

                    // Cleared afterwards so that a repeated MSG_THEME_RECOVER is ignored.
                    settingSync.themeId = "";

                    break;
                default:
                    break;
            }
        }
    }

}
