/*
 * Builds an on-screen keyboard from rows of TextView keys and sends each key's type, key code and
 * text to the OnKeyListener on click. setLanguage lays out the keys but does nothing when the
 * language is unchanged. For that reason rebuild resets the language to -1, which forces the same
 * layout to be recreated after the row height or the key alpha changes. The host's scale feeds the
 * row height through updateLoc, and dispatchSetBackgroundAlpha sets the alpha every key background
 * is drawn with. Each key is tagged with its key code so getKeyRect can find it again.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

import app.InputViewHost;
import app.PanelView;
import app.Refreshable;

/**
 * 软键盘：一行行的按键，点按时把按键的命令（类型、键值、文字）交给监听者。它是输入视图宿主的面板：按宿主给的透明度和缩放画
 */
public class InputView extends LinearLayout implements Refreshable, PanelView {

    public interface OnKeyListener {
        void onKey(int type, int keyCode, String text);
    }

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String[] DIGIT_ROWS = {"123", "456", "789"};

    private final OnKeyListener listener;
    private final InputViewHost host;
    /**
     * -1 means no layout has been built yet; it also makes the next setLanguage call with a real
     * language rebuild unconditionally.
     */
    private int language = -1;
    /**
     * Height in pixels given to each row as it is added; a new value only shows after a rebuild.
     */
    private int rowHeight;
    /**
     * Alpha applied to each key background when the key is created; 255 is fully opaque.
     */
    private int keyAlpha = 255;

