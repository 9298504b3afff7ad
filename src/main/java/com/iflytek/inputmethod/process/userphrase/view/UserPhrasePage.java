/*
 * Builds a scrollable vertical list of phrases from a string-array resource, with one TextView per
 * entry. Tapping an entry commits it through the PhraseMenuCallback. The scroll view and list are
 * created in the constructor but stay empty until load fills them. Subclasses only choose which
 * array resource to use.
 */
package com.iflytek.inputmethod.process.userphrase.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.R;
import com.iflytek.inputmethod.process.ImeProcessManager;

/**
 * 常用语页：一行一条，点一条把它上屏
 */
public class UserPhrasePage implements LazyPage {

    /**
     * 菜单高 200dp
     */
    private static final int MENU_HEIGHT_DP = 200;

    protected final Context context;
    private final int phrasesRes;
    private final ScrollView pageView;
    private final LinearLayout list;
    private PhraseMenuCallback listener;
    private boolean loaded;

    public UserPhrasePage(Context context) {
        this(context, R.array.user_phrases);
    }

    protected UserPhrasePage(Context context, int phrasesRes) {
        this.context = context;
        this.phrasesRes = phrasesRes;
        pageView = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        pageView.addView(list);
    }

    /**
     * Converts 200dp to pixels with the process density and truncates the result; at density 2.75
     * this gives 550.
     */
    public static int getMenuHeight() {
        return (int) (MENU_HEIGHT_DP * ImeProcessManager.getInstance().getDensity());
    }

    public View getPageView() {
        return pageView;
    }

    public void setListener(PhraseMenuCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load() {
        // Nothing in load checks this flag, so each call to load appends the full list again.
        loaded = true;
        for (final String phrase : context.getResources().getStringArray(phrasesRes)) {
            TextView item = new TextView(context);
            item.setText(phrase);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(context.getResources().getColor(R.color.ime_key_text));
            // The padding is twice the phrase_margin dimension in pixels and is applied on all
            // four sides.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.phrase_margin) * 2;
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so a listener set after load
                    // still receives taps. With no listener set, the tap does nothing.
                    if (listener != null) {
                        listener.commitPhrase(phrase);
                    }
                }
            });
            list.addView(item);
        }
    }
}
