/*
 * Answers every notice query with an empty result. Single-notice lookups return null, list lookups
 * return a new empty ArrayList, and superscript and highlight checks return false. Removing an
 * entry does nothing.
 */
package app;

import com.iflytek.depend.common.assist.notice.NoticeBinderManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import java.util.ArrayList;
import java.util.List;

import com.iflytek.inputmethod.bundleassist.BundleActivatorImpl;

/**
 * The assist bundle's notices for other processes. Notices come from the notice server, which
 * this build does not reach: there are none to show.
 */
public class NoticeBinderImpl implements NoticeBinderManager {

    private final BundleActivatorImpl owner;

    public NoticeBinderImpl(BundleActivatorImpl owner) {
        this.owner = owner;
    }

    @Override
    public NoticeItem getIconNoticeData() {
        // Callers must treat null as having no notice.
        return null;
    }

    @Override
    public List<NoticeItem> getNoticeData(int style) {
        // A new list on each call, so a caller that adds to it does not affect later results.
        return new ArrayList<>();
    }

    @Override
    public List<NoticeItem> getMenuNoticeData() {
        return new ArrayList<>();
    }

    @Override
    public NoticeItem getNoticeByKeyCode(int keyCode) {
        return null;
    }

    @Override
    public NoticeItem getSuperscriptNoticeData() {
        return null;
    }

    /**
     * Every type answers false, so no superscript is ever asked for.
     */
    @Override
    public boolean isNeedSuperScript(int type) {
        return false;
    }

    @Override
    public boolean isNoticeNeedSuperScript(NoticeData.NoticeType noticeType) {
        return false;
    }

    @Override
    public boolean isNoticeNeedSuperScript(int type) {
        return false;
    }

    @Override
    public boolean isLogoHasHighLight() {
        return false;
    }

    @Override
    public void removeListMenuItem(int msgId) {
    }
}