    public InputView(Context context, OnKeyListener listener, InputViewHost host) {
        super(context);
        this.listener = listener;
        this.host = host;
        rowHeight = getResources().getDimensionPixelSize(R.dimen.ime_key_height);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.ime_keyboard_background);
    }

    /**
     * 按语言排键：4 为数字键盘，其它为字母键盘（0 拼音，1 英文）
     */
    /**
     * Height of the room above the keys kept for key popups; this keyboard keeps none.
     */
    public int getPopupHeight() {
        return 0;
    }

    public void setLanguage(int language) {
        // A repeated call with the same language keeps the current keys.
        if (this.language == language) {
            return;
        }
        this.language = language;
        // Old rows are dropped before the new layout is added, so the keyboard never holds two
        // layouts at once.
        removeAllViews();
        // Language 4 gets three digit rows plus a row of '.', '0', delete and enter; any other
        // value gets the letter layout, and only value 1 changes it, to half-width punctuation and
        // the switch back to pinyin.
        if (language == 4) {
            for (String row : DIGIT_ROWS) {
                addCharRow(row, false);
            }
            LinearLayout last = addRow();
            addKey(last, ".", 0, 0, ".", 1, false);
            addKey(last, "0", 0, 0, "0", 1, false);
            addKey(last, getContext().getString(R.string.key_delete), 15, -2006, null, 1, true);
            addKey(last, getContext().getString(R.string.key_enter), 3, -1001, null, 1, true);
        } else {
            addCharRow(LETTER_ROWS[0], true);
            addCharRow(LETTER_ROWS[1], true);
            LinearLayout third = addCharRow(LETTER_ROWS[2], true);
            // Delete sits at the end of the z row with weight 2, so it is twice as wide as a
            // letter key.
            addKey(third, getContext().getString(R.string.key_delete), 15, -2006, null, 2, true);
            LinearLayout last = addRow();
            // 拼音时切到英文（-1054），英文时切回拼音（-1056）
            addKey(last, getContext().getString(language == 1 ? R.string.key_english : R.string.key_pinyin),
                    3, language == 1 ? -1056 : -1054, null, 2, true);
            addKey(last, getContext().getString(R.string.key_phrase), 3, -1062, null, 2, true);
            addKey(last, getContext().getString(R.string.key_speech), 14, -1064, null, 1, true);
            addKey(last, ",", 0, 0, language == 1 ? "," : "，", 1, false);
            // Space has weight 3 and the bottom row's weights add up to 12 (2+2+1+1+3+1+2), so
            // space takes about a quarter of the width.
            addKey(last, getContext().getString(R.string.key_space), 3, -1071, null, 3, false);
            addKey(last, ".", 0, 0, language == 1 ? "." : "。", 1, false);
            addKey(last, getContext().getString(R.string.key_enter), 3, -1001, null, 2, true);
        }
    }

    private LinearLayout addCharRow(String chars, boolean letters) {
        LinearLayout row = addRow();
        for (int i = 0; i < chars.length(); i++) {
            // A letter's char value is used as its key code, e.g. 'q' gives 113; digits carry code
            // 0 and their own text instead.
            char c = chars.charAt(i);
            // 字母交给解码（类型 2），数字直接上屏（类型 0）
            addKey(row, String.valueOf(c), letters ? 2 : 0, letters ? c : 0, letters ? null : String.valueOf(c), 1, false);
        }
        return row;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Rows fill the width and take the current rowHeight.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        return row;
    }

    private void addKey(LinearLayout row, String label, final int type, final int keyCode, final String text,
                        int weight, boolean function) {
        TextView key = new TextView(getContext());
        key.setText(label);
        // The key code is the tag that findViewWithTag in getKeyRect matches; keys with code 0,
        // such as digits and punctuation, share that tag, so a lookup by 0 cannot tell them apart.
        key.setTag(keyCode);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(getResources().getColor(R.color.ime_key_text));
        // The pressed colour is added first because a StateListDrawable uses the first matching
        // state, and the empty state set matches every state.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(getResources().getColor(R.color.ime_key_pressed)));
        background.addState(new int[0], new ColorDrawable(getResources().getColor(
                function ? R.color.ime_function_key_background : R.color.ime_key_background)));
        // Alpha is applied only at creation, which is why a new alpha needs a rebuild.
        background.setAlpha(keyAlpha);
        key.setBackground(background);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onKey(type, keyCode, text);
            }
        });
        int margin = getResources().getDimensionPixelSize(R.dimen.ime_key_margin);
        // Width 0 with a weight makes the row share its width by weight, e.g. ten letter keys of
        // weight 1 each get a tenth.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        params.setMargins(margin, margin, margin, margin);
        row.addView(key, params);
    }

    /**
     * 键行高按键盘的高度缩放乘宿主的缩放（主题的比例）；键盘总是占满宽度
     */
    @Override
    public void updateLoc(float widthScale, float diffScale) {
        // E.g. a 40 px base key height with diffScale 1.5 and a host scale of 0.5 gives 30 px
        // rows; the int cast truncates any fraction.
        rowHeight = (int) (getResources().getDimensionPixelSize(R.dimen.ime_key_height) * diffScale * host.getAlphaScale());
        rebuild();
    }

    @Override
    public float getScaleValue() {
        return 1.0f;
    }

    /**
     * 按键按这个透明度画
     */
    @Override
    public void dispatchSetBackgroundAlpha(int alpha) {
        keyAlpha = alpha;
        rebuild();
    }

    @Override
    public void setBackgroundAlpha(int alpha) {
        // mutate keeps the alpha change on this view's background drawable instead of on the
        // constant state it may share with other drawables.
        getBackground().mutate().setAlpha(alpha);
    }

    private void rebuild() {
        // Before any setLanguage call the saved language is -1, the call below then returns at
        // once, and nothing is built.
        int current = language;
        language = -1;
        setLanguage(current);
    }

    /**
     * 按键码找键在键盘里的位置，键盘上没有这个键时为 null
     */
    public RectF getKeyRect(int keyCode) {
        View key = findViewWithTag(keyCode);
        if (key == null) {
            return null;
        }
        // Key bounds are relative to their row, so the row's offset is added to give coordinates
        // within this keyboard; e.g. a key at left 50 in a row at left 0 and top 120 starts at
        // (50, 120); before layout has run, every position is 0.
        View row = (View) key.getParent();
        return new RectF(row.getLeft() + key.getLeft(), row.getTop() + key.getTop(),
                row.getLeft() + key.getRight(), row.getTop() + key.getBottom());
    }

    /**
     * 皮肤刷新时重画
     */
    @Override
    public void refresh() {
        // Only requests a redraw; the colours and sizes already set on the keys stay as they are.
        invalidate();
    }
}
