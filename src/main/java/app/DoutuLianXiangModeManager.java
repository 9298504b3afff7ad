/*
 * Drives a template suggestion popup: it reacts to editor start and end, composing changes and
 * typing, decides whether the current editor qualifies, and asks a data service for template lists
 * that panel 10 then displays. The data service arrives asynchronously through
 * DoutuServiceListener, so each call into doutuDataAbility is guarded against null until binding
 * completes. Load results come back through DoutuLoadCallback, which calls showAndPrepare,
 * closeView, updateSelection and updateView here. The shared flags inputAllowed, configEnabled and
 * chatInputMode default to false and are set by onStartInput, so onInputting and loadTagsOrSearch
 * load nothing before an input start has qualified the editor.
 */
package app;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.entity.Pair;
import com.iflytek.inputmethod.common.tencent.TencentUtils;
import com.iflytek.inputmethod.common.util.StringBuilderUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper;
import com.iflytek.inputmethod.depend.input.doutu.DoutuSyntheticPainter;
import com.iflytek.inputmethod.depend.input.doutu.DtlxLoadCallback;
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity;
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.view.display.expression.lianxiang.wiget.DoutuLianXiangPopupView;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

import java.util.List;

/**
 * 斗图联想总管
 */
public class DoutuLianXiangModeManager extends BaseModeManager implements DoutuDisplayControlListener, DoutuPanelHost {

    private static final String TAG = "DoutuLianXiangPopupModeManager";
    public Context context;
    public ScreenInfo screenInfo;
    public BundleContext bundleContext;
    /**
     * Cleared by tempClose and reset to true by onStartInput and by init after destroy; while
     * false, onInputting and loadTagsOrSearch return without loading.
     */
    public boolean enabled = true;
    /**
     * 是否发起了share
     */
    public boolean shareRequested = false;
    public AssistProcessService assistService;
    public MenuPanelContext inputService;
    public InputController coreService;
    public DoutuCommitHelper commitHelper;
    public DoutuSyntheticPainter painter;
    public IImeShow imeShow;
    public FeatureManager featureManager;
    /**
     * initialized is set by init and cleared by destroy; suspended is set by closeView,
     * onEndInput, destroy and the composing branch of loadTagsOrSearch. onEngineEvent,
     * updateSelection and updateView act only when initialized is true and suspended is false.
     */
    public volatile boolean initialized, suspended;
    /**
     * Copied from DoutuLianXiangHelper.sIsSpeechTrigger when a load starts while the popup is
     * hidden, and cleared by DoutuLoadCallback when it shows the next result.
     */
    public boolean speechMode;
    /**
     * Decided in onStartInput from the editor's package, input type, hint and privacy
     * authorization; every load requires it.
     */
    public boolean chatInputMode;
    /**
     * Becomes true only after onStartInput sees an accepted package; a null EditorInfo or package
     * name leaves it at its previous value.
     */
    public boolean inputAllowed;
    /**
     * Set when the default template list is displayed, so onComposingUpdate can close that list
     * once when composing starts or ends.
     */
    public boolean templateShown;
    /**
     * Mirrors the last onComposingUpdate; while true, loadTagsOrSearch cancels the pending request
     * instead of loading.
     */
    public boolean composing;
    /**
     * True when config value 010191 equals 1 at the last input start.
     */
    public boolean configEnabled;
    /**
     * Assigned by serviceListener when the bundle service connects; null before that.
     */
    public IDoutuDataAblity doutuDataAbility;
    public DoutuFontManager fontManager;
    /**
     * Created by the field initializer, which runs before the constructor body, so it already
     * exists when the constructor binds the service with it.
     */
    public BundleServiceListener serviceListener = new DoutuServiceListener(this);
    public DtlxLoadCallback<List<DoutuTemplateInfoDataBean>> loadCallback =  new DoutuLoadCallback(this);
    /**
     * Created on first use and reused by later getExtractedSurrounding calls.
     */
    public ExtractedTextRequest extractedTextRequest;

