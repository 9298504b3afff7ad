/*
 * The controller sits between the InputMethodService, the keyboard and candidate views, the smart
 * decode engine and the InputViewController host. Soft keys arrive through onKey. Hard keys go
 * through a KeyEventProcessor that has this controller as its command sender. Both become
 * ImeCommands routed by send, which commits text, feeds the decoder or changes modes on the shared
 * ImeStateManager. After a decode change the result goes to the host through onDecodeChanged; the
 * host answers through sendMessage, which fills the candidate bar. The host must be set before
 * views are built or input is reset, and the smart decode before keys can reach the engine.
 */
package com.iflytek.inputmethod.process;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.graphics.RectF;
import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.util.SparseIntArray;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.depend.guide.GuideManager;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.view.display.impl.CandidateView;
import com.iflytek.inputmethod.input.view.display.impl.InputView;
import com.iflytek.inputmethod.newui.view.display.config.MenuConfig;
import com.iflytek.inputmethod.newui.view.menu.MenuManager;
import com.iflytek.inputmethod.newui.view.skin.SkinManager;
import com.iflytek.inputmethod.process.interfaces.InputProcessor;
import com.iflytek.inputmethod.process.userphrase.view.UserPhraseMenuView;
import com.iflytek.inputmethod.service.data.interfaces.IAdapter;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.sound.SoundManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.inputmethod.state.ImeStateManager;
import com.iflytek.msc.constants.MscType;

import java.util.ArrayList;
import java.util.List;

import app.CandidateData;
import app.ClipBoardCandidateManager;
import app.ClipboardCache;
import app.CommandSender;
import app.DataProvider;
import app.EditorConnection;
import app.EditorHolder;
import app.FigiFacade;
import app.FloatPanelController;
import app.GuideInfo;
import app.GuideWindowHelper;
import app.HardKeyConfig;
import app.ImeCommand;
import app.InputEngine;
import app.InputViewController;
import app.KeyEventProcessor;
import app.PopupHost;
import app.PopupView;
import app.SettingsHelper;
import app.SizeProvider;
import app.TranslateCandidateView;
import app.SkinService;
import app.SpeechController;
import app.SpeechSession;

/**
 * 输入控制：建立软键盘与候选栏，执行按键命令（软键盘与硬键盘的），经解码引擎把结果送进编辑框。
 * 解码结果经输入视图的宿主（InputViewController）交回这里，作为它的面板管理显示在候选栏
 */
