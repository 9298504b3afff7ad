package com.iflytek.inputmethod.input.animation.keyboard;

/**
 * 键盘的动画管理
 */
public class KeyboardAnimationManager {
}
