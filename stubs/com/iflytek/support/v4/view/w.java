package com.iflytek.support.v4.view;

import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the repackaged support-library pager adapter that serves a fixed list of page
 * views.
 */
public class w {
    private final ArrayList pages;

    public w(ArrayList pages) {
        this.pages = pages;
    }

    int getCount() {
        return pages.size();
    }

    View getPage(int position) {
        return (View) pages.get(position);
    }
}
