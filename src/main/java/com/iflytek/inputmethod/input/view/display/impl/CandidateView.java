/*
 * Shows a horizontal strip of candidate words, PAGE_SIZE at a time, and reports the chosen word to
 * the listener given at construction. setCandidates replaces the list and returns to the first
 * page. processCommand moves the page start `first` by whole pages and redraws, and
 * selectCandidate maps an index within the page to the list through the same `first`.
 * setClipboardCandidate reuses the strip for a clipboard entry whose keys go to an InputView key
 * listener instead; it empties the candidate list, so the strip then reports itself as not showing
 * and ignores paging.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.R;

import java.util.ArrayList;
import java.util.List;

import app.CandidateManager;
import app.CandidateState;

/**
 * 候选词栏：每页几个候选词，点选或按序号选择时交给监听者
 */
public class CandidateView extends LinearLayout implements CandidateManager, CandidateState {

    public interface OnCandidateListener {
        void onCandidateSelected(String candidate);
    }

    /**
     * Number of candidates per page; both paging steps and page-relative selection indices are
     * bounded by it.
     */
    static final int PAGE_SIZE = 5;

    private final OnCandidateListener listener;
    private final List<String> candidates = new ArrayList<String>();
    /**
     * Index in candidates of the first word on the current page; it is always 0 or a multiple of
     * PAGE_SIZE, since it starts at 0 and only moves by PAGE_SIZE.
     */
    private int first;

    public CandidateView(Context context, OnCandidateListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.ime_candidate_background);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.ime_candidate_height));
    }

    public void setCandidates(List<String> list) {
        // The words are copied into this view's own list, so later changes to the caller's list do
        // not reach the strip.
        candidates.clear();
        candidates.addAll(list);
        first = 0;
        showPage();
    }

    /**
     * Shows a copied text with its title: a tap on the text commits it (key -1400), the close
     * mark puts it away (-1394); a text that can be translated (mode 1) gets a translate key
     * (-1405), and a translation (mode 3) opens its panel from the title (-1406).
     */
    public void setClipboardCandidate(String title, String text, int mode, InputView.OnKeyListener keyListener) {
        candidates.clear();
        removeAllViews();
        // In any mode but 3 the title gets key code 0, which addKey leaves without a click
        // handler, so it is a plain label.
        addKey(title, mode == 3 ? -1406 : 0, keyListener);
        addKey(text, -1400, keyListener);
        if (mode == 1) {
            addKey(getResources().getString(R.string.clipboard_candidate_translate_key), -1405, keyListener);
        }
        addKey("×", -1394, keyListener);
    }

    private void addKey(String label, final int keyCode, final InputView.OnKeyListener keyListener) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        item.setTextColor(getResources().getColor(R.color.ime_candidate_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.ime_key_height) / 4;
        item.setPadding(padding, 0, padding, 0);
        // A key code of 0 marks a label, and no click handler is attached to it.
        if (keyCode != 0) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are reported with type 3 and no text, the same shape InputView uses
                    // for its function keys.
                    keyListener.onKey(3, keyCode, null);
                }
            });
        }
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.ime_candidate_height)));
    }

    private void showPage() {
        removeAllViews();
        // Builds one TextView per word from first up to first + PAGE_SIZE, stopping early at the
        // end of the list; e.g. with 12 words and first = 10, only words 10 and 11 are shown.
        for (int i = first; i < candidates.size() && i < first + PAGE_SIZE; i++) {
            final String candidate = candidates.get(i);
            TextView item = new TextView(getContext());
            item.setText(candidate);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            item.setTextColor(getResources().getColor(R.color.ime_candidate_text));
            int padding = getResources().getDimensionPixelSize(R.dimen.ime_key_height) / 4;
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCandidateSelected(candidate);
                }
            });
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    getResources().getDimensionPixelSize(R.dimen.ime_candidate_height)));
        }
    }

    /**
     * 翻页：向左（2）看下一页，向右（0）看上一页；没有候选词时不处理
     */
    @Override
    public boolean processCommand(int command, int direction) {
        // Only commands 3008 and 3020 page; any other command, or an empty list, returns false and
        // leaves the command unhandled.
        if (candidates.isEmpty() || (command != 3008 && command != 3020)) {
            return false;
        }
        if (direction == 2) {
            // Moves forward only while a later page exists: with 12 words, first goes 0 → 5 → 10
            // and then stays at 10.
            if (first + PAGE_SIZE < candidates.size()) {
                first += PAGE_SIZE;
            }
        } else if (first >= PAGE_SIZE) {
            first -= PAGE_SIZE;
        }
        // The page is redrawn and true is returned even when first could not move at either end.
        showPage();
        return true;
    }

    @Override
    public boolean isCandidateShowing() {
        return !candidates.isEmpty();
    }

    @Override
    public boolean isShowing() {
        return !candidates.isEmpty();
    }

    /**
     * index 为本页的序号
     */
    @Override
    public void selectCandidate(int index) {
        // index is relative to the current page: it must be in 0..PAGE_SIZE-1 and land on an
        // existing word, otherwise nothing happens; e.g. first = 5 and index 2 select
        // candidates.get(7).
        int position = first + index;
        if (index >= 0 && position < candidates.size() && index < PAGE_SIZE) {
            listener.onCandidateSelected(candidates.get(position));
        }
    }

    @Override
    public CandidateState getCandidateState() {
        // The view is its own candidate state, so isShowing and isCandidateShowing answer for it.
        return this;
    }
}
