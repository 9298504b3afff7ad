/*
 * Tracks hardware keyboard modifiers as one packed long. Key events update that value, and queries
 * read it back as shift, modifier or lock states.
 */
package app;

import android.view.KeyEvent;

/**
 * 硬键盘 Shift、Alt 等修饰键的状态
 */
public interface MetaState {

    enum ShiftState {
        LOWER,
        UPPER
    }

    /**
     * OFF 的序号为 0，即没有修饰键的状态值
     */
    enum ModifierState {
        OFF,
        ON,
        LOCKED
    }

    /**
     * Replaces the whole packed state, for example with a value saved earlier from getMetaState.
     */
    void setMetaState(long state);

    void adjustMetaAfterKeypress(int keyCode, KeyEvent event);

    boolean isModifierActive();

    boolean isMetaKey(int keyCode, KeyEvent event);

    boolean isCapsLocked();

    boolean isMetaActive();

    long getMetaState();

    ShiftState getShiftState();

    /**
     * modifier: 1 Shift，2 Alt
     */
    ModifierState getState(int modifier);

    /**
     * 记入这次按键并返回新的状态
     */
    long getStateLong(int keyCode, KeyEvent event);
}
