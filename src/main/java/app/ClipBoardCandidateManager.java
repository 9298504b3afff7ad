/*
 * Decides when the last copied text is offered as an input candidate, shows and hides it through
 * the input engine and view controller, and can request a translation of it. Copy events and
 * scheduleCheck post SHOW_UPDATE to a main-looper CandidateHandler, which calls back into
 * showCandidate. Translation callbacks are posted there as well, so the handler applies them on
 * the main looper. showMode, text and candidateHidden are shared with that handler and decide how
 * handleKeyCode treats each key. A show only passes after scheduleCheck has cleared ready and
 * before allowCheck sets it again.
 */
package app;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoardWatcher;

/**
 * 剪切板候选管理类
 */
public class ClipBoardCandidateManager implements ClipboardCandidateListener, IClipBoardWatcher {
    private static final String TAG = "ClipBoardCandidateManager";
    /**
     * 剪切板候选，不提供翻译
     */
    static final int NOT_UPDATED = 0;
    /**
     * 剪切板候选，可翻译
     */
    static final int UPDATED = 1;
    /**
     * 等待翻译结果
     */
    static final int TRANSLATING = 2;
    /**
     * 剪切板有翻译结果
     */
    static final int TRANSLATED = 3;
    /**
     * 剪切板显示翻译的action
     */
    public static final int CLIPBOARD_TRANSLATE_SHOW = 32;
    /**
     * 剪切板显示更新
     */
    static final int SHOW_UPDATE = 1;
    
    /**
     * 剪切板显示刷新
     */
    static final int SHOW_REFRESH = 2;
    /**
     * 剪切板显示翻译结果
     */
    static final int SHOW_TRANSLATE = 3;
    /**
     * 翻译出错
     */
    static final int SHOW_ERROR = 4;
    /**
     * 更新时间间隔
     */
    private static final int UPDATE_TIME = 80;

    InputViewController imeController;
    private EditorHolder imeService;
    private KeyboardState keyboardState;
    private InputEngine inputEngine;
    private SettingsHelper settingsHelper;
    private CandidateHandler handler;
    private TranslateHelper translator;
    Context context;
    /**
     * Holds NOT_UPDATED, UPDATED, TRANSLATING or TRANSLATED. setMode also writes it to engine
     * status 262144.
     */
    private int showMode = NOT_UPDATED;
    /**
     * Set by the translate key, and by commit, which clears it again at once. While it is true, a
     * close in UPDATED mode, as after a failed translation, does not count toward the three-close
     * limit.
     */
    private boolean userDismissed;
    /**
     * Time of the last check that either passed or was throttled, used for the 100 ms gap in
     * isClipboardNew.
     */
    private long lastCheckTime;
    /**
     * Text the candidate currently offers. It is empty after clearState, and then handleKeyCode
     * ignores every key.
     */
    String text;
    /**
     * Last text actually shown. clearState does not reset it, so copying the same text again does
     * not offer it again.
     */
    private String shownText;
    /**
     * True while nothing is shown. hideCandidate only acts when it is false, and translation
     * callbacks are dropped while it is true.
     */
    private boolean candidateHidden = true;
    /**
     * Gate between scheduleCheck and allowCheck; isClipboardNew requires it to be false.
     */
    private boolean ready = true;
    GetTranslatedText.TranslationItem translationItem;
    CandidateData candidateData;
    /**
     * The source language is fixed. canShowTranslate only sets targetLang.
     */
    private String sourceLang = "zh";
    private String targetLang;

    /**
     * 构造
     *
     * @param inputEngine    输入引擎服务
     * @param imeController  输入视图控制器
     * @param imeService     输入服务
     * @param keyboardState 键盘状态控制器
     * @param settingsHelper 设置帮助类
     */
    public ClipBoardCandidateManager(InputEngine inputEngine, InputViewController imeController, EditorHolder imeService, KeyboardState keyboardState, SettingsHelper settingsHelper) {
        this.inputEngine = inputEngine;
        this.imeController = imeController;
        handler = new CandidateHandler(this, Looper.getMainLooper());
        this.imeService = imeService;
        this.keyboardState = keyboardState;
        this.settingsHelper = settingsHelper;
        context = this.imeService.getContext();
    }

