/*
 * Keeps the notice menu entry in step with the notice manager. It removes the entry when no menu
 * notices remain, and it re-inserts the entry from the chain's original items when notices exist
 * but the entry is gone. When any notice is still unpreviewed, it makes the entry visible with the
 * chain's image getter. collectMenuState first purges notices that arrived more than seven days
 * ago.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;

import java.util.List;

public class MenuNoticeInterceptor implements MenuItemBuilder {
    public MenuNoticeInterceptor(boolean fullMenu) {
    }

    /**
     * A single stateless filter matching key -63, used on both the current and the original item
     * lists.
     */
    public final CollectionUtils.Filter<Candidate> noticeFilter = new NoticeMenuItemFilter(this);

    @NonNull
    @Override
    public List<Candidate> buildMenuItems(@NonNull MenuChain request) {

        List<Candidate> items = request.getMenuItems();
        Candidate notice = CollectionUtils.firstOrDefault(items, this.noticeFilter);
        NoticeMenuState state = this.collectMenuState(request);
        if (notice != null) {
            if (state.getHasNotice()) {
                applyPreview(request, notice, state);
            } else {
                items.remove(notice);
            }
        } else if (state.getHasNotice()) {
            Candidate original = CollectionUtils.firstOrDefault(request.getOriginalItems(), this.noticeFilter);
            if (original != null) {
                // The position is the entry's index in the original list, e.g. 4 when it was fifth
                // there, even though earlier entries may since have been removed from this list.
                CollectionUtils.safeAdd(items, original, request.getOriginalItems().indexOf(original));
                applyPreview(request, original, state);
            }
        }

        return items;
    }

    public void applyPreview(@NonNull MenuChain request, @NonNull Candidate result, @NonNull NoticeMenuState state) {
        // An entry whose notices have all been previewed is kept but not forced visible.
        if (state.getHasUnpreviewed()) {
            result.setVisible(true);
            result.setImageGetter(request.getImageGetter());
        }
    }

    public NoticeMenuState collectMenuState(@NonNull MenuChain request) {
        NoticeMenuState state = new NoticeMenuState();
        AssistProcessService service = request.getAssistService();
        // A missing service or manager yields the default state with both flags false, which makes
        // buildMenuItems drop the entry.
        if (service == null) {
            return state;
        }
        NoticeManager manager = service.getNoticeManager();
        if (manager == null) {
            return state;
        }

        // Drop menu notices older than seven days
        List<NoticeItem> itemList2 = manager.getMenuNoticeData();
        // Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000. A reach time of 0 is
        // skipped and never expires.
        long seventMs = 7L * 24 * 3600 * 1000;
        if (itemList2 != null && !itemList2.isEmpty()) {
            for (NoticeItem item : itemList2) {
                long reachTime = item.mReachTime;
                if (reachTime != 0 && System.currentTimeMillis() - reachTime > seventMs) {
                    manager.removeListMenuItem(item.mMsgId);
                }
            }
        }

        // The list is fetched again so the state reflects the removals just made.
        List<NoticeItem> itemList = manager.getMenuNoticeData();
        if (CollectionUtils.isEmpty(itemList)) {
            return state;
        }

        state.hasNotice = true;
        boolean hasUnpreviewed = false;
        for (NoticeItem item : itemList) {
            if (!item.mPreviewed) {
                hasUnpreviewed = true;
                break;
            }
        }
        state.hasUnpreviewed = hasUnpreviewed;

        return state;
    }

    public static final class NoticeMenuState {
        public boolean hasNotice;
        public boolean hasUnpreviewed;

        boolean getHasNotice() {
            return hasNotice;
        }

        boolean getHasUnpreviewed() {
            return hasUnpreviewed;
        }
    }
}
