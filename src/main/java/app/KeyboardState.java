/*
 * Exposes one query on the keyboard: whether it is showing now.
 */
package app;

/**
 * 键盘的当前状态
 */
public interface KeyboardState {
    boolean isShowing();
}
