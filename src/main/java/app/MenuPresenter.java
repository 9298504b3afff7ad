package app;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

public interface MenuPresenter {
    /**
     * The notice the menu shows now, null for none.
     */
    NoticeItem getNoticeItem();
}
