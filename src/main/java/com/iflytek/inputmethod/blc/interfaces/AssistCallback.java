package com.iflytek.inputmethod.blc.interfaces;

/**
 * What the assist service asks the input method for: time stamps of its data, the theme in use.
 */
public interface AssistCallback {
    String getHotwordTimeStamp();

    String getThemeId();

    String getSearchConfigTimeStamp(boolean b);

    void setRequestingSearchConfigYuYinCaiDan(boolean b);

    String getOnlineEmoticonTimeStamp();

    String getOnlineFastReplyTimeStamp();

    void getNormalDoutuTemplate(String imeName, String pkgName, String category);
}
