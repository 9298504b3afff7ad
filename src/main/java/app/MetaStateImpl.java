/*
 * Keeps one packed long and hands every change and query to MetaKeyKeyListener's static helpers.
 * getStateLong feeds each key down or up into that long, and adjustMetaAfterKeypress clears
 * one-shot modifiers after an ordinary key. The query methods read the Shift and Alt parts back
 * out.
 */
package app;

import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;

/**
 * 用 MetaKeyKeyListener 的规则记录修饰键：按一下作用于下一个键，按两下锁定
 */
class MetaStateImpl implements MetaState {
    private long state;

    @Override
    public void setMetaState(long state) {
        this.state = state;
    }

    @Override
    public void adjustMetaAfterKeypress(int keyCode, KeyEvent event) {
        state = MetaKeyKeyListener.adjustMetaAfterKeypress(state);
    }

    @Override
    public boolean isModifierActive() {
        return MetaKeyKeyListener.getMetaState(state, MetaKeyKeyListener.META_SHIFT_ON) != 0
                || MetaKeyKeyListener.getMetaState(state, MetaKeyKeyListener.META_ALT_ON) != 0;
    }

    @Override
    public boolean isMetaKey(int keyCode, KeyEvent event) {
        // isModifierKey does not count Caps Lock, so that key is tested separately.
        return KeyEvent.isModifierKey(keyCode) || keyCode == KeyEvent.KEYCODE_CAPS_LOCK;
    }

    @Override
    public boolean isCapsLocked() {
        // For one modifier, getMetaState gives 0 when off, 1 when active and 2 when locked. So ==
        // 2 means Shift is locked.
        return MetaKeyKeyListener.getMetaState(state, MetaKeyKeyListener.META_SHIFT_ON) == 2;
    }

    @Override
    public boolean isMetaActive() {
        return MetaKeyKeyListener.getMetaState(state) != 0;
    }

    @Override
    public long getMetaState() {
        return state;
    }

    @Override
    public ShiftState getShiftState() {
        return MetaKeyKeyListener.getMetaState(state, MetaKeyKeyListener.META_SHIFT_ON) != 0
                ? ShiftState.UPPER : ShiftState.LOWER;
    }

    @Override
    public ModifierState getState(int modifier) {
        // Any modifier other than 1 is treated as Alt; for example, 3 reads the Alt state.
        int on = modifier == 1 ? MetaKeyKeyListener.META_SHIFT_ON : MetaKeyKeyListener.META_ALT_ON;
        // The lock test comes first because a locked modifier also reads as non-zero.
        if (MetaKeyKeyListener.getMetaState(state, on) == 2) {
            return ModifierState.LOCKED;
        }
        return MetaKeyKeyListener.getMetaState(state, on) != 0 ? ModifierState.ON : ModifierState.OFF;
    }

    @Override
    public long getStateLong(int keyCode, KeyEvent event) {
        // Any action other than ACTION_DOWN, including ACTION_MULTIPLE, is handled as a key up.
        state = event.getAction() == KeyEvent.ACTION_DOWN
                ? MetaKeyKeyListener.handleKeyDown(state, keyCode, event)
                : MetaKeyKeyListener.handleKeyUp(state, keyCode, event);
        return state;
    }
}
