/*
 * A phrase page that behaves like UserPhrasePage but is filled from the greetings string array.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.content.Context;

import com.iflytek.inputmethod.R;

/**
 * 祝福语页：与常用语页相同的列表，内容为祝福语
 */
public class GreetingsClassifyView extends UserPhrasePage {

    public GreetingsClassifyView(Context context) {
        super(context, R.array.greetings);
    }
}
