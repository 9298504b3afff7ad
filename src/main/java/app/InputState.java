/*
 * Adds hard-keyboard, orientation and reset queries to the mode lookup of ImeStatus.
 */
package app;

/**
 * 输入状态：模式、硬键盘与重置
 */
public interface InputState extends ImeStatus {
    /**
     * 硬键盘类型：1 为全键盘
     */
    int getHardKeyboardType();

    int getMethodType();

    /**
     * 回到当前输入框的默认模式
     */
    void resetMode();

    boolean isLandscape();

    /**
     * 按模式位取值，同 getMode
     */
    int getState(int stateId);
}
