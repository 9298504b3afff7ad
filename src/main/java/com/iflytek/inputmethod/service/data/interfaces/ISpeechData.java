package com.iflytek.inputmethod.service.data.interfaces;

import app.AdDrawable;

/**
 * What speech input has to show: its advertisement text and picture.
 */
public interface ISpeechData {
    String getYuyinAdContent();

    void setYuyinAdDrawable(AdDrawable adDrawable);
}
