package com.iflytek.inputmethod.depend.notice.entity;

public class NoticeData {

    /**
     * Notice types, in the order of their type ids.
     */
    public enum NoticeType {
        PLUGIN_UPDATE, OFFLINE_SPEECH
    }
}
