/*
 * Declares the notice queries another process makes through the assist binder: icon, menu and
 * superscript notices, notices by style or key code, whether a type needs a superscript, logo
 * highlighting, and removing a menu item by message id.
 */
package com.iflytek.depend.common.assist.notice;

import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;

/**
 * The assist bundle's notices as other processes read them through its binder.
 */
public interface NoticeBinderManager {
    NoticeItem getIconNoticeData();

    List<NoticeItem> getNoticeData(int style);

    List<NoticeItem> getMenuNoticeData();

    NoticeItem getNoticeByKeyCode(int keyCode);

    NoticeItem getSuperscriptNoticeData();

    boolean isNeedSuperScript(int type);

    boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType);

    boolean isNoticeNeedSuperScript(int type);

    boolean isLogoHasHighLight();

    void removeListMenuItem(int msgId);
}
