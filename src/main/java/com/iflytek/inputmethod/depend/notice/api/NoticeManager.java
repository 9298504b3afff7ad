package com.iflytek.inputmethod.depend.notice.api;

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
}