public class InputController implements CommandSender, EditorConnection, SpeechController, InputProcessor,
        InputView.OnKeyListener, CandidateView.OnCandidateListener, DataProvider, EditorHolder, InputEngine, SettingsHelper,
        ClipboardManager.OnPrimaryClipChangedListener, PopupHost, SizeProvider, SkinService {

    /**
     * 解码结果变了；带 0x4000 位的消息让候选词从第一个起显示
     */
    public static final int MSG_DECODE_CHANGED = 0x4001;

    /**
     * 语音输入的状态或结果变了
     */
    public static final int MSG_SPEECH_CHANGED = 0x8001;

    private final InputMethodService service;
    private final ImeStateManager stateManager;
    private final KeyEventProcessor keyEventProcessor;
    private final CandidateView candidateView;
    private InputView inputView;
    private SmartDecode smartDecode;
    private IAdapter adapter;
    /**
     * Set by onStartInput and onStartInputView and null before either runs; Enter and the phrase
     * menu check it first.
     */
    private EditorInfo editorInfo;
    /**
     * At most one dialog and one popup window are tracked; showing a new one dismisses the
     * previous one first.
     */
    private Dialog dialog;
    private PopupWindow popupWindow;
    private int hideOffset;
    /**
     * Whether the status-bar mode icon is up; refresh passes it to KeyEventProcessor and keeps the
     * value that comes back.
     */
    private boolean statusIconShown;
    private InputViewController inputViewController;
    /**
     * Null until the first host is set; callers check it for null before use.
     */
    private ClipBoardCandidateManager clipBoardCandidateManager;
    private ClipboardCache clipboardCache;
    /**
     * Pending values from setStatus. applyStatus copies them into appliedStatuses and empties this
     * array, so getStatus sees a value only after an apply.
     */
    private final SparseIntArray statuses = new SparseIntArray();
    private final SparseIntArray appliedStatuses = new SparseIntArray();
    /**
     * Built on the first speech start and rebuilt only when the plugin returns a different
     * SpeechDecode object.
     */
    private SpeechInput speechInput;
    /**
     * The input mode saved when speech starts; sendMessage restores it once recognition has ended.
     */
    private int modeBeforeSpeech;
    private final GuideManager guideManager = new GuideManager();
    /**
     * Registered with the guide manager as both GuideInfo and GuideWindowHelper; it follows
     * whichever keyboard view is current.
     */
    private final GuideInfo guideInfo;

    /**
     * Wires the KeyEventProcessor to this controller as command sender and session, and to the
     * shared state manager and the candidate view. The speech controller is attached later, in
     * setAdapter.
     */
    public InputController(InputMethodService service) {
        this.service = service;
        stateManager = ImeProcessManager.getInstance().getImeStateManager();
        candidateView = new CandidateView(service, this);
        keyEventProcessor = new KeyEventProcessor(service);
        keyEventProcessor.setCommandSender(this);
        keyEventProcessor.setInputMethodSession(this);
        keyEventProcessor.setInputState(stateManager);
        keyEventProcessor.setCandidateManager(candidateView);
        keyEventProcessor.setHardKeyConfig(new HardKeyConfig());
        guideInfo = new GuideInfo(service);
        guideManager.setContext(service);
        guideManager.putService(GuideInfo.class, guideInfo);
        guideManager.putService(GuideWindowHelper.class, guideInfo);
        guideManager.putService(SkinService.class, this);
    }

    /**
     * Guides over the keyboard are shown and dismissed through this manager.
     */
    public GuideManager getGuideManager() {
        return guideManager;
    }

    /**
     * A command a guide sends to the keyboard.
     */
    @Override
    public void handleEvent(ImeCommand event) {
        send(event);
    }

    public void setInputViewController(InputViewController inputViewController) {
        this.inputViewController = inputViewController;
        // The clipboard manager and the clipboard listener are created only on the first call.
        // Later calls only swap the host field, so the clipboard manager keeps the first host it
        // was given.
        if (clipBoardCandidateManager == null) {
            clipBoardCandidateManager = new ClipBoardCandidateManager(this, inputViewController, this, null, this);
            ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(this);
        }
    }

    /**
     * Copied text goes into the clipboard history (a text kept already moves to the top) and,
     * when the watcher wants it, to the candidate bar.
     */
    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first item's text counts; clips with no items, or whose first item has no text,
        // are ignored.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        String text = clip.getItemAt(0).getText().toString();
        // Non-null here, because the listener is only registered together with the clipboard
        // manager.
        if (clipBoardCandidateManager.needSave()) {
            // The cache is made on the first copy that is saved.
            if (clipboardCache == null) {
                clipboardCache = new ClipboardCache();
            }
            List<String> kept = clipboardCache.getTexts();
            // A null list counts as empty, so the text is added.
            if (kept != null && kept.contains(text)) {
                clipboardCache.refreshTime(text);
            } else {
                clipboardCache.addText(text);
            }
        }
        if (clipBoardCandidateManager.needShow(text)) {
            // Whether the text can be translated is decided per copy and passed along with it.
            clipBoardCandidateManager.onTextCopied(text, clipBoardCandidateManager.canShowTranslate(text));
        }
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
        // The same engine goes to KeyEventProcessor, so both key paths feed one decoder.
        keyEventProcessor.setSmartDecode(smartDecode);
    }

    /**
     * 硬键盘的处理要用到机型适配，适配服务连上之前硬键盘按键交给系统
     */
    public void setAdapter(IAdapter adapter) {
        this.adapter = adapter;
        // KeyEventProcessor gets this controller as its speech controller only from this point.
        keyEventProcessor.setSpeechController(this);
    }

    public View createInputView() {
        // Each call builds a new view, so the old one is unregistered from SkinManager first and
        // no longer gets skin changes.
        if (inputView != null) {
            SkinManager.getInstance().unregister(inputView);
        }
        inputView = new InputView(service, this, inputViewController);
        // Guides anchor to whichever keyboard view was built last.
        guideInfo.setKeyboardView(inputView);
        inputView.setLanguage(stateManager.getMode(ImeStateManager.MODE_LANGUAGE));
        SkinManager.getInstance().register(inputView);
        // 键盘是输入视图宿主的主面板，按当前主题画
        inputViewController.putPanelView(LayoutType.MAIN, 0, false, inputView);
        // Refreshing after the panel is put in gives the new view the current theme at once.
        inputViewController.getThemeListener().refresh();
        return inputView;
    }

    public View createCandidatesView() {
        // The candidate view is built once and reused. Detaching it from an old parent lets the
        // service add it again, which Android refuses for a view that still has a parent.
        if (candidateView.getParent() != null) {
            ((ViewGroup) candidateView.getParent()).removeView(candidateView);
        }
        return candidateView;
    }

    public void onStartInput(EditorInfo info) {
        editorInfo = info;
    }

    /**
     * 新的输入开始：丢掉上一个编辑框里没上屏的输入
     */
    public void onInputStarted() {
        resetDecode();
    }

    public void onStartInputView(EditorInfo info) {
        editorInfo = info;
        // The keyboard is re-laid for the current language each time it is shown.
        rebuildKeyboard();
        if (clipBoardCandidateManager != null) {
            clipBoardCandidateManager.scheduleCheck();
        }
    }

    /**
     * 输入结束：没上屏的输入按原样留在编辑框里
     */
    public void onFinishInput() {
        InputConnection ic = service.getCurrentInputConnection();
        // Order matters: isComposing reads the decoder, so the editor's composing text is finished
        // before resetDecode empties the spell.
        if (ic != null && isComposing()) {
            ic.finishComposingText();
        }
        resetDecode();
    }

    /**
     * 键盘收起时语音解码服务可以更新它的数据
     */
    public void onFinishInputView() {
        if (clipBoardCandidateManager != null) {
            clipBoardCandidateManager.allowCheck();
        }
        // Dialogs, popups and guides hang on the keyboard window, so they are closed when it
        // hides.
        dismissWindows();
        if (speechInput != null) {
            speechInput.decode.hideInputView();
        }
    }

    public void onHideWindow() {
        dismissWindows();
        hideMenu();
    }

    public void setHideOffset(int hideOffset) {
        this.hideOffset = hideOffset;
    }

    public boolean adjustFullscreen(boolean fullscreen) {
        return fullscreen;
    }

    /**
     * 光标离开了正在输入的文字时，那段文字按原样留下，输入清空
     */
    public void onSelectionUpdated(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                   int candidatesStart, int candidatesEnd) {
        if (clipBoardCandidateManager != null) {
            clipBoardCandidateManager.onPositionChanged(newSelStart);
        }
        // The cursor counts as in place only when both selection ends sit at candidatesEnd, the
        // end of the composing region. For example, with composing text at 3..5 and a tap at 1,
        // newSelStart is 1, not 5, so the text is finished and the decoder reset.
        if (isComposing() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
            resetDecode();
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // When an adapter is set, the processor's answer decides whether the key is consumed;
        // false leaves it to the system.
        return adapter != null && keyEventProcessor.handleKeyEvent(event);
    }

    public void refreshLayout() {
        if (inputView != null) {
            inputView.requestLayout();
        }
        candidateView.requestLayout();
    }

    /**
     * 屏幕方向变了（changes 第 1 位）时，按旧位置弹出的窗口与菜单收起
     */
    public void onOrientationChanged(int changes, boolean oldLandscape) {
        if ((changes & 1) != 0) {
            dismissWindows();
            hideMenu();
        }
    }

    public void rebuildKeyboard() {
        if (inputView != null) {
            inputView.setLanguage(stateManager.getMode(ImeStateManager.MODE_LANGUAGE));
        }
    }

    public void rebuildCandidates() {
        decodeChanged();
    }

    /**
     * 状态变了：键盘按当前语言排列，用硬键盘时状态栏显示当前模式
     */
    public void refresh() {
        rebuildKeyboard();
        // updateStatusIcon takes the previous shown state and returns the new one, which is kept
        // for the next call.
        statusIconShown = keyEventProcessor.updateStatusIcon(stateManager, service, statusIconShown);
    }

    /**
     * 对话框挂在键盘的窗口上
     */
    public void showDialog(Dialog newDialog) {
        // Without a keyboard view there is no window token to attach to, so nothing is shown.
        if (inputView == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = newDialog;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // An input method has no activity window of its own. The keyboard's token and the
        // attached-dialog type let the dialog sit over the keyboard's window.
        params.token = inputView.getWindowToken();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(params);
        // FLAG_ALT_FOCUSABLE_IM makes the dialog not need to talk to the input method that shows
        // it.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
    }

    /**
     * 视图弹在键盘上方，与键盘同宽
     */
    public void showPopupView(View view, boolean focusable) {
        if (inputView == null) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The popup matches the keyboard's current width and wraps its content in height.
        popupWindow = new PopupWindow(view, inputView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // With bottom gravity, a y offset equal to the keyboard's height lifts the popup's bottom
        // that far above the window's bottom edge, that is, onto the top of a keyboard that sits
        // at the bottom.
        popupWindow.showAtLocation(inputView, Gravity.BOTTOM | Gravity.LEFT, 0, inputView.getHeight());
    }

    public void launchIntent(Intent intent) {
        // A service is not an activity, so NEW_TASK is needed to start the activity; the keyboard
        // then hides.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        service.requestHideSelf(0);
    }

    public void release() {
        // Undoes setInputViewController's listener, then the skin registration and the guide
        // anchor, and finally drops pending input; resetDecode still needs the host.
        if (clipBoardCandidateManager != null) {
            ((ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(this);
            clipBoardCandidateManager.release();
        }
        dismissWindows();
        if (inputView != null) {
            SkinManager.getInstance().unregister(inputView);
            inputView = null;
            guideInfo.setKeyboardView(null);
        }
        resetDecode();
    }

    private void dismissWindows() {
        guideManager.dismissAll();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onKey(int type, int keyCode, String text) {
        // The key sound plays for every soft key, the speech key included.
        SoundManager.getInstance(service).playKeySound();
        if (type == 14) {
            // 语音键同硬件语音键：不在语音中开始，语音中说完
            keyEventProcessor.handleSpeechKey();
            return;
        }
        // The command is taken from a pool and recycled right after send, so nothing may keep a
        // reference to it past the call.
        ImeCommand command = ImeCommand.obtain(type, keyCode, 0, null);
        command.setText(text);
        send(command);
        command.recycle();
    }

    @Override
    public void onCandidateSelected(String candidate) {
        commitText(candidate);
    }

    /**
     * 类型：0 文字，2 键值，3 功能键，15 控制键（键值 -1 为软硬键盘切换），16 候选词，14 语音
     */
    @Override
    public boolean send(ImeCommand command) {
        // A clipboard candidate on the bar takes its own keys; any other key puts it away.
        if (clipBoardCandidateManager != null && clipBoardCandidateManager.handleKeyCode(command.getKeyCode())) {
            return true;
        }
        // For example, type 2 with keyCode 'a' in pinyin goes to inputKey and the decoder. Type 0
        // with text "ok" commits the first composing candidate, if any, and then "ok".
        switch (command.getType()) {
            case 0:
                return commitTyped(command.getText());
            case 2:
                return inputKey(command.getKeyCode());
            case 3:
                return functionKey(command.getKeyCode());
            case 15:
                if (command.getKeyCode() == -1) {
                    // An arg of 1 becomes the boolean. The data goes along only if it is an
                    // Integer; otherwise 0 is passed.
                    stateManager.setHardKeyboard(command.getArg() == 1,
                            command.getData() instanceof Integer ? (Integer) command.getData() : 0);
                    return true;
                }
                return metaKey(command.getKeyCode());
            case 16:
                // The command's own list is shown as is, without the decoder.
                showCandidates(command.getCandidates());
                return true;
            case 14:
                return speechKey(command.getKeyCode());
            default:
                return false;
        }
    }

    /**
     * 语音键：-1064 开始语音输入（语音解码服务由 speechengine 插件发布），-1065、-1111 说完
     */
    private boolean speechKey(int keyCode) {
        // Finishing needs a session; before the first start there is none, so the key is left
        // unhandled.
        if (keyCode == -1065 || keyCode == -1111) {
            if (speechInput == null) {
                return false;
            }
            speechInput.decode.stopSpeechRecognize();
            return true;
        }
        if (keyCode != -1064) {
            return false;
        }
        SpeechDecode decode = (SpeechDecode) FigiFacade.getBundleContext().getServiceSync(SpeechDecode.class.getName());
        // Without the plugin's service or a host, the key is left unhandled.
        if (decode == null || inputViewController == null) {
            return false;
        }
        // The service is fetched on each start. When it is a different object from the session's,
        // it is initialised, handed to the host and wrapped in a new session.
        if (speechInput == null || speechInput.decode != decode) {
            decode.init(FigiFacade.getBundleContext(), null);
            decode.initialize();
            inputViewController.setSpeechDecode(decode);
            speechInput = new SpeechInput(decode, inputViewController, MSG_SPEECH_CHANGED);
        }
        // The listener is set again on every start, even when the session is reused.
        decode.setListener(speechInput);
        if (editorInfo != null) {
            decode.startInputView(editorInfo.inputType, editorInfo.imeOptions, editorInfo.packageName);
        }
        // The mode is saved before the switch; sendMessage puts it back when recognition ends.
        modeBeforeSpeech = stateManager.getMode(ImeStateManager.MODE_INPUT);
        stateManager.setMode(ImeStateManager.MODE_INPUT, Settings.isSpeechKeyboardMode() ? 11 : 2);
        decode.startSpeechRecognize(MscType.sms);
        return true;
    }

    /**
     * 拼音时字母与隔音符进解码引擎，其它直接上屏
     */
    private boolean inputKey(int keyCode) {
        // Keys reach the decoder only when an engine is set, the language is pinyin, the key is a
        // letter or an apostrophe, and process accepts it. For example, 'n' in English, or a digit
        // in pinyin, is committed as one char.
        if (smartDecode != null && stateManager.getMode(ImeStateManager.MODE_LANGUAGE) == ImeStateManager.LANGUAGE_PINYIN
                && (Character.isLetter(keyCode) || keyCode == '\'') && smartDecode.process(keyCode)) {
            updateComposing();
            return true;
        }
        // The int key code is cast to a char and committed as that single UTF-16 unit.
        return commitTyped(String.valueOf((char) keyCode));
    }

    /**
     * 先把正在输入的第一个候选词上屏，再上屏文字
     */
    private boolean commitTyped(String text) {
        if (text == null) {
            return false;
        }
        // Typing punctuation mid-word thus commits the best candidate first, then the punctuation.
        if (isComposing()) {
            commitText(firstCandidate());
        }
        InputConnection ic = service.getCurrentInputConnection();
        if (ic == null) {
            return false;
        }
        ic.commitText(text, 1);
        return true;
    }

    private boolean functionKey(int keyCode) {
        InputConnection ic = service.getCurrentInputConnection();
        switch (keyCode) {
            case -1001:
                // 回车：有输入时按原样上屏，否则执行编辑框的动作或换行
                if (isComposing()) {
                    // The spell holds the raw keys, so Enter while typing "nihao" commits the
                    // letters "nihao", not a candidate.
                    commitText(smartDecode.getSmartDecodeResult().getInputSpell());
                } else if (ic != null) {
                    // The action is imeOptions masked with IME_MASK_ACTION. For example, a search
                    // field gives IME_ACTION_SEARCH, which runs unless IME_FLAG_NO_ENTER_ACTION is
                    // set; in that case a newline is committed.
                    int action = editorInfo == null ? EditorInfo.IME_ACTION_NONE
                            : editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
                    if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED
                            && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                        ic.performEditorAction(action);
                    } else {
                        ic.commitText("\n", 1);
                    }
                }
                // The result depends only on whether an editor connection exists.
                return ic != null;
            case -1071:
                // 空格：有输入时上屏第一个候选词
                if (isComposing()) {
                    commitText(firstCandidate());
                    return true;
                }
                return commitTyped(" ");
            case -1072:
                // 返回：有输入时清掉输入，否则交给系统收起键盘
                if (isComposing()) {
                    clearInput();
                    return true;
                }
                return false;
            case -1002:
                return sendArrow(KeyEvent.KEYCODE_DPAD_LEFT);
            case -1003:
                return sendArrow(KeyEvent.KEYCODE_DPAD_RIGHT);
            case -1004:
                return sendArrow(KeyEvent.KEYCODE_DPAD_UP);
            case -1005:
                return sendArrow(KeyEvent.KEYCODE_DPAD_DOWN);
            case -1078:
                return sendArrow(KeyEvent.KEYCODE_DPAD_CENTER);
            case -1054:
                switchLanguage(ImeStateManager.LANGUAGE_ENGLISH);
                return true;
            case -1056:
                switchLanguage(ImeStateManager.LANGUAGE_PINYIN);
                return true;
            case -1062:
                // 常用语菜单，先显示常用语页
                if (inputView == null || editorInfo == null) {
                    return false;
                }
                // MenuManager is a single shared instance, so hideMenu also closes this menu.
                MenuManager.getInstance().show(new UserPhraseMenuView(service, 0, this, new MenuConfig()), inputView);
                return true;
            default:
                return false;
        }
    }

    private boolean metaKey(int keyCode) {
        switch (keyCode) {
            case -2006:
                // 删除：先删输入的按键，没有输入时删编辑框里的选中文字或光标前一个字
                if (isComposing() && smartDecode.deleteKey()) {
                    updateComposing();
                    return true;
                }
                InputConnection ic = service.getCurrentInputConnection();
                if (ic == null) {
                    return false;
                }
                CharSequence selected = ic.getSelectedText(0);
                if (selected != null && selected.length() > 0) {
                    // Committing an empty string over a selection replaces it with nothing.
                    ic.commitText("", 1);
                } else {
                    ic.deleteSurroundingText(1, 0);
                }
                return true;
            case -1200:
                // Alt+空格：拼音与英文互换
                switchLanguage(stateManager.getMode(ImeStateManager.MODE_LANGUAGE) == ImeStateManager.LANGUAGE_PINYIN
                        ? ImeStateManager.LANGUAGE_ENGLISH : ImeStateManager.LANGUAGE_PINYIN);
                return true;
            default:
                return false;
        }
    }

    /**
     * 切换前把正在输入的按原样上屏
     */
    private void switchLanguage(int language) {
        if (isComposing()) {
            commitText(smartDecode.getSmartDecodeResult().getInputSpell());
        }
        // English selects the ABC layout and any other language selects layout 0; the layout is
        // set before the language.
        stateManager.setMode(ImeStateManager.MODE_LAYOUT, language == ImeStateManager.LANGUAGE_ENGLISH
                ? ImeStateManager.LAYOUT_ABC : 0);
        stateManager.setMode(ImeStateManager.MODE_LANGUAGE, language);
    }

    private boolean sendArrow(int keyCode) {
        // Refused while composing or without a connection; otherwise a down and an up event are
        // sent for the key.
        if (isComposing() || service.getCurrentInputConnection() == null) {
            return false;
        }
        service.sendDownUpKeyEvents(keyCode);
        return true;
    }

    private boolean isComposing() {
        // The decoder's spell is the only record of composing: an empty spell, for example after a
        // reset, means not composing.
        return smartDecode != null && smartDecode.getSmartDecodeResult().getInputSpell().length() > 0;
    }

    private String firstCandidate() {
        DecodeResult result = smartDecode.getSmartDecodeResult();
        // With no candidates the raw spell is used instead; for example, "xq" with no match
        // commits "xq".
        return result.getCandidateCount() > 0 ? result.getCandidate(0) : result.getInputSpell();
    }

    /**
     * 输入的按键作为编辑框里的待定文字，候选词显示在候选栏
     */
    private void updateComposing() {
        DecodeResult result = smartDecode.getSmartDecodeResult();
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // The whole spell replaces the composing region on each key, so the editor shows
            // exactly what has been typed.
            ic.setComposingText(result.getInputSpell(), 1);
        }
        decodeChanged();
    }

    private void decodeChanged() {
        // The host gets the result, or null without an engine, and answers through sendMessage,
        // which draws the candidates.
        inputViewController.onDecodeChanged(MSG_DECODE_CHANGED,
                smartDecode == null ? null : smartDecode.getSmartDecodeResult());
    }

    /**
     * 输入视图的宿主发来的消息：解码结果变了时按宿主手里的结果显示候选词
     */
    @Override
    public void sendMessage(int what, Object obj) {
        // A message of 2 takes the same path as a decode change and reads the result the host
        // holds.
        if (what == MSG_DECODE_CHANGED || what == 2) {
            showCandidates(inputViewController.getDecodeResult());
        } else if (what == 3) {
            // The clipboard candidate; status 262144 tells whether it can be translated (1) or
            // is a translation (3).
            CandidateData data = (CandidateData) obj;
            // The status is read from appliedStatuses, so only values passed through applyStatus
            // count.
            candidateView.setClipboardCandidate(data.getTitle(), data.getText(), getStatus(262144), this);
            service.setCandidatesViewShown(true);
        } else if (what == MSG_SPEECH_CHANGED && inputViewController.getSpeechData() instanceof SpeechInput) {
            // 识别结束：文字上屏，回到说话前的输入方式
            SpeechInput speech = (SpeechInput) inputViewController.getSpeechData();
            // commitTyped ignores a null result, and any composing candidate is committed first.
            commitTyped(speech.takeResult());
            // The mode comes back only once speech has ended, so partial results are committed
            // while the speech mode stays.
            if (speech.isEnded()) {
                stateManager.setMode(ImeStateManager.MODE_INPUT, modeBeforeSpeech);
            }
        }
    }

    /**
     * 这里的键盘没有另外的弹出面板
     */
    @Override
    public PopupView getPopupView() {
        return null;
    }

    @Override
    public Drawable getPopupBackground() {
        // Null while no popup window is tracked.
        return popupWindow == null ? null : popupWindow.getBackground();
    }

    @Override
    public void setBackgroundAlpha(int alpha, boolean custom) {
        if (inputView != null) {
            // mutate gives the view its own drawable, so the alpha change does not spread to other
            // users of the same drawable state.
            inputView.getBackground().mutate().setAlpha(alpha);
        }
        candidateView.getBackground().mutate().setAlpha(alpha);
    }

    /**
     * 这里的键盘不悬浮
     */
    @Override
    public FloatPanelController getFloatPanelController() {
        return null;
    }

    private void showCandidates(DecodeResult result) {
        List<String> list = new ArrayList<String>();
        // A null result gives an empty list, which hides the candidate bar.
        for (int i = 0; result != null && i < result.getCandidateCount(); i++) {
            list.add(result.getCandidate(i));
        }
        setCandidates(list);
    }

    private void showCandidates(String[] candidates) {
        List<String> list = new ArrayList<String>();
        if (candidates != null) {
            for (String candidate : candidates) {
                list.add(candidate);
            }
        }
        setCandidates(list);
    }

    private void setCandidates(List<String> list) {
        candidateView.setCandidates(list);
        // The bar is hidden whenever the list is empty and shown otherwise.
        service.setCandidatesViewShown(!list.isEmpty());
    }

    private void clearInput() {
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // Empty composing text removes the typed text from the editor, unlike clearCandidate,
            // which keeps it.
            ic.setComposingText("", 1);
        }
        resetDecode();
    }

    private void resetDecode() {
        if (smartDecode != null) {
            // The host is told in every case, even without an engine, so the candidate bar
            // follows; the host must already be set.
            smartDecode.reset();
        }
        decodeChanged();
    }

    @Override
    public boolean isInputViewShown() {
        return service.isInputViewShown();
    }

    @Override
    public InputMethodService getInputMethodService() {
        return service;
    }

    @Override
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    @Override
    public Context getContext() {
        return service;
    }

    @Override
    public RectF getKeyRect(int keyCode) {
        return inputView == null ? null : inputView.getKeyRect(keyCode);
    }

    /**
     * Status 1 is the typed input; the others hold what was last applied.
     */
    @Override
    public int getStatus(int type) {
        // For example, while "ni" is being typed, getStatus(1) is 1; a type never applied reads 0
        // from the SparseIntArray.
        return type == 1 ? (isComposing() ? 1 : 0) : appliedStatuses.get(type);
    }

    @Override
    public void setStatus(int type, int value) {
        // A later call for the same type overwrites the pending value, so only the last one per
        // type is applied.
        statuses.put(type, value);
    }

    @Override
    public void applyStatus() {
        for (int i = 0; i < statuses.size(); i++) {
            appliedStatuses.put(statuses.keyAt(i), statuses.valueAt(i));
        }
        statuses.clear();
    }

    /**
     * Keys are decoded on their own call, so the engine is never busy between them.
     */
    @Override
    public boolean isBusy() {
        return false;
    }

    /**
     * Panel 32 is the clipboard candidate's translation, shown over the keyboard.
     */
    @Override
    public void showPanel(int type) {
        // A new translate view is built for each show and anchored to the keyboard; other panel
        // types are ignored.
        if (type == ClipBoardCandidateManager.CLIPBOARD_TRANSLATE_SHOW && inputView != null) {
            TranslateCandidateView translateView = new TranslateCandidateView(service, this);
            translateView.bindProviders(this, inputViewController, this);
            translateView.setAnchorView(inputView);
            translateView.onShow(type);
        }
    }

    @Override
    public void showPopup(PopupWindow window, int x, int y) {
        // The new popup replaces any open one; it needs a keyboard view for its position.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = window;
        int[] location = new int[2];
        inputView.getLocationInWindow(location);
        // x and y are taken from the keyboard's top-left corner in its window. For example, a
        // keyboard at (0, 1200) with x 10 and y -80 puts the popup at (10, 1120).
        window.showAtLocation(inputView, Gravity.NO_GRAVITY, location[0] + x, location[1] + y);
    }

    @Override
    public int getDisplayHeight() {
        // 0 before the keyboard view exists or after release.
        return inputView == null ? 0 : inputView.getHeight();
    }

    @Override
    public int getInputWidth() {
        return inputView == null ? 0 : inputView.getWidth();
    }

    @Override
    public boolean isPanelShowing() {
        // Only the tracked dialog and popup count; guides and menus do not.
        return (popupWindow != null && popupWindow.isShowing()) || (dialog != null && dialog.isShowing());
    }

    /**
     * 清掉输入与候选词，已在编辑框里的待定文字按原样留下
     */
    @Override
    public void clearCandidate() {
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            ic.finishComposingText();
        }
        resetDecode();
    }

    /**
     * 上屏文字（替换待定文字），输入清空
     */
    @Override
    public void commitText(String text) {
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // Committing replaces the composing region, so the typed spell is not left behind;
            // without a connection only the reset happens.
            ic.commitText(text, 1);
        }
        resetDecode();
    }

    /**
     * type 为上屏的来源，光标总在文字之后
     */
    @Override
    public void commitText(String text, int type) {
        commitText(text);
    }

    /**
     * 只用硬键盘时候选栏也显示
     */
    @Override
    public boolean showCandidatesForHardkeyboard() {
        return true;
    }

    @Override
    public void clearMetaState(int states) {
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            ic.clearMetaKeyStates(states);
        }
    }

    @Override
    public void hideMenu() {
        MenuManager.getInstance().hide();
    }

    @Override
    public IAdapter getAdapter() {
        return adapter;
    }

    /**
     * 没按过语音键时为 null
     */
    @Override
    public SpeechSession getSpeechSession() {
        return speechInput;
    }
}