    /**
     * 80ms 后检查并显示剪切板候选
     */
    public void scheduleCheck() {
        // Posts at most one delayed check until allowCheck runs: the first call clears ready, and
        // later calls are ignored.
        if (ready) {
            ready = false;
            handler.sendEmptyMessageDelayed(SHOW_UPDATE, UPDATE_TIME);
        }
    }

    /**
     * 正在翻译或已显示译文时，清除并隐藏候选
     */
    public void dismissTranslation() {
        if (TRANSLATING == showMode || TRANSLATED == showMode) {
            clearState();
            hideCandidate();
        }
    }

    /**
     * 获得剪贴板文本
     *
     * @param text              剪贴板内容
     * @param enableTranslation 是否开启翻译
     */
    public void onTextCopied(String text, boolean enableTranslation) {
        // Empty text and text equal to the one last shown are ignored. The delayed SHOW_UPDATE
        // still passes through isClipboardNew, so nothing shows unless scheduleCheck has run since
        // the last allowCheck.
        if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, shownText)) {
            this.text = text;
            if (enableTranslation) {
                showMode = UPDATED;
            } else {
                showMode = NOT_UPDATED;
            }
            handler.sendEmptyMessageDelayed(SHOW_UPDATE, UPDATE_TIME);
        }
    }

    /**
     * 恢复剪切板输入显示开关
     */
    public void allowCheck() {
        ready = true;
    }

    /**
     * Position 0 drops the pending text and mode but does not hide what is on screen.
     */
    public void onPositionChanged(int position) {
        if (position == 0) {
            if (!TextUtils.isEmpty(this.text)) {
                clearState();
            }
        }
    }

    /**
     * Does nothing and returns false while text is empty. Otherwise it returns true for the
     * commit, close, translate and show-translation keys. The two hide-only keys return false and
     * keep the text, and any other key clears state and hides the candidate.
     */
    public boolean handleKeyCode(int keyCode) {
        boolean result = false;
        if (!TextUtils.isEmpty(this.text)) {
            switch (keyCode) {
                case -9990:
                    hideCandidate();
                    result = false;
                    break;
                case -1400:
                    // 上屏剪切板内容
                    userDismissed = true;
                    // While the three-close flag is unset, a commit resets the close counter, so
                    // only closes with no commit or translate between them add up.
                    if (!Settings.getBoolean("key_clip_cand_closed_three_times", false)) {
                        Settings.setInt("key_clip_cand_close_times", 0);
                    }
                    if (null != imeService && !TextUtils.isEmpty(this.text)) {
                        imeService.commitText(this.text);
                    }
                    clearState();
                    hideCandidate();
                    result = true;
                    break;
                case -1394:
                    // 关闭剪切板候选，连续关闭三次后不再显示
                    if (!Settings.getBoolean("key_clip_cand_closed_three_times", false) && (NOT_UPDATED == showMode || UPDATED == showMode && !userDismissed)) {
                        // The close is counted only in NOT_UPDATED mode, or in UPDATED mode before
                        // any commit or translate, because && binds tighter than ||. Example:
                        // three closes with nothing in between store 1, 2 and 3. The third turns
                        // off the clipboard candidate setting and sets the flag, so counting
                        // stops.
                        int closeCount = Settings.getInt("key_clip_cand_close_times", 0) + 1;
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "closeCount = " + closeCount);
                        }
                        Settings.setInt("key_clip_cand_close_times", closeCount);
                        if (3 == closeCount) {
                            LogAgent.collectStatLog("1544", 1);
                            Settings.setClipBoardCandidateShow(false);
                            Settings.setBoolean("key_clip_cand_closed_three_times", true);
                        }
                    }
                    clearState();
                    hideCandidate();
                    result = true;
                    break;
                case -1405:
                    // 翻译剪切板内容
                    userDismissed = true;
                    if (!Settings.getBoolean("key_clip_cand_closed_three_times", false)) {
                        Settings.setInt("key_clip_cand_close_times", 0);
                    }
                    // The translator is created once and reports back through this object's
                    // listener methods.
                    if (null == translator) {
                        translator = new TranslateHelper(context);
                        translator.setListener(this);
                    }
                    // Argument order is the text's language, then the language it is translated into.
                    translator.translate(text, targetLang, sourceLang);
                    LogAgent.collectStatLog("1543", 1);
                    result = true;
                    break;
                case -1406:
                    // 显示翻译弹窗
                    hideCandidate();
                    // translationItem is null here unless a SHOW_TRANSLATE result was stored and
                    // no clearState has run since.
                    imeController.setTranslationItem(translationItem);
                    imeController.setPopupHost(this);
                    settingsHelper.showPanel(CLIPBOARD_TRANSLATE_SHOW);
                    result = true;
                    break;
                case -1072:
                    hideCandidate();
                    result = false;
                    break;
                // Any other key while text is pending clears it, so the candidate is not offered
                // again until a new copy arrives.
                default:
                    clearState();
                    hideCandidate();
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Resets the offer but not shownText or candidateHidden. Callers that must also remove the
     * candidate from screen call hideCandidate after this.
     */
    public void clearState() {
        text = "";
        showMode = NOT_UPDATED;
        translationItem = null;
        userDismissed = false;
    }

    /**
     * 最新的复制的文本是否有效
     *
     * @return 有效: true 无效: false
     */
    private boolean isClipboardNew() {
        // Returns true only when clipboard status is 1, at least 100 ms have passed since
        // lastCheckTime and no keyboard, panel or popup is in the way. Input must also be idle,
        // ready false, the engine not busy, and engine status 32 must be 0 or 6. A throttled call
        // moves lastCheckTime forward. Example: a check passing at t stores t, and calls at t+50
        // and t+120 both fail, since the first moves lastCheckTime to t+50.
        boolean newCopy = false;
        if (1 == RunConfig.getClipboardStatus()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCheckTime < 100) {
                // 距上次检查不足 100ms，不显示
                lastCheckTime = currentTime;
            } else {
                // 当前状态符合显示条件
                if (null != imeController && null != inputEngine && (null == keyboardState || !keyboardState.isShowing()) &&
                        isInputIdle() && !this.ready && !inputEngine.isBusy() &&
                        !PopupGuard.isBlocked() && !Settings.isMagicKeyboardOn() && (null == settingsHelper || !settingsHelper.isPanelShowing())) {
                    lastCheckTime = currentTime;
                    // Status 32 is 6 after setMode marks a candidate and 0 after hideCandidate, so
                    // both states allow a new show.
                    int result = inputEngine.getStatus(32);
                    if (0 == result || 6 == result) {
                        newCopy = true;
                    }
                }
            }
        }
        return newCopy;
    }

    /**
     * 是否可以翻译
     *
     * @param text 要翻译的文本
     * @return 否可以 true
     */
    public boolean canShowTranslate(String text) {
        // The only false results are empty text, the translate setting being off, and the two
        // rejected detector results. A detector result outside the five listed still returns true
        // and keeps the previous targetLang, which is null until a mapped result has been seen.
        if (TextUtils.isEmpty(text)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "canShowTranslate: text is empty");
            }
            return false;
        }
        if (!Settings.showClipboardCandidateTranslate()) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "canShowTranslate: not show translate");
            }
            return false;
        }
        
        // Results 4 (none) and 2 (Chinese) offer no translation. Results 0, 3 and 1 choose ja, en and ko.
        int langType = LanguageDetector.detect(text, 1.0f, 0.8f, 0.6f);
        if (4 == langType || 2 == langType) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "canShowTranslate: langType is invalid");
            }
            return false;
        }
        
        switch (langType) {
            case 0:
                targetLang = "ja";
                break;
            case 3:
                targetLang = "en";
                break;
            case 1:
                targetLang = "ko";
                break;
            default:
                break;
        }
        
        return true;
    }

    /**
     * 是否需要显示剪切板候选
     *
     * @param text 要使用的文本
     * @return 是 true 否 false
     */
    @Override
    public boolean needShow(String text) {
        // The text argument is not consulted; only the user setting and clipboard status 1 matter.
        return Settings.isClipBoardCandidateShow() && 1 == RunConfig.getClipboardStatus();
    }

    /**
     * 是否需要缓存
     *
     * @return 是 true 否 false
     */
    @Override
    public boolean needSave() {
        return true;
    }

    /**
     * 状态值是否为剪切板候选显示状态
     *
     * @param state 状态值
     */
    public static boolean isTranslateKey(int state) {
        // 6 is the value setMode writes to engine status 32.
        if (6 == state) {
            return true;
        }
        return false;
    }

    /**
     * 提示候选。
     */
    final void showCandidate() {
        // 如果触发剪切板候选框的时候输入框内已经有输入，那么不显示
        if (!TextUtils.isEmpty(text) && null != imeController && null != inputEngine && isClipboardNew()) {
            // Reaching here means text is pending, the controller and engine exist and
            // isClipboardNew passed. candidateData is created once and reused for every show and
            // hide.
            if (null == candidateData) {
                candidateData = new CandidateData();
            }
            // Re-applies the current showMode, so engine status 32 becomes 6 and 262144 carries
            // the mode before the candidate is drawn.
            setMode(showMode);
            String title = null != context ? context.getResources().getString(StringRes.clipboard_candidate_title) : "";
            candidateData.update(text, title);
            imeController.sendMessage(3, candidateData);
            candidateHidden = false;
            // Recorded so that onTextCopied ignores a repeat copy of the same text.
            shownText = text;
            if (UPDATED == showMode) {
                LogAgent.collectStatLog("1542", 1);
            }
        }
    }

    /**
     * 隐藏候选。
     */
    private void hideCandidate() {
        // Acts only while a candidate is marked shown, so repeated calls after the first do
        // nothing. Both engine statuses go back to 0, and message 2 carries empty data.
        if (!candidateHidden && null != inputEngine && null != imeController) {
            candidateHidden = true;
            // 隐藏显示
            if (null == candidateData) {
                candidateData = new CandidateData();
            }
            inputEngine.setStatus(32, 0);
            inputEngine.setStatus(262144, 0);
            inputEngine.applyStatus();
            candidateData.update("", "");
            imeController.sendMessage(2, candidateData);// 隐藏原始候选
        }
    }

    // ////////////////////////////////// 实现 ClipboardCandidateListener ///////////////////////////////////////
    @Override
    public void onRefresh() {
        // Listener callbacks become handler messages so the state change runs on the main looper.
        // Removing the pending message first keeps at most one of each kind queued.
        if (null != handler) {
            handler.removeMessages(SHOW_REFRESH);
            handler.sendEmptyMessage(SHOW_REFRESH);
        }
    }

    @Override
    public void onNoop() {
        /** SKIP */
    }

    @Override
    public void onTranslated(GetTranslatedText.TranslationItem translationItem) {
        // Drops the result once the candidate is hidden or the text is cleared. It is also dropped
        // when the text has changed since the request, because the result's original must equal
        // text.
        if (null != handler && !candidateHidden && !TextUtils.isEmpty(text) && TextUtils.equals(translationItem.original, text)) {
            handler.removeMessages(SHOW_TRANSLATE);
            Message msg = Message.obtain();
            msg.what = SHOW_TRANSLATE;
            msg.obj = translationItem;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onTranslateError() {
        // Errors are ignored as well once the candidate is hidden or the text is cleared.
        if (null != handler && !candidateHidden && !TextUtils.isEmpty(text)) {
            handler.removeMessages(SHOW_ERROR);
            handler.sendEmptyMessage(SHOW_ERROR);
        }
    }

    /**
     * Stores the mode and pushes it to the engine: status 32 is set to 6 and 262144 to the mode,
     * then applied. Requires inputEngine to be non-null, because it is not checked here.
     */
    final void setMode(int mode) {
        showMode = mode;
        inputEngine.setStatus(32, 6);
        inputEngine.setStatus(262144, showMode);
        inputEngine.applyStatus();
    }

    /**
     * 输入是否处于空闲状态
     *
     * @return true:空闲 false :非空闲
     */
    private boolean isInputIdle() {
        boolean ret = false;
        // Idle means engine status 1 is 0, status 16 is neither 7 nor 8, and status 8 is 0.
        if (0 == inputEngine.getStatus(1)) {
            int type = inputEngine.getStatus(16);
            if (7 != type && 8 != type) {
                if (0 == inputEngine.getStatus(8)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Releases the translator, clears the offer and drops every queued message kind, so no pending
     * show or translation result reaches the handler afterwards. The candidate on screen is not
     * hidden here.
     */
    public void release() {
        if (null != translator) {
            translator.release();
        }
        clearState();
        if (null != handler) {
            handler.removeMessages(SHOW_UPDATE);
            handler.removeMessages(SHOW_REFRESH);
            handler.removeMessages(SHOW_TRANSLATE);
            handler.removeMessages(SHOW_ERROR);
        }
    }
}
