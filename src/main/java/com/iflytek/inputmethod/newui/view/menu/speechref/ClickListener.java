package com.iflytek.inputmethod.newui.view.menu.speechref;

import android.content.Context;
import android.view.View;

/**
 * A tap on the speech guide's panel ("I know") closes the guide.
 */
class ClickListener implements View.OnClickListener {
    private final SpeechRefView owner;

    ClickListener(SpeechRefView owner, Context context) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setVisibility(View.GONE);
    }
}
