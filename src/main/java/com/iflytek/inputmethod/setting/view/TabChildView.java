package com.iflytek.inputmethod.setting.view;

import android.view.View;

/**
 * A page in the settings pager, known by its tab type.
 */
public interface TabChildView {

    int getType();

    View getView();

    void setVisibility(int visibility);
}
