package com.iflytek.inputmethod.setting.view;

import android.content.Context;
import android.content.Intent;

/**
 * A page of the settings screen, built when its tab is first opened; the screen hands its
 * life-cycle on to every page. A page with nothing to do at a step leaves it as is.
 */
public interface TabContent extends TabChildView {

    void initView(Context context);

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onRefresh() {
    }

    default void onDestroy() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onBack() {
    }

    default void setKeyword(String keyword) {
    }
}
