/*
 * Collapses the phrase menu when its transparent side area is touched, by calling the menu view's
 * onCloseClicked when the finger lifts.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 横屏时菜单两侧的透明区域：在那里点一下收起菜单
 */
class MenuTouchListener implements View.OnTouchListener {
    private final UserPhraseMenuView owner;

    MenuTouchListener(UserPhraseMenuView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            owner.onCloseClicked();
        }
        // Returning true consumes every touch, including down and move, so no touch passes through
        // this area.
        return true;
    }
}
