package com.iflytek.inputmethod.depend.notice.api;

import android.content.Intent;

import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices the assist service holds for the keyboard: menu entries, icons, superscripts.
 */
public interface NoticeManager {
    NoticeItem getIconNoticeData();

    ArrayList<NoticeItem> getNoticeData(int style);

    List<NoticeItem> getMenuNoticeData();

    NoticeItem getNoticeByKeyCode(int keyCode);

    NoticeItem getSuperscriptNoticeData();

    boolean isNeedSuperScript(int type);

    boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType);

    boolean isNoticeNeedSuperScript(int type);

    boolean isLogoHasHighLight();

    void removeListMenuItem(int msgId);

    /**
     * Posts a notification under id; cancelIntent, when given, runs when it is swiped away.
     */
    void postNotification(long id, Intent intent, Intent cancelIntent, String title, String text, String ticker,
                          boolean showInSetting);

    /**
     * The same notification without a ticker.
     */
    default void postNotification(long id, Intent intent, Intent cancelIntent, String title, String text,
                                  boolean showInSetting) {
        postNotification(id, intent, cancelIntent, title, text, null, showInSetting);
    }

    /**
     * Takes down the notification posted under id.
     */
    void cancelNotification(long id);
}