    /**
     * Stores the collaborators and builds the commit helper, painter and font manager that
     * prepareView later hands to the popup view. Registration with configSource happens only when
     * DoutuLianXiangHelper.PLAN_ID_VALUE is 2.
     */
    public DoutuLianXiangModeManager(Context context,
            MenuPanelContext inputService,
            InputController coreService,
            ConfigSource configSource,
            InputEnvironment environment,
            IImeShow imeShow,
            FeatureManager featureManager,
            ScreenInfo screenInfo,
            AssistProcessService assistService,
            BundleContext bindler) {
        super(configSource, environment);
        if (DoutuLianXiangHelper.PLAN_ID_VALUE == 2) {
            configSource.register(this);
        }
        // Binding runs before the other fields are assigned; the listener passed here only sets
        // doutuDataAbility, which none of the following constructor steps read.
        bindler.bindService(IDoutuDataAblity.class.getName(), serviceListener);

        this.context = context;
        this.bundleContext = bindler;
        this.inputService = inputService;
        this.coreService = coreService;
        this.screenInfo = screenInfo;
        this.imeShow = imeShow;
        this.featureManager = featureManager;
        this.assistService = assistService;
        commitHelper = new DoutuCommitHelper(this.context, this.imeShow, this.inputService, this.coreService);
        painter = new DoutuSyntheticPainter(this.context, DoutuLianXiangHelper.getRecycleHeight(this.context), false,
                DoutuLianXiangHelper.getSendPigScaleXY(this.context));
        fontManager = new DoutuFontManager(context, this.assistService);
    }

