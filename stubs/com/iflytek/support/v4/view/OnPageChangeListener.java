package com.iflytek.support.v4.view;

/**
 * Stand-in for the page-change listener of the support-library ViewPager that the app carries
 * repackaged under com.iflytek.support.v4.view; only the calls the app makes.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
