/*
 * Contract for driving the keyboard view: it exposes its animation manager and state, switches
 * input mode and text, attaches an InputView, and refreshes or hides the keyboard.
 */
package app;

import com.iflytek.inputmethod.input.animation.keyboard.KeyboardAnimationManager;
import com.iflytek.inputmethod.input.view.display.impl.InputView;

/**
 * 键盘视图控制器
 */
public interface KeyboardViewController {

    KeyboardAnimationManager getAnimationManager();

    /** 设置当前输入模式 */
    void setInputMode(int mode);

    /** 获取当前键盘状态 */
    KeyboardState getInputState();

    /** 刷新键盘 */
    void refreshKeyboard();

    /** 隐藏键盘 */
    void hideKeyboard();

    /** 键盘是否处于显示状态 */
    boolean isKeyboardShown();

    /** 关联 InputView */
    void attachInputView(InputView inputView);

    /** 设置输入文本 */
    void setInputText(String text);
}
