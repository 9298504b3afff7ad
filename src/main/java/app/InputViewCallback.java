/*
 * Receives the input view through bindInputView and gets a separate notice once it is ready.
 */
package app;

import com.iflytek.inputmethod.input.view.display.impl.InputView;

/**
 * 初始化输入面板回调
 *
 */
public interface InputViewCallback {
    void bindInputView(InputView inputView);
    void onInputViewReady();
}
