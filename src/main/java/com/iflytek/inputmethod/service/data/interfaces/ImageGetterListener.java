package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Loads a picture; the drawable comes back to the listener under the key.
 */
public interface ImageGetterListener {
    void loadDrawable(String key, boolean forceShow, OnIdFinishListener<AbsDrawable> listener);
}
