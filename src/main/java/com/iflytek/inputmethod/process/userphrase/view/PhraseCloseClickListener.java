/*
 * Forwards a click on the close area to the tab view's listener as onCloseClicked, and does
 * nothing when no listener is set.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.view.View;

/**
 * 点关闭区域收起菜单
 */
class PhraseCloseClickListener implements View.OnClickListener {
    private final UserPhraseTabView owner;

    PhraseCloseClickListener(UserPhraseTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCloseClicked();
        }
    }
}
