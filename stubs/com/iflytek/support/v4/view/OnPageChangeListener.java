package com.iflytek.support.v4.view;

/**
 * Stand-in: the unobfuscated name of the repackaged support-library ViewPager's page-change
 * listener ({@link u}).
 */
public interface OnPageChangeListener extends u {
}
