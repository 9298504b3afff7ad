/*
 * Used by MenuNoticeInterceptor to find its entry by key in both the current and the original
 * lists; the cast assumes every element is a Candidate.
 */
package app;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class NoticeMenuItemFilter implements CollectionUtils.Filter {
    final MenuNoticeInterceptor owner;
    NoticeMenuItemFilter(MenuNoticeInterceptor owner) {
        this.owner = owner;
    }

    @Override
    public boolean filter(Object o) {
        return isTargetType((Candidate) o);
    }

    // The notice menu entry carries key -63
    public boolean isTargetType(Candidate result) {
        return result.getKey() == -63;
    }
}
