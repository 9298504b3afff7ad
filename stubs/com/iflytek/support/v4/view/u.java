package com.iflytek.support.v4.view;

/**
 * Stand-in for the page-change listener of the support-library ViewPager that the app carries
 * repackaged (and renamed) under com.iflytek.support.v4.view; only the calls the app makes.
 */
public interface u {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