    /**
     * Only the first call after construction or destroy re-enables and marks initialized; repeated
     * calls change nothing, so a tempClose stays in effect across them.
     */
    public void init() {
        if (!this.initialized) {
            this.enabled = true;
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "call init");
            }
            this.initialized = true;
        }
    }

    public void stopLoading() {
        if (doutuDataAbility != null) {
            doutuDataAbility.onStop ();
        }
    }

    /**
     * Marks the manager suspended and uninitialized first, so engine events and view updates
     * arriving afterwards are ignored; a later onInputting or loadTagsOrSearch runs init again.
     * The view is reset and released here, whereas closeView resets and clears it.
     */
    public void destroy(boolean closeView) {
        suspended = true;
        initialized = false;
        DoutuLianXiangPopupView view = getPopupView();
        if (view != null) {
            view.reset();
            view.release();
        }

        stopLoading();
        if (doutuDataAbility != null) {
            doutuDataAbility.onDestroy();
        }
        if (fontManager != null) {
            fontManager.release();
        }

        ReleaseHelper.release(context, 19);

    }

    /**
     * Shows panel 10 and wires it up; a false result tells callers the panel is unavailable and
     * nothing should be drawn.
     */
    public boolean showAndPrepare() {
        showPopupView(10);
        return prepareView();
    }

    /**
     * Wiring runs once per view instance. The load-more listener and local data provider are
     * attached only if the data service is already bound on that first pass, since the painter
     * check skips the whole block afterwards.
     */
    public boolean prepareView() {
        DoutuLianXiangPopupView view = getPopupView();
        if (view == null) {
            return false;
        }
        // The painter acts as the marker that this view instance was already configured.
        if (view.getDoutuSyntheticPainter() == null) {
            view.setExPressionPainter(painter);
            if (null != doutuDataAbility) {
                view.setLoadMoreListener(doutuDataAbility.getLoadMoreListener());
            }
            view.setDisplayControlListener(this);
            view.setDoutuCommitHelper(commitHelper);
            view.setCoreService(coreService);
            view.setDoutuFontManager(fontManager);
            if (null != doutuDataAbility) {
                view.setDoutuLocalDataProvider(doutuDataAbility.getDoutuLocalDataProvider());
            }
        }

        return true;
    }

    /**
     * Casts panel 10 from the shared panel registry; every caller checks the result for null.
     */
    DoutuLianXiangPopupView getPopupView() {
        return (DoutuLianXiangPopupView) panels.getPanel(10);
    }

    /**
     * Delegates to the data service when it is bound and does nothing otherwise; initTemplateDb
     * below follows the same rule.
     */
    public void loadDefaultTemplate() {
        if (doutuDataAbility != null) {
            doutuDataAbility.loadCommon20Template();
        }
    }

    public void initTemplateDb(){
        if (doutuDataAbility != null) {
            doutuDataAbility.initTemplateDbData();
        }
    }

    /**
     * Engine events are forwarded only while initialized and not suspended, so events after
     * closeView, onEndInput or destroy are dropped.
     */
    public void onEngineEvent() {
        if (doutuDataAbility != null && !suspended && initialized) {
            doutuDataAbility.processEngineEvent();
        }
    }


    /**
     * Starts a common template load as the user types. The switch setting and the
     * replace-container flag are checked first; suspended is then cleared before the feature state
     * and editor flags are tested, so a call that returns at those later checks still leaves
     * suspended false. Feature state 1, 5 or 6 blocks loading.
     */
    @Override
    public void onInputting() {
        if (!Settings.getBoolean("key_switch_doutu_synthetic", false)) {
            return;
        }
        if (RunConfig.isBxContainerShowReplaceEnable()) {
            return;
        }
        suspended = false;
        int result = featureManager.getState(32768L);
        if (result == 1
                || result == 5 || result == 6
                || !inputAllowed || !configEnabled || !chatInputMode) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (!initialized) {
            init();
        }
        // When the service's last text is empty, the pending request is cancelled before the
        // common load starts.
        if (doutuDataAbility != null && TextUtils.isEmpty(doutuDataAbility.getLastText())) {
            doutuDataAbility.cancelReq();
        }
        if (doutuDataAbility != null) {
            doutuDataAbility.loadCommonForInputing(loadCallback, false);
        }
    }

    /**
     * 刷新标签或搜索结果
     */
    public void refresh() {
        // -1 means no expected length, so getSurroundingText skips its cache re-read checks.
        if (doutuDataAbility != null) {
            loadTagsOrSearch(-1);
        }
    }

    /**
     * Recomputes the per-editor flags on every input start and resets enabled to true, undoing
     * tempClose. With a null EditorInfo or package name, inputAllowed and chatInputMode keep their
     * previous values.
     */
    public void onStartInput(EditorInfo info, boolean restarting) {
        suspended = false;
        configEnabled = BlcConfig.getConfigValue("010191") == 1;
        enabled = true;
        if (null != info && null != info.packageName) {
            // Packages that fail the chat-app check and are not one of the two listed packages
            // only clear inputAllowed; chatInputMode is left as it was, and inputAllowed false is
            // enough to block loads.
            if (!TencentUtils.isTencentChatApp(info.packageName) && !TextUtils.equals(info.packageName, "com.iflytek.iflyapp") && !TextUtils.equals(info.packageName, "com.iflytek.guestapp")) {
                inputAllowed = false;
            } else {
                // Default rule: an exact multi-line plain text type. For example TYPE_CLASS_TEXT |
                // TYPE_TEXT_FLAG_MULTI_LINE = 0x1 | 0x20000 = 0x20001 matches, while the same with
                // CAP_SENTENCES added (0x24001) does not.
                chatInputMode = info.inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Packages matched by isWechat replace the default result and require exactly 0x1
                // | 0x4000 | 0x20000 = 0x24001, i.e. CAP_SENTENCES as well.
                if (TencentUtils.isWechat(info.packageName)) {
                    chatInputMode = info.inputType
                            == (InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                // Packages matched by isQQ also accept a bare TYPE_CLASS_TEXT field (value 1).
                if (TencentUtils.isQQ(info.packageName) && info.inputType == InputType.TYPE_CLASS_TEXT) {
                    chatInputMode = true;
                }
                // Only an exact TYPE_CLASS_PHONE value turns it off, and the two listed packages
                // below switch it back on before the hint check.
                if (info.inputType == InputType.TYPE_CLASS_PHONE) {
                    chatInputMode = false;
                }
                // The two listed packages are treated as chat input at this point; the hint and
                // privacy checks below can still turn it off.
                if (TextUtils.equals(info.packageName, "com.iflytek.iflyapp")
                        || TextUtils.equals(info.packageName, "com.iflytek.guestapp")) {
                    chatInputMode = true;
                }

                // 有hint的输入框不展示，TIM只认聊天框的hint
                if (!TextUtils.equals(info.packageName, "com.tencent.tim")) {
                    if (!TextUtils.isEmpty(info.hintText) && null != info.hintText.toString()) {
                        chatInputMode = false;
                    }
                } else {
                    // For this package a hint equal to R.string.tim_chat_hint keeps chatInputMode;
                    // any other non-empty hint clears it.
                    if (!TextUtils.isEmpty(info.hintText) && null != info.hintText.toString() &&
                            !info.hintText.toString().equals(context.getString(R.string.tim_chat_hint))) {
                        chatInputMode = false;
                    }
                }

                // 没有授权的 直接不让进
                if (!AssistSettings.isPrivacyAuthorized()) {
                    chatInputMode = false;
                }
                // inputAllowed is set only at the end of this branch, after chatInputMode has been
                // decided.
                inputAllowed = true;
            }
        }

        if (doutuDataAbility != null) {
            // Passes three config values to the service on each input start; skipped if the
            // service has not connected yet.
            doutuDataAbility.onStart (BlcConfig.getConfigValue("110210"), BlcConfig.getConfigValue("110215"), BlcConfig.getConfigValue("110239"));
        }

        // 打开键盘 弹出分享
        if (shareRequested) {
            // The flag is cleared before showing, so one onShareRequested leads to one dialog at
            // the next input start.
            shareRequested = false;
            showShareDialog(context.getResources().getString(R.string.lianxiang_share_content),
                    context.getResources().getString(R.string.lianxiang_share_title),
                    context.getResources().getString(R.string.lianxiang_share_tips));
        }
    }

    /**
     * Suspends, stops loading and lets the view finish its input, but does not hide panel 10;
     * hiding is left to closeView.
     */
    public void onEndInput(boolean restarting) {
        suspended = true;
        stopLoading();
        DoutuLianXiangPopupView view = getPopupView();
        if (view != null) {
            view.onFinishInput();
        }
    }

    /**
     * showAndPrepare can make the panel visible, so this is gated on initialized and not
     * suspended. DoutuLoadCallback passes 0 on a search timeout and 1 on a sensitive response.
     */
    public void updateSelection(int index) {
        if (initialized && !suspended && showAndPrepare() && getPopupView() != null) {
            getPopupView().showStatus(index);
        }
    }

    /**
     * Same gate as updateSelection, then switches the popup to its error display;
     * DoutuLoadCallback uses it on search errors.
     */
    public void updateView() {
        if (initialized && !suspended && showAndPrepare() && getPopupView() != null) {
            getPopupView().showError();
        }
    }

    /**
     * Hides the popup and blocks loading until onStartInput runs again; unlike closeForever it
     * keeps the setting and the data service.
     */
    @Override
    public void tempClose() {
        enabled = false;
        closeView(0);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "temp close");
        }
    }

    /**
     * Turning off key_switch_doutu_synthetic makes onInputting, onComposingUpdate and
     * loadTagsOrSearch return early from now on; the view is then hidden and the manager
     * destroyed.
     */
    @Override
    public void closeForever() {
        ToastUtils.show(context, context.getResources().getString(R.string.lianxiang_btn_reopen_tips), true);
        Settings.setBoolean("key_switch_doutu_synthetic", false);
        closeView(0);
        destroy(false);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "forever close");
        }
    }

    /**
     * Only records the request; onStartInput shows the dialog the next time input starts.
     */
    @Override
    public void onShareRequested() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onShare called");
        }
        shareRequested =  true;
    }

    /**
     * Builds a share dialog sized to the screen, with DoutuShareDataProvider supplying the given
     * title and content and DoutuShareListener dismissing the dialog after a share target is
     * chosen.
     */
    public void showShareDialog(String shareContent, String shareTitle, String shareTips) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "showShare called");
        }
        ShareDialog dialog = new ShareDialog(context);
        dialog.cancelString(context.getString(R.string.biubiu_share_cancel))
                .popupWindowTitle(shareTips)
                .size(screenInfo.getWidth(), screenInfo.getHeight())
                .shareDataProvider(new DoutuShareDataProvider(this, shareTitle, shareContent))
                .shareListener(new DoutuShareListener(this, dialog));
        dialog.show(screenInfo.getParentView());
    }

    /**
     * -- 关闭 --
     */
    public void closeView(int cvsReason) {
        // Reasons 1 and 3 leave the popup open; any other reason, including the 0 passed by every
        // call in these classes, suspends, clears composing, stops loading, resets and clears the
        // view, then hides panel 10.
        if (cvsReason == 1 || cvsReason == 3) {
            return;
        }
        suspended = true;
        composing = false;
        stopLoading();
        DoutuLianXiangPopupView view = getPopupView();
        if (view != null) {
            view.reset();
            view.clear();
        }
        hidePopupView(10);
    }

    public void onComposingUpdate(boolean composing, int caret) {
        // composing is stored before the setting checks, so loadTagsOrSearch sees the current
        // state even when the feature is switched off.
        this.composing = composing;
        if (!Settings.getBoolean("key_switch_doutu_synthetic", false)) {
            return;
        }
        if (RunConfig.isBxContainerShowReplaceEnable()) {
            return;
        }

        DecodeResult decodeResult = inputService.getDecodeResult();
        if (decodeResult == null) {
            return;
        }
        String composingText = decodeResult.getComposingDisplayText();
        // With templateShown, composing text of length 0 or 1 closes the default list: typing a
        // first letter "a" hides it, while "ab" leaves it open.
        if (templateShown && (!TextUtils.isEmpty(composingText) && composingText.length() == 1
                || TextUtils.isEmpty(composingText))) {
            closeView(0);
            templateShown = false;
        }
        // With no composing text and nothing before the cursor, the popup closes whether or not
        // templateShown is set.
        if (TextUtils.isEmpty(composingText) && TextUtils.isEmpty(coreService.getTextBeforCursor(1))) {
            closeView(0);
        }
    }

    /**
     * 根据当前光标前后的内容，加载标签或进行搜索
     */
    public void loadTagsOrSearch(int targetWordCount) {
        // If the setting was switched off while the popup is showing, the popup is just closed.
        // When the setting is off and the popup is hidden, the else branch still runs and the gate
        // below returns.
        if (!Settings.getBoolean("key_switch_doutu_synthetic", false) && isPopupViewShown(10)) {
            closeView(0);
            return;
        } else {
            // suspended and templateShown are cleared before the gate, so an early return still
            // leaves them cleared; only the composing branch sets suspended again.
            suspended = false;
            templateShown = false;

            int result = featureManager.getState(32768L);
            if (result == 1
                    || result == 5 || result == 6
                    || !inputAllowed || !configEnabled || !Settings.getBoolean("key_switch_doutu_synthetic", false)
                    || RunConfig.isBxContainerShowReplaceEnable()
                    || !chatInputMode) {
                return;
            }
            if (!enabled) {
                return;
            }

            // 当前有输入 那么不加载
            if (composing && null != doutuDataAbility) {
                // Setting suspended makes engine events and view updates wait until the next load
                // or onInputting clears it.
                suspended = true;
                doutuDataAbility.cancelReq();
                return;
            }

            if (!initialized) {
                init();
            }
            if (doutuDataAbility != null) {
                // targetWordCount lets getSurroundingText detect a stale text cache before the
                // text is sent.
                doutuDataAbility.loadTagOrSearch(false, getSurroundingText(coreService, targetWordCount),
                        loadCallback);
            }

            // 面板未展示时 记录是否由语音触发 并重置该标记
            if (!speechMode && !isPopupViewShown(10)) {
                // The global trigger is reset once copied, so a single speech trigger marks at
                // most one load.
                speechMode = DoutuLianXiangHelper.sIsSpeechTrigger;
                DoutuLianXiangHelper.sIsSpeechTrigger = false;
            }
        }
    }

    /**
     * Joins up to 500 characters before and after the cursor with no separator, or returns null
     * without a controller or session. When targetWordCount is not -1 and a non-null before-text
     * has a different length, the cache is refreshed and re-read, then the editor's extracted text
     * is tried. Example: target 5 with cached "abc" refreshes; if still 3 characters, extracted
     * "abcde|xy" yields "abcde" + "xy" = "abcdexy".
     */
    public String getSurroundingText(InputController inputController, int targetWordCount) {
        if (null == inputController) return null;
        InputSession inputSession = inputController.getInputSession();
        if (null == inputSession) return null;
        String textBeforeCursor = inputController.getTextBeforCursor(500);
        String textAfterCursor = inputController.getTextAfterCursor(500);

        if (targetWordCount != -1 && null != textBeforeCursor && textBeforeCursor.length() != targetWordCount) {
            inputSession.getTextCache().refresh();
            textBeforeCursor = inputController.getTextBeforCursor(500);
            textAfterCursor = inputController.getTextAfterCursor(500);

            // 判断下再次获取 如果还是不相等 从编辑框的提取文本里取
            if (null != textBeforeCursor && textBeforeCursor.length() != targetWordCount) {
                Pair<String, String> newPair = getExtractedSurrounding(inputController);
                if (null != newPair) {
                    textBeforeCursor = newPair.getFirst();
                    textAfterCursor = newPair.getSecond();
                }
            }
        }

        StringBuilder builder = StringBuilderUtils.obtain();

        // Null or empty parts are skipped, so the result is an empty string rather than null when
        // both sides are empty.
        if (!TextUtils.isEmpty(textBeforeCursor)) {
            builder.append(textBeforeCursor);
        }
        if (!TextUtils.isEmpty(textAfterCursor)) {
            builder.append(textAfterCursor);
        }

        String text = builder.toString();
        return text;
    }

    /**
     * 从编辑框的提取文本中按选区取光标前后的内容，文本不少于500字时返回null。
     */
    public Pair<String, String> getExtractedSurrounding(InputController inputController) {
        // Splits the editor's extracted text at the selection: before is text[0, selectionStart)
        // and after is text[selectionEnd, end), so a selected range is left out. Example: "hello"
        // with selection 2..4 gives "he" and "o".
        if (null == inputController) return null;

        InputConnection inputConnection = inputController.getInputConnection();
        if (inputConnection == null) {
            return null;
        }
        if (extractedTextRequest == null) {
            extractedTextRequest = new ExtractedTextRequest();
        }
        ExtractedText extractedInfo = inputConnection.getExtractedText(extractedTextRequest, 0);

        if (extractedInfo == null) {
            return null;
        }
        if (extractedInfo.text == null) {
            return null;
        }

        String allText = extractedInfo.text.toString();
        int allTextLength = extractedInfo.text.length();
        // The 500 limit matches the cursor read length used by getSurroundingText.
        if (allTextLength >= 500) {
            return null;
        }

        // Any exception while slicing is logged when debug logging is on and turns into a null
        // result.
        try {
            int selectionEnd = extractedInfo.selectionEnd;
            int selectionStart = extractedInfo.selectionStart;
            // Both selection ends must lie within the text; a start of 0 or below keeps before as
            // "", and a negative end keeps after as "".
            if (selectionStart <= allTextLength && selectionEnd <= allTextLength) {
                String beforeText = "";
                String afterText = "";
                Pair<String, String> returnData = new Pair<>(beforeText, afterText);
                if (selectionStart > 0) {
                    beforeText = allText.substring(0, selectionStart);
                    returnData.setFirst(beforeText);
                }
                if (selectionEnd >= 0) {
                    afterText = allText.substring(selectionEnd);
                    returnData.setSecond(afterText);
                }
                return returnData;
            } else {
                return null;
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "retrieveData error " + e.getMessage());
            }
            return null;
        }
    }
}
