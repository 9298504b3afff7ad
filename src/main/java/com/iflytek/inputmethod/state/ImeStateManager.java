/*
 * Holds the keyboard's mode values keyed by mode masks, plus the hard-keyboard state, and asks
 * every registered listener to refresh whenever these change. prepareInput reads the current
 * editor's input type, picks a default language and resets all modes to it, while setMode changes
 * one mode at a time. bindInputView wires the input view to the data service, to this object as
 * its keyboard state and, when one was set beforehand, to the input controller. release
 * unregisters the theme listener and drops every reference and listener.
 */
package com.iflytek.inputmethod.state;

import android.text.InputType;
import android.util.LongSparseArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.newui.view.skin.SkinManager;
import com.iflytek.inputmethod.oem.FlyIMEBase;
import com.iflytek.inputmethod.process.ImeProcessManager;
import com.iflytek.inputmethod.process.InputController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.DataSource;
import app.FigiFacade;
import app.InputState;
import app.InputViewController;

/**
 * 输入法状态管理：各模式位的当前值、软硬键盘，以及状态变化的监听
 */
public class ImeStateManager implements InputState {

    /**
     * Keys of the modes map, used by getMode, setMode and getState.
     */
    public static final long MODE_LANGUAGE = 4L;
    public static final long MODE_INPUT = 8L;
    public static final long MODE_CASE = 128L;
    public static final long MODE_LAYOUT = 256L;

    /**
     * Values stored under MODE_LANGUAGE; getMethodType returns one of them, and an unset language
     * reads as 0, the same as pinyin.
     */
    public static final int LANGUAGE_PINYIN = 0;
    public static final int LANGUAGE_ENGLISH = 1;
    public static final int LANGUAGE_DIGIT = 4;

    /**
     * 英文布局：3 为逐字母输入（abc）
     */
    public static final int LAYOUT_ABC = 3;

    /**
     * addListener keeps this free of duplicates; listeners are told in the order they were added.
     */
    private final List<ImeStateListener> listeners = new ArrayList<ImeStateListener>();
    /**
     * A key that was never set reads as 0 through getMode.
     */
    private final LongSparseArray<Integer> modes = new LongSparseArray<Integer>();
    private InputController inputController;
    private InputViewController inputView;
    private FlyIMEBase ime;
    private boolean hardKeyboard;
    private int hardKeyboardType;
    /**
     * Chosen by prepareInput and written back into the modes by every resetMode.
     */
    private int defaultLanguage = LANGUAGE_PINYIN;

    public void addListener(ImeStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setInputController(InputController inputController) {
        this.inputController = inputController;
    }

    /**
     * 输入视图的宿主读这里的状态和输入控制器的编辑框，解码结果经它交给输入控制器的键盘视图；它用主组件的数据服务，
     * 它的主题监听随皮肤刷新
     */
    public void bindInputView(InputViewController inputView, FlyIMEBase ime) {
        this.inputView = inputView;
        this.ime = ime;
        DataSource dataSource = (DataSource) FigiFacade.getBundleContext().getServiceSync(DataSource.class.getName());
        inputView.setDataSource(dataSource);
        dataSource.getSkinManager().register(inputView.getThemeListener());
        inputView.setKeyboardState(this);
        // The controller is wired only if setInputController ran first; setting it afterwards does
        // not reach a view that is already bound.
        if (inputController != null) {
            inputView.setEditorHolder(inputController);
            inputView.setPanelManager(inputController);
            inputController.setInputViewController(inputView);
        }
    }

    public void attach(FlyIMEBase ime) {
        this.ime = ime;
    }

    /**
     * 按当前输入框选定默认模式：数字、电话、日期框用数字，密码、邮箱、网址框用英文，其它用拼音
     */
    public void prepareInput() {
        // Without a controller or editor info the type is TYPE_NULL, whose class 0 matches no case
        // below, so pinyin is chosen.
        EditorInfo info = inputController == null ? null : inputController.getEditorInfo();
        int inputType = info == null ? InputType.TYPE_NULL : info.inputType;
        // The masks split the type: a text password field (TYPE_CLASS_TEXT with
        // TYPE_TEXT_VARIATION_PASSWORD) gives class TEXT and variation PASSWORD, so English.
        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        if (inputClass == InputType.TYPE_CLASS_NUMBER || inputClass == InputType.TYPE_CLASS_PHONE
                || inputClass == InputType.TYPE_CLASS_DATETIME) {
            defaultLanguage = LANGUAGE_DIGIT;
        } else if (inputClass == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_URI)) {
            defaultLanguage = LANGUAGE_ENGLISH;
        } else {
            defaultLanguage = LANGUAGE_PINYIN;
        }
        // resetMode clears every mode set earlier, not only the language.
        resetMode();
    }

    /**
     * 输入视图每次显示时调用：让监听者按当前状态刷新
     */
    public void start() {
        notifyChanged();
    }

    public boolean checkFeature(int feature) {
        // 功能开关由服务端按六位配置号下发，如 10103 对应 "010103"
        return BlcConfig.getConfigValue(String.format(Locale.US, "%06d", feature)) == 1;
    }

    public void release() {
        if (inputView != null) {
            // Takes the input view's theme listener off SkinManager before the view reference is
            // dropped.
            SkinManager.getInstance().unregister(inputView.getThemeListener());
        }
        // Afterwards no listener is told of changes until addListener is called again.
        listeners.clear();
        inputController = null;
        inputView = null;
        ime = null;
    }

    @Override
    public int getMode(long modeMask) {
        Integer value = modes.get(modeMask);
        return value == null ? 0 : value;
    }

    public void setMode(long modeMask, int value) {
        // Only a real change stores and notifies: setting 0 on an unset mode does neither, since
        // it already reads 0.
        if (getMode(modeMask) != value) {
            modes.put(modeMask, value);
            notifyChanged();
        }
    }

    @Override
    public void resetMode() {
        modes.clear();
        // The language mode is present after every reset; English also gets the abc layout, while
        // other languages leave the layout unset, reading 0.
        modes.put(MODE_LANGUAGE, defaultLanguage);
        if (defaultLanguage == LANGUAGE_ENGLISH) {
            modes.put(MODE_LAYOUT, LAYOUT_ABC);
        }
        notifyChanged();
    }

    @Override
    public boolean isHardKeyboard() {
        return hardKeyboard;
    }

    @Override
    public int getHardKeyboardType() {
        return hardKeyboardType;
    }

    public void setHardKeyboard(boolean hardKeyboard, int type) {
        this.hardKeyboard = hardKeyboard;
        // The type is forced to 0 when there is no hard keyboard; listeners are told even when
        // nothing changed.
        this.hardKeyboardType = hardKeyboard ? type : 0;
        notifyChanged();
    }

    @Override
    public boolean isLandscape() {
        return ImeProcessManager.getInstance().isScreenLandscape();
    }

    @Override
    public int getState(int stateId) {
        // The int id is widened to a long key, so getState(8) reads the same value as
        // getMode(MODE_INPUT).
        return getMode(stateId);
    }

    @Override
    public int getMethodType() {
        return getMode(MODE_LANGUAGE);
    }

    private void notifyChanged() {
        // The list is walked directly, so scheduleRefresh must not add listeners or call release
        // while this runs.
        for (ImeStateListener listener : listeners) {
            listener.scheduleRefresh();
        }
    }
}
