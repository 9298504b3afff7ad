package com.iflytek.support.v4.view;

import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the support-library PagerAdapter that the app carries repackaged under
 * com.iflytek.support.v4.view: serves a fixed list of page views.
 */
public class PagerAdapter {
    private final ArrayList pages;

    public PagerAdapter(ArrayList pages) {
        this.pages = pages;
    }

    int getCount() {
        return pages.size();
    }

    View getPage(int position) {
        return (View) pages.get(position);
    }
}
